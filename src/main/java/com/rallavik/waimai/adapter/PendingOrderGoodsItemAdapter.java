/*
 * Feeds a ListView from a list of Product lines passed to setProduct. getView inflates
 * adapter_order_goods_item only when no row is recycled, then fills it from product_name,
 * product_number and product_price. ProductAdapter fills the same layout from title, number and
 * price instead.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Product;

import java.util.List;

/**
 * Goods lines of an order row: name, quantity and unit price.
 */
public class PendingOrderGoodsItemAdapter extends BaseAdapter {
    private Context context;
    private List<Product> products;

    public PendingOrderGoodsItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and does not call notifyDataSetChanged, so the caller
     * must notify or set the adapter afterwards for the rows to change.
     */
    public void setProduct(List<Product> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        // A null list, before setProduct, draws an empty list.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A reused view keeps its old texts, so every field below is set again on each call.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_order_goods_item, viewGroup, false);
        }
        Product product = products.get(i);
        ((TextView) view.findViewById(R.id.order_goods_name)).setText(product.product_name);
        ((TextView) view.findViewById(R.id.order_goods_number)).setText("x" + product.product_number);
        ((TextView) view.findViewById(R.id.order_goods_price)).setText(context.getString(R.string.钱) + product.product_price);
        return view;
    }
}
