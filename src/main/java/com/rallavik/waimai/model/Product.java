/*
 * Product model with String prices, stock and counts; number, section and position are ints, and
 * spec nests further Product entries.
 */
package com.rallavik.waimai.model;

import java.util.List;

public class Product {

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
    public String sales;
    public String sale_sku;
    public String amount;
    public String product_name;
    public String sale_count;
    public String pid;
    public String spec_id;
    public String spec_name;
    public String spec_photo;
    public String stock;
    public String spend_number;
    public String spend_status;
    public String is_spec;
    public String sale_type;
    public String freight;
    public String order_id;
    /**
     * Recursive: each spec entry is itself a Product and may carry its own spec list.
     */
    public List<Product> spec;

    public String intro;
    public String package_price;
    public String product_jifen;
    public String spec_title;
    /**
     * number, section and position default to 0, while every String field here defaults to null.
     */
    public int number;

    public int section;
    public int position;

    public String isQiniu;
}
