/*
 * Binds a list of ShopCates to icon cells. Unlike most adapters here, setData redraws the view
 * itself, so a caller only has to hand over the list.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.ShopCates;

import java.util.List;

/**
 * Category grid of the home and online-shop screens: the category icon (a path under
 * Api.BASE_FILE_URL) above its title.
 */
public class HomeTitleItemAdapter extends BaseAdapter {
    private Context context;
    private List<ShopCates> data;

    public HomeTitleItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ShopCates> data) {
        this.data = data;
        // Calling this is enough to redraw; null data shows an empty grid.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null data counts as empty.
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
            view = LayoutInflater.from(context).inflate(R.layout.adapter_icon_item, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.icon_text)).setText(data.get(i).title);
        // Glide loads asynchronously into the recycled ImageView, and a failed load shows
        // icon_defult.
        Glide.with(context)
                .load(Api.BASE_FILE_URL + data.get(i).ico)
                .error(R.mipmap.icon_defult)
                .into((ImageView) view.findViewById(R.id.icon_img));
        return view;
    }
}
