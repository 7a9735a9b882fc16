/*
 * Binds message Items to adapter_message_item rows; setItems does not redraw, and each row's text
 * comes straight from its item.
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
 * Message centre rows: title, time and content. The title of an unread message (is_read not "1")
 * is drawn in the theme colour, a read one in grey.
 */
public class MessageAdapter extends BaseAdapter {
    private Context context;
    private List<Items> items;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A list not yet set counts as empty.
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
            view = LayoutInflater.from(context).inflate(R.layout.adapter_message_item, viewGroup, false);
        }
        Items item = items.get(i);
        TextView title = (TextView) view.findViewById(R.id.message_title);
        title.setText(item.title);
        // Only the exact string "1" counts as read; null or any other value shows the theme
        // colour.
        title.setTextColor(context.getResources().getColor("1".equals(item.is_read) ? R.color.gray : R.color.colorTheme));
        ((TextView) view.findViewById(R.id.message_date)).setText(Utils.recentDate(item.dateline));
        ((TextView) view.findViewById(R.id.message_content)).setText(item.content);
        return view;
    }
}
