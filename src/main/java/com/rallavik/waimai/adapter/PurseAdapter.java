/*
 * Lists balance log Items passed to setItems. Each row shows intro, then dateline formatted by
 * Utils.convertDate with the pattern "yyyy-MM-dd HH:mm", then amount.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.util.Utils;

import java.util.List;

/**
 * Balance log rows: what the change was for, when, and the amount (signed as the server sends it).
 */
public class PurseAdapter extends BaseAdapter {
    private Context context;
    private List<Items> items;

    public PurseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not notify; the caller refreshes the list view after setting new items.
     */
    public void setItems(List<Items> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Null, before setItems, draws no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_purse_item, viewGroup, false);
        }
        Items item = items.get(i);
        ((TextView) view.findViewById(R.id.purse_intro)).setText(item.intro);
        ((TextView) view.findViewById(R.id.purse_date)).setText(Utils.convertDate(item.dateline, "yyyy-MM-dd HH:mm"));
        ((TextView) view.findViewById(R.id.purse_amount)).setText(item.amount);
        return view;
    }
}
