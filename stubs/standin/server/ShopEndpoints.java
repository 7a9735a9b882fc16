/*
 * Endpoints of the stand-in server (see StandInServer) for home and shops: browse, filter, search, shop page, products, cart, favourites: each one computes its reply
 * from the request and the in-memory State.
 */
package standin.server;

import java.util.Map;

import standin.server.StandInServer.Handler;

final class ShopEndpoints {

    static void register(Map<String, Handler> api, Map<String, Handler> rest) {
    }
}
