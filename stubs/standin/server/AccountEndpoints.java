/*
 * Endpoints of the stand-in server (see StandInServer) for account (issue: log in, register, passwords, mobile, profile, WeChat, log out): each one computes its reply
 * from the request and the in-memory State.
 */
package standin.server;

import java.util.Map;

import standin.server.StandInServer.Handler;

final class AccountEndpoints {

    static void register(Map<String, Handler> api, Map<String, Handler> rest) {
    }
}
