/*
 * Endpoints of the stand-in server (see StandInServer) for wallet: balance, top-up, withdrawal, real-name check, safe password, coins, points: each one computes its reply
 * from the request and the in-memory State.
 */
package standin.server;

import java.util.Map;

import standin.server.StandInServer.Handler;

final class WalletEndpoints {

    static void register(Map<String, Handler> api, Map<String, Handler> rest) {
    }
}
