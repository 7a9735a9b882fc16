/*
 * Plain data holder; the cart in Global.productsList is a list of these.
 */
package com.rallavik.waimai.model;

import java.util.List;

/**
 * 商家的商品分类及分类下的商品
 */
public class CateList {
    public String cate_id;
    public String title;
    public String price;
    public String type;
    public List<Product> product;
}
