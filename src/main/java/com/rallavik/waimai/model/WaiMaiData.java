/*
 * Order record holding two sets of contact fields, plain and o_-prefixed, string amounts, a photo
 * list, voice data, items and a comment.
 */
package com.rallavik.waimai.model;

import java.util.List;

public class WaiMaiData {

    public String order_id;
    public String order_status;
    public String type;
    public String mobile;
    public String contact;
    public String addr;
    public String house;
    public String amount;
    public String dateline;
    public List<String> photo;
    public String voice;
    public String voice_time;
    public String intro;
    public String pay_status;
    public String pay_code;
    public String pei_time;
    public String o_mobile;
    public String o_contact;
    public String o_addr;
    public String o_house;
    public String paotui_amount;
    public String reward_amount;
    public List<WaiMaiItems> items;
    public String total_price;
    public String hongbaos;
    public String comment_status;
    public CommentInfos comment;
    /**
     * Created empty rather than null, unlike comment and items, so readers can access staff's
     * fields before a reply fills them.
     */
    public StaffInfos staff = new StaffInfos();
}
