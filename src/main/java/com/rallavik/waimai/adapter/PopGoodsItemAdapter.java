/*
 * Holds no list of its own: every call reads the static Global.selectedProducts, so the rows
 * follow whatever that shared list holds at the time the list view redraws. Each row reuses the
 * order goods layout with title, "x" count and price.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Product;

/**
 * Lines of the selected-goods popup of ShopActivity, read from Global.selectedProducts at each
 * redraw (none while it is null): title, count and unit price.
 */
public class PopGoodsItemAdapter extends BaseAdapter {
    private Context context;

    public PopGoodsItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Read on every call, so a list set to null or emptied elsewhere shows zero rows at the
        // next redraw.
        return Global.selectedProducts == null ? 0 : Global.selectedProducts.size();
    }

    @Override
    public Object getItem(int i) {
        // getItem and getView assume the shared list has not shrunk since getCount was read; i
        // must still be in range.
        return Global.selectedProducts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Fields are set every time, so a recycled row never keeps an earlier product's
            // values.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_order_goods_item, viewGroup, false);
        }
        // Reads title, number and price, not the product_ fields that PendingOrderGoodsItemAdapter
        // reads.
        Product product = Global.selectedProducts.get(i);
        ((TextView) view.findViewById(R.id.order_goods_name)).setText(product.title);
        ((TextView) view.findViewById(R.id.order_goods_number)).setText("x" + product.number);
        ((TextView) view.findViewById(R.id.order_goods_price)).setText(context.getString(R.string.钱) + product.price);
        return view;
    }
}
