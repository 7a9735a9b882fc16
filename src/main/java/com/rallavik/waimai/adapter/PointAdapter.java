/*
 * Lists PoiItem results from the map search library, one row per place, with the item's getTitle
 * and getSnippet texts. setItem swaps the list in, and getView refills a recycled or newly
 * inflated adapter_point_item row.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.rallavik.waimai.R;

import java.util.List;

/**
 * Places found on the map: the place name above its address.
 */
public class PointAdapter extends BaseAdapter {
    private Context context;
    private List<PoiItem> items;

    public PointAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list without notifyDataSetChanged, so the caller must refresh the list view
     * itself.
     */
    public void setItem(List<PoiItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // Null, before setItem, draws no rows.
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
            // Only inflated when there is no view to recycle. Both texts are set on every call, so
            // a reused row never shows the previous place.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_point_item, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.point_title)).setText(items.get(i).getTitle());
        ((TextView) view.findViewById(R.id.point_snippet)).setText(items.get(i).getSnippet());
        return view;
    }
}
