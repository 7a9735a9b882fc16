/*
 * One flat model shared by every kind of list row and detail. Each response fills only the group
 * of fields for its kind and leaves the others null. The groups cover shops, categories, products,
 * orders, addresses, and red-packet, coupon, top-up and message rows. Nested lists reuse Product,
 * ProductDesc, ProductInfo, ShopCateChildrens and Ytime.
 */
package com.rallavik.waimai.model;

import java.util.List;

/**
 * 列表条目（data.items）与详情（data.detail）共用的模型：商家、订单、商品、地址、红包、优惠券、消息等。
 * 字段名与服务器 JSON 的键一致；金额、分数、坐标都是 String，使用前先转换
 */
public class Items {

    /*
     * 商家
     */
    public String shop_id;
    public String title;
    public String logo;
    public String new_logo;
    public String shop_desc;
    public String score;
    public String juli;
    public String orders;
    public String collect;
    public String is_new;
    public String is_wm;
    public String yy_status;
    /**
     * Each Ytime holds one start and end pair as strings.
     */
    public List<Ytime> yy_time;
    public String pei_time;
    public String pei_type;
    public String min_amount;
    public String freight_price;
    public String first_amount;
    public String youhui_title;
    public String coupon_title;
    public String coupon_count;
    public String fullFree;
    public String peopleCost;
    public String outOfRange;
    public String online_pay;
    public String comments;
    public String agv;
    public String score_fuwu;
    public String score_kouwei;
    public List<String> pics;
    public String pics_count;
    //列表中是否展开更多优惠（本地状态）
    public boolean showMoreNow;

    /*
     * 分类
     */
    public String cate_id;
    public List<ShopCateChildrens> childrens;

    /*
     * 商品
     */
    public String product_id;
    public String price;
    public String jifen;
    public String photo;
    public String info;
    public String intro;
    public String sku;
    public String sales;
    public String freight;
    public String orderby;
    public String is_spec;
    public String isQiniu;
    /**
     * spec holds Product entries, the same model as products below.
     */
    public List<Product> spec;
    public List<ProductDesc> desc;

    /*
     * 订单
     */
    public String order_id;
    public String order_type;
    public String order_status;
    public String pay_status;
    public String pay_code;
    public String comment_status;
    public String amount;
    public String total_price;
    public String dateline;
    public String reason;
    public String staff_id;
    public String type;
    public String from;
    public String o_addr;
    public String o_house;
    public AddrInfos shop;
    public StaffInfos staff;
    /**
     * Here detail is a single Product, whereas Data.detail is a whole Items.
     */
    public Product detail;
    public List<Product> products;
    //商城订单的商品
    public List<ProductInfo> product;

    /*
     * 地址
     */
    public String addr_id;
    public String contact;
    public String mobile;
    public String addr;
    public String house;
    public String lat;
    public String lng;
    public String tag;

    /*
     * 红包、优惠券、充值、消息
     */
    public String hongbao_id;
    public String coupon_id;
    public String cid;
    public String coupon_amount;
    public String order_amount;
    public String chong;
    public String song;
    public String message_id;
    public String content;
    public String is_read;

    /**
     * 营业时间段
     */
    public static class Ytime {
        /**
         * Both ends are strings in whatever format the server sends.
         */
        public String start_time;
        public String end_time;
    }
}
