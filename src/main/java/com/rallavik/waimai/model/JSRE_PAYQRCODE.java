/*
 * QR code reply: qrcode_url and status, plus a DataBean with an int uid and string id, face,
 * title, mobile and shop_type.
 */
package com.rallavik.waimai.model;

public class JSRE_PAYQRCODE {

    public DataBean data;
    public String qrcode_url;
    public String status;

    public static class DataBean {

        public int uid;
        public String id;
        public String face;
        public String title;
        public String mobile;
        public String shop_type;
    }
}
