package com.rallavik.waimai.model;

/**
 * 跑腿配置
 */
public class ConfigInfos {
    //跑腿费，整数字符串
    public String buy_price;
}
