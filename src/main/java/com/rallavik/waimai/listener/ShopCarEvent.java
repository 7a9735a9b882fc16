package com.rallavik.waimai.listener;

/**
 * 购物车内容变化
 */
public class ShopCarEvent {
}
