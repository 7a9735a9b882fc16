/*
 * Stand-in for Umeng share 6's com.umeng.socialize.utils.Log: LOG switches the SDK's logging.
 */
package com.umeng.socialize.utils;

public class Log {
    public static boolean LOG = false;
}
