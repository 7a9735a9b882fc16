/*
 * Supplies one centred text tile for each reason string and keeps a single selected index. setData
 * and setPosition both refresh the list, and getView paints the selected tile in the theme colour
 * with white text and every other tile grey. Choosing a new index also repaints the old one, since
 * every refresh redraws all visible tiles.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallavik.waimai.R;

import java.util.List;

/**
 * Tiles of the preset cancel reasons in CancelOrderDialog. The tile at position is drawn as
 * chosen; -1 (the start) marks none.
 */
public class CancelOrderTipAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;
    /**
     * -1 matches no index, so no tile is highlighted until setPosition is called.
     */
    private int position = -1;

    public CancelOrderTipAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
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
            view = LayoutInflater.from(context).inflate(R.layout.adapter_text_item, viewGroup, false);
            ((TextView) view).setGravity(Gravity.CENTER);
        }
        TextView tv = (TextView) view;
        tv.setText(data.get(i));
        // Both branches set the background and the text colour, so a recycled tile that was chosen
        // does not stay highlighted.
        if (i == position) {
            tv.setBackgroundResource(R.color.colorTheme);
            tv.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            tv.setBackgroundResource(R.color.backgroundGray);
            tv.setTextColor(context.getResources().getColor(R.color.second_txt_color));
        }
        return view;
    }
}
