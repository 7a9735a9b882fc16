/*
 * Shows a list of LogInfos entries as a vertical timeline. Each row shows an icon chosen from the
 * entry's from value and its position, connector lines above and below the icon, the log text and
 * the formatted dateline. setItems swaps in a new list, and getView reuses recycled rows through a
 * ViewHolder stored in the view's tag.
 */
package com.rallavik.waimai.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallavik.waimai.R;
import com.rallavik.waimai.model.LogInfos;
import com.rallavik.waimai.util.Utils;

import java.util.List;

public class OrderLogAdapter extends BaseAdapter {

    Context context;
    List<LogInfos> items;

    public OrderLogAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only the reference is stored; this method does not call notifyDataSetChanged.
     */
    public void setItems(List<LogInfos> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        // A list that was never set counts as zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row's id is its position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder = null;

        // A new row is inflated and given a holder; a recycled row gets its holder back from the
        // tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_logs, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // The first row hides its upper line and uses full-colour icons. Other rows use gray
        // icons, except that "member" maps to icon_order_commit. Any from value other than shop,
        // payment or member gets the rider icon.
        if (i == 0) {
            holder.upline.setVisibility(View.INVISIBLE);
            holder.downline.setVisibility(View.VISIBLE);
            if (items.get(i).from.equals("shop")) {
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_jiedan);
            } else if (items.get(i).from.equals("payment")) {
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_pay);
            } else if (items.get(i).from.equals("member")) {
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_complete);
            } else {
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_qishou);
            }
        } else {
            holder.upline.setVisibility(View.VISIBLE);
            holder.downline.setVisibility(View.VISIBLE);
            if (items.get(i).from.equals("shop")) {
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_jiedan_gray);
            } else if (items.get(i).from.equals("payment")) {
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_pay_gray);
            } else if (items.get(i).from.equals("member")) {
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_commit);
            } else {
                holder.orderPicIv.setImageResource(R.mipmap.icon_order_qishou_gray);
            }
        }

        // The last row hides its lower line. With three items, row 0 hides the upper line, row 2
        // hides the lower line and row 1 shows both; a single row hides both.
        if (i == items.size() - 1) holder.downline.setVisibility(View.INVISIBLE);

        holder.orderStatusTv.setText(items.get(i).log);
        // dateline is formatted by Utils.convertDate with the pattern yyyy-MM-dd HH:mm:ss.
        holder.orderTimeTv.setText(Utils.convertDate(items.get(i).dateline, "yyyy-MM-dd HH:mm:ss"));

        return view;
    }

    /**
     * ButterKnife.bind fills these fields through OrderLogAdapter$ViewHolder$$ViewBinder, so they
     * must not be private.
     */
    static class ViewHolder {
        @BindView(R.id.order_pic_iv)    ImageView orderPicIv;
        @BindView(R.id.upline)  View upline;
        @BindView(R.id.downline)    View downline;
        @BindView(R.id.order_status_tv)  TextView orderStatusTv;
        @BindView(R.id.order_time_tv)    TextView orderTimeTv;
        @BindView(R.id.order_tip_tv)    TextView orderTipTv;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
