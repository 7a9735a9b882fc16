/*
 * Province model parsed from the JSON shape in the comments: name and code at the top, and a city
 * list of CityBean entries, each holding a regions list of RegionsBean.
 */
package com.rallavik.waimai.model;

import java.util.List;

/**
 * 市数据模型
 */

public class JSRE_City {
    /**
     * name : 北京市
     * code : 10
     * city : [{"name":"北京市","province_id":"10","regions":[{"cityid":"100","name":"北京市","code":"100"}],"code":"100"}]
     */

    public String name;
    public String code;
    public String province_id;
    /**
     * name : 北京市
     * code : 100
     * province_id : 10
     * regions : [{"cityid":"100","name":"北京市","code":"100"}]
     */

    public List<CityBean> city;


    public static class CityBean {

        public String name;
        public String code;
        public String province_id;
        /**
         * cityid : 100
         * name : 北京市
         * code : 100
         */

        public List<RegionsBean> regions;

        /**
         * Deepest level; in the sample, cityid and code are both 100, matching the city's code.
         */
        public static class RegionsBean {


            public String cityid;
            public String name;
            public String code;

        }
    }

}
