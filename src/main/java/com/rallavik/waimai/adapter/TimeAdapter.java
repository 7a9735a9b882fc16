/*
 * Wraps a list of slot strings given once at construction. There is no setter, so a different list
 * needs a new adapter, or changes to the same list followed by notifyDataSetChanged.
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
 * Lists the delivery or pickup time slots of TimeDialog, one text row per slot.
 */
public class TimeAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;

    public TimeAdapter(Context context, List<String> data) {
        this.context = context;
        // Kept by reference, so changes the caller makes to this list show after a notify.
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_text_item, parent, false);
        }
        ((TextView) view).setText(data.get(position));
        return view;
    }
}
