/*
 * Plain data holder for an order with its comment, score, photo and staff details; every field is
 * public with no methods. Amounts, prices, statuses and scores are typed as String, so callers
 * must parse them before comparing or doing arithmetic.
 */
package com.rallavik.waimai.model;

import java.util.List;

public class WaiMaiItems {
    public String order_id;
    public String type;
    public String shop_id;
    public String uid;
    public String order_status;
    public String pay_status;
    public String comment_status;
    public String amount;
    public String addr;
    public String mobile;
    public String nickname;
    public String total_price;
    public String dateline;
    public String pei_time_label;
    public String pei_time;
    public String mark;
    public String house;
    public String o_addr;
    public String o_house;
    public String reply;
    public String face;
    /**
     * The only nested objects besides the two photo lists; either may be null when not filled in.
     */
    public CommentInfos comment;
    public String content;
    public String score;
    public String score_fuwu;
    public String score_kouwei;
    public List<String> photo;
    public String comment_id;
    public String have_photo;
    public StaffInfos staff;
    public String reply_ip;
    public List<String> commentphoto;
    public String reply_time;
}
