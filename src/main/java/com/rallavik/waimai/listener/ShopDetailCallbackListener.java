/*
 * Single-method callback that hands the loaded Data object to its implementer.
 */
package com.rallavik.waimai.listener;

import com.rallavik.waimai.model.Data;

/**
 * 商家详情加载完成后回调给详情页
 */
public interface ShopDetailCallbackListener {
    void shopDetailResponse(Data data);
}
