package com.rallavik.waimai.listener;

/**
 * 通知商品页刷新购物车显示
 */
public class ShowCarEvent {
}
