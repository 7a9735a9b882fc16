/*
 * Online business-area reply: a column URL plus marquee entries with type, title, subtitle,
 * picture URL and an int marquee_id.
 */
package com.rallavik.waimai.model;

import java.util.List;

/**
 * 在线商圈模型
 */

public class JSRE_OnlieShop {

    public String home_column_url;

    public List<MarqueeBean> marquee;

    public static class MarqueeBean {
        public String marquee_type_title;
        public String marquee_title;
        public String marquee_subtitle;
        public String marquee_pic_url;
        public int marquee_id;
        public String marquee_type_subtitle;
    }
}
