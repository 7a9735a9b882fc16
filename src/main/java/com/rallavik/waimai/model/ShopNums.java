/*
 * Wraps one map from String key to Integer count, created empty.
 */
package com.rallavik.waimai.model;

import java.util.HashMap;

public class ShopNums {

    public HashMap<String,Integer> shop=new HashMap<>();
}
