/*
 * Binds red packet Items into the same adapter_coupon_item layout that CouponAdapter uses, reading
 * amount and min_amount instead of coupon_amount and order_amount. The caller sets the list, the
 * type, choice mode and the tag, and none of these redraw the view. Only setPosition calls
 * notifyDataSetChanged, so that call redraws the radio marks after a pick.
 */
package com.rallavik.waimai.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Items;

import java.util.List;

/**
 * Red packet rows: amount, title and the minimum order. Type 1 lists usable packets, type 2 the
 * used or expired ones, drawn grey. In choice mode (isChoose(true)) each row shows a radio mark,
 * checked on the row at position unless the tag is "checked" (the "don't use" box is ticked).
 */
public class HongBaoAdapter extends BaseAdapter {
    private Activity context;
    private List<Items> items;
    private int type;
    private boolean isChoose;
    /**
     * -1 means no row is chosen, so no radio is checked until setPosition is called.
     */
    private int position = -1;
    /**
     * Starts empty, so at first the position alone decides which radio is checked.
     */
    private String tag = "";

    public HongBaoAdapter(Activity context) {
        this.context = context;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void isChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    public void setTag(String tag) {
        this.tag = tag;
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
            view = context.getLayoutInflater().inflate(R.layout.adapter_coupon_item, viewGroup, false);
        }
        Items item = items.get(i);
        TextView amount = (TextView) view.findViewById(R.id.coupon_amount);
        amount.setText(context.getString(R.string.钱) + item.amount);
        // The colour is set on every bind so a recycled row never keeps another type's colour; any
        // type other than 2 is red.
        amount.setTextColor(context.getResources().getColor(type == 2 ? R.color.gray : R.color.new_red));
        ((TextView) view.findViewById(R.id.coupon_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.coupon_condition)).setText(
                TextUtils.isEmpty(item.min_amount) ? "" : "满" + item.min_amount + "元可用");
        ImageView check = (ImageView) view.findViewById(R.id.coupon_check);
        // Outside choice mode the mark is hidden, but its image is still set below.
        check.setVisibility(isChoose ? View.VISIBLE : View.GONE);
        check.setImageResource(i == position && !"checked".equals(tag)
                ? R.mipmap.radio_checked : R.mipmap.radio_unchecked);
        return view;
    }
}
