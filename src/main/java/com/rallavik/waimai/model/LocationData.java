/*
 * Location holder starting at 0,0 with an empty cityCode and a placeholder address until filled.
 */
package com.rallavik.waimai.model;

/**
 * 联合内定位模型
 */

public class LocationData {


    public double lng = 0D;
    public double lat = 0D;
    public String cityCode = "";
    // 地址字符串
    public String addressStr = "定位中...";



}
