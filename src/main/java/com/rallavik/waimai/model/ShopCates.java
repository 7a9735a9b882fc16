/*
 * Top-level category with ShopCateChildrens' fields plus shop_num, link and type, and a childrens
 * list of sub-categories.
 */
package com.rallavik.waimai.model;

import java.util.List;

public class ShopCates {

    public String cate_id;
    public String parent_id;
    public String title;
    public String ico;
    public String orderby;
    public String dateline;
    public String shop_num;
    public String link;
    public String icon;
    public String type;

    public List<ShopCateChildrens> childrens;
}
