/*
 * Shows photos from relative paths. setItems replaces the list and refreshes the view. getView has
 * Glide load Api.BASE_FILE_URL + path into the row's image view, and falls back to shop_default
 * when the load fails.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Api;

import java.util.List;

/**
 * Thumbnails of photo paths, each loaded from Api.BASE_FILE_URL + path.
 */
public class ShowPicAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    public ShowPicAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<String> items) {
        this.items = items;
        // Refreshes at once, so callers only pass the new paths.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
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
            // The root of adapter_show_pic is used directly as the ImageView below, so that
            // layout's root must be an ImageView.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_show_pic, viewGroup, false);
        }
        // Example: the path "a/b.jpg" loads Api.BASE_FILE_URL + "a/b.jpg" with no separator added.
        // Giving Glide the recycled view replaces its earlier request for that view.
        Glide.with(context)
                .load(Api.BASE_FILE_URL + items.get(i))
                .error(R.mipmap.shop_default)
                .into((ImageView) view);
        return view;
    }
}
