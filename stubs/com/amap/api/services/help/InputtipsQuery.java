// Stand-in for the AMap search SDK (com.amap.api:search): what to tip: a keyword and the preferred city
// (name or city code).
package com.amap.api.services.help;

public class InputtipsQuery {
    final String keyword;
    final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }
}
