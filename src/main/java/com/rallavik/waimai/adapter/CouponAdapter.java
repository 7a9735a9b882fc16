/*
 * Binds coupon rows for a ListView: the caller hands over the list through setItems and the mode
 * through setType, then getView fills each recycled adapter_coupon_item row from the Items at that
 * position. In type 2 the 领券 view carries its row position as a tag, and a click reads that tag
 * back and passes it to the OnCouponListener given at construction. Neither setter calls
 * notifyDataSetChanged, so redrawing after a change is left to the caller.
 */
package com.rallavik.waimai.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Items;

import java.util.List;

/**
 * Coupon rows: amount, title and the minimum order. Type 1 lists the user's own coupons; type 2
 * lists a shop's coupons, each with a "领券" button that hands its position to the listener.
 */
public class CouponAdapter extends BaseAdapter {
    private Activity context;
    private List<Items> items;
    /**
     * Display mode: 2 shows the 领券 button, and any other value, including the default 0, hides it.
     */
    private int type;
    private OnCouponListener couponListener;

    public interface OnCouponListener {
        /**
         * Receives the adapter position of the row whose 领券 button was clicked.
         */
        void selecteCoupon(int position);
    }

    public CouponAdapter(Activity context, OnCouponListener couponListener) {
        this.context = context;
        this.couponListener = couponListener;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getCount() {
        // A list not yet set counts as empty, so the view shows no rows.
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
        ((TextView) view.findViewById(R.id.coupon_amount)).setText(context.getString(R.string.钱) + item.coupon_amount);
        ((TextView) view.findViewById(R.id.coupon_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.coupon_condition)).setText(
                TextUtils.isEmpty(item.order_amount) ? "" : "满" + item.order_amount + "元可用");
        TextView get = (TextView) view.findViewById(R.id.coupon_get);
        if (type == 2) {
            get.setVisibility(View.VISIBLE);
            // The tag is rewritten on every bind, so a recycled row reports its current position
            // and not the one it was first built for.
            get.setTag(i);
            get.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponListener.selecteCoupon((Integer) v.getTag());
                }
            });
        } else {
            // Hidden explicitly because a reused row may have been made visible while type was 2.
            get.setVisibility(View.GONE);
        }
        return view;
    }
}
