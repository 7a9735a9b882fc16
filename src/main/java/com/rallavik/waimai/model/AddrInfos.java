/*
 * Plain string holder shared by address and shop records, so each response fills only its own
 * subset of fields and leaves the rest null.
 */
package com.rallavik.waimai.model;

/**
 * 地址 / 商家信息（订单里的 shop、下单页的 address 和 shopinfo）。所有字段都是 String
 */
public class AddrInfos {
    public String addr_id;
    public String shop_id;
    public String title;
    public String titleString;
    public String contact;
    public String mobile;
    public String phone;
    public String addr;
    public String house;
    /**
     * Coordinates are strings and must be parsed before any distance math.
     */
    public String lat;
    public String lng;
    public String logo;
    public String new_logo;
    public String online_pay;
    public String is_daofu;
    public String pei_distance;
    //营业时间
    public String yy_stime;
    public String yy_ltime;
}
