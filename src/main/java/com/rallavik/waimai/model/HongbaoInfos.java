/*
 * Data holder for one hongbao; every field is a String, amount and min_amount included, so callers
 * parse them before comparing or adding.
 */
package com.rallavik.waimai.model;

public class HongbaoInfos {
    public String hongbao_id;
    public String from;
    public String uid;
    public String title;
    public String amount;
    public String min_amount;
    public String stime;
    public String ltime;
    public String type;
    public String order_id;
    public String clientip;
    public String used_time;
    public String used_ip;
    public String hongbao_sn;
    public String dateline;
}
