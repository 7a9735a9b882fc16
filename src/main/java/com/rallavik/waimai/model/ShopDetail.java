/*
 * Shop detail record in which every field, including scores, amounts, counts, coordinates and
 * opening times, is a String.
 */
package com.rallavik.waimai.model;

public class ShopDetail {

    public String logo;
    public String online_pay;
    /**
     * yy_stime and yy_ltime are a pair of strings, so comparing them as times requires parsing
     * first.
     */
    public String yy_stime;
    public String yy_ltime;
    public String orders;
    public String title;
    public String phone;
    public String freight;
    public String agv;
    public String addr;
    public String is_new;
    public String youhui;
    public String youhui_title;
    public String city_name;
    public String lng;
    public String score_fuwu;
    public String order_youhui;
    public String lat;
    public String comments;
    public String city_id;
    public String collect;
    public String coupon;
    public String praise_num;
    public String first_amount;
    public String coupon_count;
    public String cate_id;
    public String pics_count;
    public String coupon_title;
    public String score_kouwei;
    /**
     * score, score_fuwu and score_kouwei are separate string scores; none is derived from the
     * others here.
     */
    public String score;
    public String info;
    public String min_amount;
    public String pintuan_count;
    public String pei_type;
    public String yy_status;
    public String pei_amount;
    public String pei_time;
}
