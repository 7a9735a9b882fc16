package com.rallavik.waimai.adapter;

import android.content.Context;

/**
 * Goods lines of a mall order: name, quantity and unit price, as the order detail shows them.
 */
public class FoundOrderDetailAdapter extends OrderDetailGoodsItemAdapter {

    public FoundOrderDetailAdapter(Context context) {
        super(context);
    }
}
