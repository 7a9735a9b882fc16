/*
 * Builds each errand-order row in getView in two passes. The first pass sets the type part (icon,
 * tip labels, one or two addresses), chosen by item.type: "buy", "song" or anything else. The
 * second pass sets the status part: the status text and which of the three buttons show. Button
 * taps reach the host only through OnDeleteListener.delete with an action string and the row
 * position, and cancel first goes through CancelOrderDialog for a reason. Beyond the list and the
 * listener the adapter keeps no state, so every view field is reset on each call.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.CancelOrderDialog;
import com.rallavik.waimai.model.WaiMaiItems;
import com.rallavik.waimai.util.Utils;

import java.util.List;

/**
 * Errand orders in progress, drawn like the errand rows of WaitEvaAdapter: type icon, price, time
 * and addresses. The buttons hand the row position to OnDeleteListener: "cancle" with a reason
 * while no runner has taken the order (order_status "0"), "complete" once it is delivered ("4"),
 * and "tip" at any of these steps.
 */
public class RunOrderAdapter extends BaseAdapter {
    private Context context;
    private List<WaiMaiItems> items;
    /**
     * Receives every button action. It must not be null, since the click handlers call it without
     * a check.
     */
    private OnDeleteListener deleteListener;

    /**
     * type is "cancle", "tip" or "complete", matched by these exact strings; reason is null for
     * "tip" and "complete".
     */
    public interface OnDeleteListener {
        void delete(String type, int position, String reason);
    }

    public RunOrderAdapter(Context context, OnDeleteListener deleteListener) {
        this.context = context;
        this.deleteListener = deleteListener;
    }

    /**
     * Does not notify; the caller refreshes the list after swapping items.
     */
    public void setItems(List<WaiMaiItems> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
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

    /**
     * i is final because the click listeners below capture it. A recycled view gets fresh
     * listeners on every call, so a tap always reports the position last bound to that view.
     */
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_run_order, viewGroup, false);
        }
        WaiMaiItems item = items.get(i);
        ImageView typeIv = (ImageView) view.findViewById(R.id.order_type_iv);
        TextView timeTip = (TextView) view.findViewById(R.id.order_time_tip_tv);
        TextView firstTip = (TextView) view.findViewById(R.id.order_first_addr_tip_tv);
        View secondLl = view.findViewById(R.id.order_second_addr_ll);
        // These defaults are reset before the type branches because a recycled view may have been
        // a row of another type, with these views hidden or shown.
        timeTip.setVisibility(View.VISIBLE);
        firstTip.setVisibility(View.VISIBLE);
        secondLl.setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.order_date_tv)).setText(Utils.convertDate(item.pei_time, "MM/dd HH:mm"));
        ((TextView) view.findViewById(R.id.order_first_addr_tv)).setText(item.house + item.addr);
        // TextUtils.equals accepts null, so a row with no type falls through to the last branch
        // instead of throwing.
        if (TextUtils.equals("buy", item.type)) {
            typeIv.setImageResource(R.mipmap.icon_order_buy);
            timeTip.setText(R.string.收);
            firstTip.setText(R.string.收);
        } else if (TextUtils.equals("song", item.type)) {
            typeIv.setImageResource(R.mipmap.icon_order_song);
            timeTip.setText(R.string.取);
            firstTip.setText(R.string.发);
            secondLl.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.order_second_addr_tip_ll)).setText(R.string.收);
            ((TextView) view.findViewById(R.id.order_second_addr_tv)).setText(item.o_house + item.o_addr);
        } else {
            // Any other type, null included, hides both tip labels and shows a single unlabelled
            // address.
            typeIv.setImageResource(R.mipmap.icon_order_other);
            timeTip.setVisibility(View.GONE);
            firstTip.setVisibility(View.GONE);
        }
        ((TextView) view.findViewById(R.id.order_price_tv)).setText(context.getString(R.string.钱) + item.total_price);
        ((TextView) view.findViewById(R.id.order_tip_tv)).setText("-" + Utils.recentDate(item.dateline) + context.getString(R.string.下单));

        TextView status = (TextView) view.findViewById(R.id.order_status_tv);
        TextView cancelBtn = (TextView) view.findViewById(R.id.order_third_btn);
        TextView tipBtn = (TextView) view.findViewById(R.id.order_second_btn);
        TextView completeBtn = (TextView) view.findViewById(R.id.order_first_btn);
        // Cancel and complete start hidden and tip starts shown, so each status branch only turns
        // on what it adds.
        cancelBtn.setVisibility(View.GONE);
        completeBtn.setVisibility(View.GONE);
        tipBtn.setVisibility(View.VISIBLE);
        // Case by case: "0" shows cancel and tip; "1", "2" or "3" show tip alone; "4" shows
        // complete and tip; any other value, null included, blanks the status and hides all three
        // buttons.
        if ("0".equals(item.order_status)) {
            status.setText(R.string.订单待接单);
            cancelBtn.setVisibility(View.VISIBLE);
        } else if ("1".equals(item.order_status) || "2".equals(item.order_status)) {
            status.setText(R.string.订单已接单);
        } else if ("3".equals(item.order_status)) {
            status.setText(R.string.配送员正在送餐);
        } else if ("4".equals(item.order_status)) {
            status.setText(R.string.送达);
            completeBtn.setVisibility(View.VISIBLE);
        } else {
            status.setText("");
            tipBtn.setVisibility(View.GONE);
        }
        cancelBtn.setText(R.string.取消订单);
        // Listeners are attached even when the button is hidden; a hidden button gets no taps, so
        // they only act in the states listed above.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelOrderDialog cancelDialog = new CancelOrderDialog(context);
                cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                    @Override
                    public void onClick(String reason) {
                        // Fires only after the user confirms in the dialog, with the reason that
                        // CancelOrderDialog passes on.
                        deleteListener.delete("cancle", i, reason);
                    }
                });
                cancelDialog.show();
            }
        });
        tipBtn.setText(R.string.打赏);
        tipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position only; the host decides what a tip means for the order at i.
                deleteListener.delete("tip", i, null);
            }
        });
        completeBtn.setText(R.string.确认送达);
        completeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.delete("complete", i, null);
            }
        });
        return view;
    }
}
