/*
 * Share summary reply: a DataBean holding first, total_level_num and name strings plus a list of
 * users.
 */
package com.rallavik.waimai.model;

import java.util.List;

/**
 * 我的-->积分-->分享
 */

public class JSR_MyScroe_Share {

    /**
     * error : 0
     * message : 获取成功
     */

    public String error;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * first : 0
         * total_level_num : 0
         * name :
         */

        public String first;
        public String total_level_num;
        public String name;
        public List<ListBean> list;

        /**
         * isvip is a string, so checks compare text rather than a boolean.
         */
        public static class ListBean {

            public String isvip;
            public String mobile;
            public String nickname;
        }
    }
}
