/*
 * Payment reply: h5pay_url for the web payment page plus a ParamsBean of request and signature
 * fields, a type that JSRE_WxPay_Old also reuses.
 */
package com.rallavik.waimai.model;

public class JSRE_WxPay {
    //去支付网页
    public String h5pay_url;

    public ParamsBean params;

    public static class ParamsBean {
        public String mch_id;
        public String charset;
        public String version;
        public String sign_type;
        public String sign;
        public String amount;
        public String nonce_str;
        public String services;
        public String status;
        public String token_id;

    }

}
