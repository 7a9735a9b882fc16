/*
 * Builds share-target rows from two parallel arrays given at construction. Each row inflates or
 * reuses adapter_icon_item and sets the text and icon found at the same index.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavik.waimai.R;

/**
 * Share targets: infos[i] is the name shown under the icon images[i].
 */
public class ShareAdapter extends BaseAdapter {
    private Context context;
    private String[] infos;
    private int[] images;

    public ShareAdapter(Context context, String[] infos, int[] images) {
        this.context = context;
        this.infos = infos;
        // images must be at least as long as infos: getCount follows infos only, and any row past
        // the end of images throws.
        this.images = images;
    }

    @Override
    public int getCount() {
        // infos must not be null, as it is read with no check; the row count is fixed once built.
        return infos.length;
    }

    @Override
    public Object getItem(int i) {
        return infos[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            // Only inflated when nothing is recycled; text and icon are set on every call.
            view = LayoutInflater.from(context).inflate(R.layout.adapter_icon_item, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.icon_text)).setText(infos[i]);
        ((ImageView) view.findViewById(R.id.icon_img)).setImageResource(images[i]);
        return view;
    }
}
