/*
 * One wide reply model shared across many requests: code, msg and status sit beside dozens of
 * String fields for shops, accounts, labels, withdrawals, sharing and QR codes, plus several
 * nested list types. Any field a reply does not fill keeps its default, null for objects, so each
 * screen must read only the fields its request returns.
 */
package com.rallavik.waimai.model;

import java.util.List;
import java.util.Map;

public class JSRE_NEW {

    public String code;
    public String msg;

    /**
     * List-shaped payload; each DataBean mixes item fields such as title, money and distance with
     * poster fields such as uid, face and mobile.
     */
    public List<DataBean> data;
    public String status;
    public String city_id;
    public String cate_pid;
    public String cate_id;
    public String logo;
    public String title;
    public String token;
    public String content;
    public String service_charge;
    public String city;
    public String area;
    public String street;
    public String region;
    public String route;
    public String province;
    public String address;
    public String consignee;
    public String ss_mobile;
    public String reg_at;
    public String create_at;
    public String status_id;
    public String desc;
    /**
     * amount and amount_back are Strings like every numeric value in this class, so they must be
     * parsed before arithmetic.
     */
    public String amount;
    public String amount_back;
    public String cashBackBar;
    public String cashBackTime;

    /**
     * Null unless the reply carries a share object.
     */
    public ShareBean share;
    public String lng;
    public String has_stop_car;
    public String areas_id;
    public String logo_link;
    public String has_wifi;
    public String is_collection;
    public String open_time;
    public String start_time;
    public String end_time;
    public String week;
    public String pid;
    public String label;
    public String label_id;
    public String keywords;
    public String order_by;
    public String img;
    public String img_count;
    public String id;
    public String id_number;
    public String hcmcoin;
    public String hcmcoin_silver;
    public String nickname;
    public String head;
    public String is_bind_area;
    public String bind_type;
    public String verify;
    public String verify_desc;
    public String ewm;
    public String tel;
    public String my_uid;

    /**
     * Each Class4Lable pairs a title and ft_title with its label_id.
     */
    public List<Class4Lable> label_arr;
    public String lat;
    public String dailysign_kept;

    /*新联合字段*/
    public String YunlianID;
    public String PayTime;
    public String YunlianCharge;
    public String YunlianStatus;
    /**
     * The flags and income values in this group are all strings, so status checks compare text.
     */
    public String is_share_shop;
    public String ShopIncome;
    public String MyIncome;
    public String ShareShopStatus;


    public static class DataBean {
        public String id;
        public String uid;
        public String title;
        public String content;
        public String address;
        public String cate_id;
        public String cate_title;
        public String date_time;
        public String dateline;
        public String distance;
        public String face;
        public String from_mobile;
        public String is_show;
        public String label_name;
        public String lable;
        public String link_url;
        public String logo;
        public String logo_link;
        public String mobile;
        public String money;
        public String news_id;
        public String news_title;
        public String ontime;
        public String reg_at;
        public String stream_id;
    }

    public static class ShareBean {

        public String title;
        public String content;
        public String url;
        public String logo_link;
    }

    public static class Class4Lable {


        public String title;
        public String label_id;
        public String ft_title;
    }


    public String params;
    public String bl_url_link;
    public String mobile; // 手机号
    public String is_show;

    /*图片返回模型*/

    public static class BGImg {
        public String img_url;
    }

    /**
     * Background images; each BGImg carries only an image URL.
     */
    public List<BGImg> bg_img;
    public String bl_url;



    public List<WithdrawAccountsBean> withdraw_accounts;
    /**
     * Maps a String key to a list of attribute rows; each row has a name, stub, description, value
     * and an editable flag held as text.
     */
    public Map<String, List<WithdrawAccountsDetailsBean>> withdraw_accounts_details;

    public static class WithdrawAccountsBean {
        /**
         * id : 6
         * title : 微信
         */

        public String id;
        public String title;
    }

    public static class WithdrawAccountsDetailsBean {

        public String value_id;
        public String attr_name;
        public String attr_stub;
        public String attr_desc;
        public String attr_value;
        public String attr_editable;
    }

    /**
     * pid : 0
     * title : 一卡通
     * label_id : 24
     */

    public List<SonBean> son;

    /**
     * Entry of the son list, carrying pid, title and label_id as strings like the sample above.
     */
    public static class SonBean {
        public String pid;
        public String title;
        public String label_id;
    }


    /*判断审核状态用*/
    public InfoBean info;
    public String ss_id;


    /*是否拒绝绑定*/
    public String refuse;
    /*联系电话*/
    public String link_mobile;

    public String province_id;
    public String sub_mobile;
    public String sub_uid;
    //二维码
    public String qrcode_url;

    public String shop_id;
    public String dateline;


    /**
     * Nested copy of title, mobile, logo_link, status_id, id and reg_at, read under info rather
     * than from the same-named top-level fields.
     */
    public static class InfoBean {


        public String title;
        public String mobile;
        public String logo_link;
        public String status_id;
        public String id;
        public String reg_at;



    }


}
