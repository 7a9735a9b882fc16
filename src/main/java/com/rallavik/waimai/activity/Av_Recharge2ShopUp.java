package com.rallavik.waimai.activity;

/**
 * The transfer screen that AvPublicShopDetail opens. Av_Recharge2Shop already does this job with
 * the same extras ("gather_mobile", "title"), and its view binder serves this class too.
 */
public class Av_Recharge2ShopUp extends Av_Recharge2Shop {
}
