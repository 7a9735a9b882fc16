/*
 * Plain cart snapshot (counts, selections, description maps, quantity, total price, points) that
 * the Hawk-backed cache classes save and load as one object.
 */
package com.rallavik.waimai.model;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 发现缓存模型
 */
public class FoundGoods {

    public HashMap<String, Integer> maps = new HashMap<>();
    //选中的商品
    public Map<String, Integer> selectedProduct = new HashMap<>();
    //描述
    public HashMap<String, LinkedHashMap<String,Integer>> Des = new HashMap<>();
    //数量
    public int number;
    //总价
    public float totalprice;
    //积分
    public float jifen;
}
