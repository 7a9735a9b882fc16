/*
 * Endpoints of the stand-in server (see StandInServer) for checkout and payment: submit an order, coupons, red packets, pay: each one computes its reply
 * from the request and the in-memory State.
 */
package standin.server;

import java.util.Map;

import standin.server.StandInServer.Handler;

final class CheckoutEndpoints {

    static void register(Map<String, Handler> api, Map<String, Handler> rest) {
    }
}
