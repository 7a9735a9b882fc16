/*
 * Envelope form of the payment reply: error and message around a DataBean that reuses
 * JSRE_WxPay.ParamsBean.
 */
package com.rallavik.waimai.model;

/**
 * 微信支付的模型---老版本
 */

public class JSRE_WxPay_Old {


    public String error;
    public String message;
    public DataBean data;

    public static class DataBean {
        public String h5pay_url;
        public JSRE_WxPay.ParamsBean params;
    }
}
