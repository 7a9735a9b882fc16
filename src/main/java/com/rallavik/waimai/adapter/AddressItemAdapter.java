/*
 * Feeds place rows from two parallel string lists. data gives each title and sets the row count,
 * and subData, when present, gives the line beneath it. setData replaces both lists and refreshes
 * the list view at once.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallavik.waimai.R;

import java.util.List;

/**
 * Place names found near the user or by keyword. subData, when given, holds the address under each
 * name at the same index; nearby places come without it.
 */
public class AddressItemAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;
    private List<String> subData;

    public AddressItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data, List<String> subData) {
        this.data = data;
        this.subData = subData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Only data decides the count, so a non-null subData must be at least as long as data, or
        // getView fails at the missing index.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_point_item, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.point_title)).setText(data.get(i));
        TextView sub = (TextView) view.findViewById(R.id.point_snippet);
        // A null subData hides the second line on every row. Visibility is set in both branches
        // because rows are recycled.
        if (subData == null) {
            sub.setVisibility(View.GONE);
        } else {
            sub.setVisibility(View.VISIBLE);
            sub.setText(subData.get(i));
        }
        return view;
    }
}
