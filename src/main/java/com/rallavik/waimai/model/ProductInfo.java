/*
 * Product line used in selections and orders: mostly String fields like Product, with int number,
 * float jifen and a single spec Product instead of a list.
 */
package com.rallavik.waimai.model;

public class ProductInfo {

    public String product_id;
    public String shop_id;
    public String cate_id;
    public String title;
    public String photo;
    public String desc_info;
    public String clientip;
    public String dateline;
    public String price;
    public String product_price;
    public String product_number;
    public String closed;
    public String orderby;
    public String views;
    public String sales;
    public String sale_sku;
    public String amount;
    public String product_name;
    public String sale_count;
    public String pid;
    public String order_id;
    public String package_price;
    //商家自己的商品编号
    public String sku;
    //简介
    public String intro;
    //积分
    public float jifen;
    /**
     * String counterpart of jifen; the two are separate fields and nothing here keeps them in
     * step.
     */
    public String product_jifen;
    public String freight;
    public String spec_id;
    //(字符串)商品描述
    public String info;
    //规格名称
    public String spec_name;
    //规格图片
    public String spec_photo;
    //数量
    public int number;
    /**
     * spend_status through sale_type repeat Product's same-named String fields.
     */
    public String spend_status;
    public String spend_number;
    public String is_spec;
    public String sale_type;

    //多规格商品信息
    public Product spec;

}
