/*
 * Lists parent categories by title and marks one as selected. setData and setPosition each refresh
 * the list, and getView draws the selected row white with the list_check text colour and every
 * other row grey. The selection is a plain index into whatever list is set.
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

import java.util.List;

/**
 * Parent categories in the category popup of AvClassifyShop. The row at position is highlighted.
 */
public class ClassifyPopLeftAdapter extends BaseAdapter {
    private Context context;
    private List<Items> data;
    /**
     * This defaults to 0, so the first parent shows as selected until setPosition chooses another.
     */
    private int position;

    public ClassifyPopLeftAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Items> data) {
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
        }
        TextView tv = (TextView) view;
        tv.setText(data.get(i).title);
        // Both branches reset the background and the text colour, so a recycled row never keeps an
        // old highlight. For example, after setPosition(2) only the third row is white.
        if (i == position) {
            tv.setBackgroundResource(R.color.white);
            tv.setTextColor(context.getResources().getColor(R.color.list_check));
        } else {
            tv.setBackgroundResource(R.color.backgroundGray);
            tv.setTextColor(context.getResources().getColor(R.color.second_txt_color));
        }
        return view;
    }
}
