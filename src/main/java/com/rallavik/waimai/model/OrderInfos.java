/*
 * Order record: ids, statuses, payment codes, amounts, timestamps and coordinates are strings,
 * while the products, shop, staff and logs fields nest their own models.
 */
package com.rallavik.waimai.model;

import java.util.List;

public class OrderInfos {

    public String order_id;
    public String uid;
    public String order_type;
    public String order_type_name;
    public String pay_status;
    public String order_status;
    /**
     * total_price, amount, pei_amount, money and the youhui, hongbao and coupon fields are
     * strings, so any total must be parsed before arithmetic.
     */
    public String total_price;
    public String first_youhui;
    public String order_youhui;
    public String hongbao;
    public String coupon;
    public String amount;
    public String pei_amount;
    public String money;
    public String coupon_id;
    public String hongbao_id;
    public String pei_time;
    public String pay_code;
    public String pay_time;
    public String dateline;
    public String shop_id;
    public String staff_id;
    public String comment_status;
    public String mobile;
    public String contact;
    public String house;
    public String lng;
    public String lat;
    public String from;
    public String city_id;
    public String pks_time;
    public String jd_time;
    public String wc_time;
    public String receive_time;
    public String day;
    public String ziti_time;
    public String cui_time;
    public String intro;
    /**
     * o_lat and o_lng form a second coordinate pair beside lat and lng.
     */
    public String o_lat;
    public String o_lng;
    public String pei_type;
    public String pwc_from;
    public String pwc_time;
    /**
     * detail holds one Product, while products holds ProductInfo entries; the two classes overlap
     * in fields but are separate types.
     */
    public Product detail;
    public List<ProductInfo> products;
    public AddrInfos shop;
    public StaffInfos staff;
    public String addr;
    public String online_pay;
    public String complaint;
    public List<LogInfos> logs;
    public String order_status_label;
    public String order_status_tips;
    public String order_status_warning;
    public String pei_time_label;
    public String reason;
    public String lasttime;
    public String choose_silvercat_bean;
}
