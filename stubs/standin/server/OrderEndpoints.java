/*
 * Endpoints of the stand-in server (see StandInServer) for orders: lists, detail and tracking, hurry, confirm, cancel, evaluate: each one computes its reply
 * from the request and the in-memory State.
 */
package standin.server;

import java.util.Map;

import standin.server.StandInServer.Handler;

final class OrderEndpoints {

    static void register(Map<String, Handler> api, Map<String, Handler> rest) {
    }
}
