package com.rallavik.waimai.model;

public class OrderDiscount {

    /**
     * order_amount : 商品金额
     * youhui_amount : 优惠金额
     */

    public String order_amount;
    /**
     * Both amounts are Strings, so parse them before subtracting or comparing.
     */
    public String youhui_amount;
}
