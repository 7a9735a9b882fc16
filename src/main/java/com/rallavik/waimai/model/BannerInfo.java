/*
 * Plain data holder for one banner; every field is a string.
 */
package com.rallavik.waimai.model;

/**
 * 首页轮播图
 */
public class BannerInfo {
    public String title;
    public String thumb;
    public String photo_thumb;
    public String link;
    public String shop_id;
    public String outOfRange;
}
