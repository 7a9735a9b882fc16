package com.rallavik.waimai.activity;

/**
 * The category shop list that HomeFragment opens. AvClassifyShop already does this job with the
 * same extras ("classify_name", "cate_id", "lat", "lng", "address_name"), and its view binder
 * serves this class too.
 */
public class ClassifyShopActivity extends AvClassifyShop {
}
