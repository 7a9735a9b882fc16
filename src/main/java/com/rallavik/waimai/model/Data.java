/*
 * Holds every field that any old-API response can put in data, grouped by the kind of request, so
 * one class serves user info, lists, orders, payments and invitations. Nearly all values are
 * strings, including amounts, counts and flags. Nested objects reuse shared models such as Items,
 * AddrInfos and ShareInfos. Api.cleareAuth clears the token, uid and jwt of the saved account and
 * keeps the rest.
 */
package com.rallavik.waimai.model;

import java.util.List;

/**
 * 旧接口返回的 data，各接口共用的大模型；同时也是本地保存的账号（AccountInfo）。
 * 字段名与服务器 JSON 的键一致，不能改名；某个接口没有返回的字段为 null
 */
public class Data {

    /*
     * 用户信息（member/info、passport/login 等）
     */
    public String uid;
    /**
     * Cleared together with uid and jwt by Api.cleareAuth; the other user fields survive logout.
     */
    public String token;
    public String jwt;
    /**
     * Api.cleareAuth leaves this alone, so it stays in the saved account after logout.
     */
    public String cookie;
    public String mobile;
    public String nickname;
    public String face;
    public String pname;
    public String realname;
    public String nric;
    public String pid;
    public String lv;
    public String cishu;
    public String money;
    public String jifen;
    public String hcmcoin;
    public String hcmcoin_silver;
    //安全密码，已设置时不为空
    public String spasswd;
    public String isvip;
    public String verify_status;
    public String ylh_id;
    public String ylh_mobile;
    public String wx_openid;
    public String wx_unionid;
    public String wx_nickname;
    public String wx_face;
    public String wxtype;
    public String hongbao_count;
    public String coupon_count;
    public String order_comment_count;
    public String msg_new_count;
    public String signed_today;
    public String last_dailysign_bonus;
    public RongyunInfo rongcloud;

    /*
     * 短信验证码
     */
    public String code;
    public String sms_code;

    /*
     * 列表与详情
     */
    public List<Items> items;
    /**
     * A single Items object, unlike items, which is a list of the same model.
     */
    public Items detail;
    public OrderInfos order;
    public ShareInfos share;
    /**
     * Parsed into the same ShareInfos model as share.
     */
    public ShareInfos link;
    public List<ShopCates> cates;
    public List<BannerInfo> advs;
    public List<CateList> catelist;
    /**
     * Same CateList model as catelist.
     */
    public List<CateList> other_cate;
    public ConfigInfos cfg;
    public List<String> cfgs;
    /**
     * A string like every count here, so convert it before doing arithmetic.
     */
    public String total_count;

    /*
     * 下单（order/preinfo、order/create）
     */
    public AddrInfos address;
    /**
     * shopinfo and address share the AddrInfos model, as does shop further down.
     */
    public AddrInfos shopinfo;
    public HongbaoInfos hongbao;
    public CouponInfos coupon;
    public String order_id;
    public String trade_no;
    public String amount;
    public String dateline;
    public String first_amount;
    public String freight_stage;
    public String youhui;
    public String isFullFree;
    public String fullFree;
    public String startPrice;
    public String silver_cat_bean;
    public String deductible_rale;

    /*
     * 评价
     */
    public CommentInfos comment;
    public List<String> commentphoto;
    public StaffComment staff_comment;
    public StaffInfos staff;
    public AddrInfos shop;
    public CommentArray comment_array;

    /*
     * 邀请好友
     */
    public String invite_count;
    public String invite_money;
    public String invite_reg_money;
    public String invite_order_money;
    public String hongbao_amount;
    public String share_title;
    public String share_url;
    public String share_photo;

    /*
     * 支付宝
     */
    public String partner;
    public String seller_id;
    public String out_trade_no;
    public String subject;
    public String body;
    public String total_fee;
    public String notify_url;
    public String service;
    public String payment_type;
    /**
     * The leading underscore is part of the key name.
     */
    public String _input_charset;
    public String sign;

    /*
     * 微信支付
     */
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    /**
     * package is a Java keyword, so this field cannot use that name.
     */
    public String wxpackage;
    public String timestamp;

    /**
     * 接单员对跑腿订单的评价
     */
    public static class StaffComment {
        public String s_score;
        public String s_content;
        public String s_mark;
        public String s_reply;
        public String s_reply_time;
    }

    /**
     * 商家评价数量：全部、好评、中评、差评
     */
    public static class CommentArray {
        /**
         * All four counts are strings.
         */
        public String all_comment;
        public String good_comment;
        public String m_comment;
        public String bad_comment;
    }
}
