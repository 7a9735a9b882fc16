/*
 * Payment-signing reply: error and message strings with a list of DataBean entries, each carrying
 * signstr together with the separate order fields and sign, sign_type and partner, all as strings.
 */
package com.rallavik.waimai.model;

import java.util.List;

public class PayInfo {


    public String error;
    public String message;

    public List<DataBean> data;

    public static class DataBean {
        public String signstr;
        public String total_fee;
        public String body;
        public String out_trade_no;
        public String seller_id;
        public String subject;
        public String notify_url;
        public String _input_charset;
        public String sign_type;
        public String service;
        public String sign;
        public String partner;
        public String payment_type;
    }
}
