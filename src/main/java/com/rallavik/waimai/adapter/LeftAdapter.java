/*
 * Binds CateList categories into the left column. The caller moves curPosition directly through
 * the public field, and nothing here redraws after it changes. Each row's badge reads
 * Global.selectedProduct by cate_id; GoodsItemAdapter's change keeps that map updated and removes
 * entries that reach zero.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.model.CateList;
import com.rallavik.waimai.model.Global;

import java.util.List;

/**
 * Left category column of ShopProductFragment. Row curPosition is highlighted, and each row shows
 * the count Global.selectedProduct holds for its cate_id when that is above 0.
 */
public class LeftAdapter extends BaseAdapter {
    private Context context;
    private List<CateList> products;
    /**
     * Public so the owner can set it directly; it defaults to 0, the first row.
     */
    public int curPosition;

    public LeftAdapter(Context context) {
        this.context = context;
    }

    public void setProducts(List<CateList> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        // A list not yet set counts as empty.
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
            view = LayoutInflater.from(context).inflate(R.layout.adapter_left_item, viewGroup, false);
        }
        TextView title = (TextView) view.findViewById(R.id.left_title);
        TextView count = (TextView) view.findViewById(R.id.left_count);
        title.setText(products.get(i).title);
        // Both branches set the background and the colour, because a recycled row may have been
        // the highlighted one.
        if (i == curPosition) {
            view.setBackgroundResource(R.color.white);
            title.setTextColor(context.getResources().getColor(R.color.list_check));
        } else {
            view.setBackgroundResource(R.color.backgroundGray);
            title.setTextColor(context.getResources().getColor(R.color.second_txt_color));
        }
        // Looked up on every bind, so the badge follows the cart once the list is redrawn; a
        // missing entry hides it.
        Integer number = Global.selectedProduct.get(products.get(i).cate_id);
        if (number != null && number > 0) {
            count.setVisibility(View.VISIBLE);
            count.setText(String.valueOf(number));
        } else {
            count.setVisibility(View.GONE);
        }
        return view;
    }
}
