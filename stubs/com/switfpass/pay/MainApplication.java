/*
 * Stand-in for the SwiftPass pay plugin's com.switfpass.pay.MainApplication: its trade-type constant.
 */
package com.switfpass.pay;

public class MainApplication {
    /** Trade type of a WeChat in-app payment. */
    public static final String WX_APP_TYPE = "pay.weixin.app";
}
