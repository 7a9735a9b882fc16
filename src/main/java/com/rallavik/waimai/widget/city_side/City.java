/*
 * Holds a city's display name and the spelling that is sorted on and indexed by letter.
 */
package com.rallavik.waimai.widget.city_side;

/**
 * 城市：名称和拼音（拼音用于排序和字母索引）
 */
public class City {
    private String name;
    private String pinyi;

    public City(String name, String pinyi) {
        this.name = name;
        this.pinyi = pinyi;
    }

    public String getName() {
        return name;
    }

    public String getPinyi() {
        return pinyi;
    }
}
