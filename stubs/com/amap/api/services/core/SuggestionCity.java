// Stand-in for the AMap search SDK (com.amap.api:search): a city where a search with no hit in the
// asked city would find some (name, code, number of hits).
package com.amap.api.services.core;

public class SuggestionCity {
    private final String cityName;
    private final String cityCode;
    private final int suggestionNum;

    public SuggestionCity(String cityName, String cityCode, int suggestionNum) {
        this.cityName = cityName;
        this.cityCode = cityCode;
        this.suggestionNum = suggestionNum;
    }

    public String getCityName() {
        return cityName;
    }
}
