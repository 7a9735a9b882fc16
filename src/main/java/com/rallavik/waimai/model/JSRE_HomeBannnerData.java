/*
 * Home carousel reply: error and message strings wrapping a DataBean whose items list holds
 * BannerInfo entries.
 */
package com.rallavik.waimai.model;

import java.util.List;

/**
 * 首页轮播模型
 */

public class JSRE_HomeBannnerData {

    /**
     * error : 0
     * message : ok
     */

    public String error;
    public String message;
    public DataBean data;

    public static class DataBean {

        public List<BannerInfo> items;
    }
}
