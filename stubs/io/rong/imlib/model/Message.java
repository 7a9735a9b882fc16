/*
 * Stand-in for RongCloud IM's io.rong.imlib.model.Message: a received message (none arrive here).
 */
package io.rong.imlib.model;

public class Message {
}
