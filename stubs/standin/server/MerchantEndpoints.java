/*
 * Endpoints of the stand-in server (see StandInServer) for pay code, merchants and public shops: each one computes its reply
 * from the request and the in-memory State.
 */
package standin.server;

import java.util.Map;

import standin.server.StandInServer.Handler;

final class MerchantEndpoints {

    static void register(Map<String, Handler> api, Map<String, Handler> rest) {
    }
}
