/*
 * Endpoints of the stand-in server (see StandInServer) for errands (buy-for-me and others), errand orders, mall: each one computes its reply
 * from the request and the in-memory State.
 */
package standin.server;

import java.util.Map;

import standin.server.StandInServer.Handler;

final class ErrandEndpoints {

    static void register(Map<String, Handler> api, Map<String, Handler> rest) {
    }
}
