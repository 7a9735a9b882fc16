/*
 * Plain data holder for one coupon; both amounts are kept as strings.
 */
package com.rallavik.waimai.model;

/**
 * 优惠券。cid 为 "0" 表示没有默认优惠券
 */
public class CouponInfos {
    public String cid;
    public String coupon_amount;
    public String order_amount;
}
