/*
 * Points-detail reply: error and message strings around a DataBean with a string total and a list
 * of entries; the sample shows total "0" and an empty list.
 */
package com.rallavik.waimai.model;

import java.util.List;

/**
 * 我的-->积分-->分享-->详情
 */

public class JSR_MyScroe {

    /**
     * error : 0
     * message : 获取成功
     * data : {"total":"0","list":[]}
     */

    public String error;
    public String message;
    public DataBean data;


    public static class DataBean {
        /**
         * total : 0
         * list : []
         */

        public String total;
        public List<ListBean> list;

        /**
         * One entry per points change, with point, year and time all kept as strings.
         */
        public static class ListBean {
            public String date;
            public String order_id;
            public String point;
            public String iorD;
            public String year;
            public String time;
            public String reason;
        }
    }
}
