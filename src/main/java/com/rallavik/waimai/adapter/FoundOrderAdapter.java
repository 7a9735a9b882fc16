/*
 * Binds mall order rows. Each row builds its own FoundOrderDetailAdapter over item.product and
 * sets it on a nested ListView. The action button is hidden first and shown again only for
 * statuses 0 and 3, so a recycled row never keeps an earlier row's button. The button listeners
 * capture the row position, which OnDeleteListener receives with the action type and an optional
 * reason; the adapter changes no order data itself, so updating and redrawing the list is left to
 * the listener.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.CancelOrderDialog;
import com.rallavik.waimai.model.Items;

import java.util.List;

/**
 * Mall order rows: number, status, goods and total. An order not yet shipped (order_status "0")
 * offers 取消订单, which asks for a reason and calls delete("cancle", position, reason); a shipped
 * one ("3") offers 确认收货, which calls delete("complete", position, null).
 */
public class FoundOrderAdapter extends BaseAdapter {
    private Context context;
    private List<Items> items;
    private OnDeleteListener deleteListener;

    public interface OnDeleteListener {
        /**
         * type is "cancle" for a cancel or "complete" for a confirm; reason is the dialog's text
         * for a cancel and null for a confirm.
         */
        void delete(String type, int position, String reason);
    }

    public FoundOrderAdapter(Context context, OnDeleteListener deleteListener) {
        this.context = context;
        this.deleteListener = deleteListener;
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_found_order_item, viewGroup, false);
        }
        Items item = items.get(i);
        ((TextView) view.findViewById(R.id.found_order_number)).setText(context.getString(R.string.订单号_冒号) + item.order_id);
        ((TextView) view.findViewById(R.id.found_order_total)).setText(context.getString(R.string.钱) + item.total_price);
        // A new goods adapter is made on every bind, even for a recycled row, so the nested list
        // shows this order's goods.
        FoundOrderDetailAdapter goodsAdapter = new FoundOrderDetailAdapter(context);
        goodsAdapter.setProducts(item.product);
        ListView goods = (ListView) view.findViewById(R.id.found_order_goods);
        // The goods list must not take the row's clicks, which open the order.
        goods.setEnabled(false);
        goods.setAdapter(goodsAdapter);
        TextView status = (TextView) view.findViewById(R.id.found_order_status);
        TextView btn = (TextView) view.findViewById(R.id.found_order_btn);
        // Hidden by default; only the two actionable statuses below show it again.
        btn.setVisibility(View.GONE);
        if ("0".equals(item.order_status)) {
            // Within status 0, pay_status "1" shows awaiting shipment; any other value, null
            // included, shows awaiting payment.
            status.setText("1".equals(item.pay_status) ? R.string.订单待发货 : R.string.订单待支付);
            btn.setVisibility(View.VISIBLE);
            btn.setText(R.string.取消订单);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new dialog is made on every click, and delete runs only when its positive
                    // button is chosen.
                    CancelOrderDialog cancelDialog = new CancelOrderDialog(context);
                    cancelDialog.setPositiveListener(new CancelOrderDialog.PositiveClickListener() {
                        @Override
                        public void onClick(String reason) {
                            deleteListener.delete("cancle", i, reason);
                        }
                    });
                    cancelDialog.show();
                }
            });
        } else if ("3".equals(item.order_status)) {
            status.setText(R.string.订单已发货);
            btn.setVisibility(View.VISIBLE);
            btn.setText(R.string.确认收货);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteListener.delete("complete", i, null);
                }
            });
        } else if ("8".equals(item.order_status)) {
            // Statuses 8 and -1 show only a status text, with no button.
            status.setText(R.string.订单已完成);
        } else if ("-1".equals(item.order_status)) {
            status.setText(R.string.订单已取消);
        } else {
            // Any other status clears the text a recycled row may still hold.
            status.setText("");
        }
        return view;
    }
}
