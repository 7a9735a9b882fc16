/*
 * One order log entry: ids, source, type, text and dateline, all strings.
 */
package com.rallavik.waimai.model;

public class LogInfos {

    public String log_id;
    public String order_id;
    public String from;
    public String type;
    public String log;
    public String dateline;
}
