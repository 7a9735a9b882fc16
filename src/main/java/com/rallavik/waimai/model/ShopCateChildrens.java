/*
 * Child category row: ids, title, ico and icon, orderby and dateline, all strings.
 */
package com.rallavik.waimai.model;

public class ShopCateChildrens {

    public String cate_id;
    public String parent_id;
    public String title;
    public String ico;
    public String orderby;
    public String dateline;
    public String icon;
}
