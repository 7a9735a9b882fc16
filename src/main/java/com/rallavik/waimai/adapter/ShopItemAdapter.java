/*
 * Fills a list of shop rows from Items, one row per list entry. getView inflates a row or reuses a
 * recycled one through its ViewHolder, then sets the logo, the price texts, the promotion rows and
 * the status badges. The adapter holds two pieces of state: showControl keeps one expand flag per
 * position, and shouldReflash controls when logos are reloaded. Tapping a row's toggle flips that
 * row's flag, clears shouldReflash and redraws the list. showMore then hides the promotion rows
 * past the first two visible ones in each collapsed row.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.util.GlideRoundTransform;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.RatingBar;

import java.util.ArrayList;
import java.util.List;

public class ShopItemAdapter extends BaseAdapter {

    private Context context;
    /**
     * Starts as an empty list. setData replaces the reference with the caller's list.
     */
    List<Items> data;
    /**
     * While false, getView skips the logo load for a view that already shows that position's logo,
     * so that toggling a row does not restart Glide on every visible row. Only setData sets it
     * back to true.
     */
    private boolean shouldReflash = true;

    public ShopItemAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    /**
     * tmp records whether the old list had entries. shouldReflash is forced back to true only in
     * that case; otherwise it keeps its value, which starts as true. A null list throws at
     * data.size().
     */
    public void setData(List<Items> data) {
        boolean tmp = false;
        if (this.data.size() > 0) {
            tmp = true;
        }
        this.data = data;
        // A new array sized to the new list starts all false, so every row comes back collapsed.
        // It must be rebuilt before notifyDataSetChanged, because getView indexes it by position.
        showControl = new boolean[data.size()];
        if (tmp) {
            shouldReflash = true;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is just the position.
        return i;
    }

    /**
     * One flag per position, where true means that row's promotions are expanded. setData gives it
     * its length.
     */
    private boolean[] showControl;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated without a parent and its holder is stored as the view tag. A
        // recycled row gets its holder back from that tag.
        if (view == null) {
            Utils.syso("do reflash position : " + i);
            view = LayoutInflater.from(context).inflate(R.layout.adapter_shop_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Items subData = data.get(i);
        // Any exception in filling the row, such as a null string field reaching equals, is
        // printed. The view is then returned with whatever had been set before the failure.
        try {
            // After a toggle, shouldReflash is false, so a recycled view already showing this
            // position's logo skips the load. For example, a view that showed position 3 and now
            // shows position 7 still reloads, because logoPosition is 3 and i is 7.
            if (shouldReflash || holder.logoPosition != i) {
                holder.logoPosition = i;
                // The default URL joins the file base with logo. A non-empty new_logo replaces it
                // entirely, as a complete URL.
                String url = Api.BASE_FILE_URL + subData.logo;
                if (!TextUtils.isEmpty(subData.new_logo)) {
                    url = subData.new_logo;
                }
                // Both callbacks return false, which leaves Glide's own handling in place: on
                // failure the error image shop_default is shown after the stack trace is printed.
                Glide.with(context).load(url).listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (e != null) {
                            e.printStackTrace();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        return false;
                    }
                }).error(R.mipmap.shop_default).transform(new GlideRoundTransform(context, 2)).into(holder.shopLogo);
            }

            holder.shopName.setText(subData.title);
            String qi, pei, jun;
            // Each empty price falls back: the minimum and per-person amounts show the currency
            // sign plus "0", and an empty freight price shows "免".
            if (TextUtils.isEmpty(subData.min_amount)){
                qi = context.getString(R.string.钱)+"0";
            }else {
                qi = context.getString(R.string.钱)+subData.min_amount;
            }
            if (TextUtils.isEmpty(subData.freight_price)){
                pei = "免";
            }else {
                pei = context.getString(R.string.钱)+subData.freight_price;
            }
            if (TextUtils.isEmpty(subData.peopleCost)){
                jun = context.getString(R.string.钱)+"0";
            }else {
                jun = context.getString(R.string.钱)+subData.peopleCost;
            }
            holder.shopItemQi.setText(qi);
            holder.shopItemPei.setText(pei);
            holder.shopItemJun.setText(jun);
            // Out-of-range shops overwrite the minimum text and hide the other two price views.
            // The else branch must restore their visibility, because a recycled view may have
            // hidden them.
            if (TextUtils.equals("1", subData.outOfRange)) {
                holder.shopItemQi.setText("超出配送范围");
                holder.shopItemPei.setVisibility(View.GONE);
                holder.shopItemJun.setVisibility(View.GONE);
            }else {
                holder.shopItemPei.setVisibility(View.VISIBLE);
                holder.shopItemJun.setVisibility(View.VISIBLE);
            }
            holder.distance.setText(subData.juli);
            holder.pei_time.setText(subData.pei_time + context.getString(R.string.分钟));
            holder.shopStar.setStar(Utils.toFloat(subData.score));
            // hcm_peisong is only shown when is_wm is "1" and pei_type is "1".
            if (TextUtils.equals(subData.is_wm, "1")){
                if (TextUtils.equals(subData.pei_type, "1")) {
                    holder.hcm_peisong.setVisibility(View.VISIBLE);
                }else {
                    holder.hcm_peisong.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.hcm_peisong.setVisibility(View.INVISIBLE);
            }
            // 优惠 标签
            int tag = 0;
            // The row appears unless fullFree is empty or "0"; for example, "20" gives "满20元免配送费".
            if (!TextUtils.isEmpty(subData.fullFree)&&!TextUtils.equals(subData.fullFree, "0")) {
                holder.my_manmian_layout.setVisibility(View.VISIBLE);
                holder.my_manmian.setText("满" + subData.fullFree + "元免配送费");
                tag++;
            } else {
                holder.my_manmian_layout.setVisibility(View.GONE);
            }
            if (TextUtils.isEmpty(subData.youhui_title)) {
                holder.manjianLayout.setVisibility(View.GONE);
            } else {
                holder.manjianLayout.setVisibility(View.VISIBLE);
                holder.manjian.setText(subData.youhui_title);
                tag++;
            }
            // Only the exact string "0.00" hides the first-order row. A value such as "0" would
            // still show it.
            if (subData.first_amount.equals("0.00")) {
                holder.newUserLayout.setVisibility(View.GONE);
            } else {
                holder.newUserLayout.setVisibility(View.VISIBLE);
                holder.firstDistance.setText(context.getString(R.string.新用户首单优惠) +
                        subData.first_amount + context.getResources().getString(R.string.元));
                tag++;
            }
            if (TextUtils.isEmpty(subData.coupon_title)) {
                holder.quanLayout.setVisibility(View.GONE);
            } else {
                holder.quanLayout.setVisibility(View.VISIBLE);
                holder.quan.setText(context.getString(R.string.商家) + subData.coupon_title +
                        context.getString(R.string.优惠券可领));
                tag++;
            }

            // 展开收起按钮
            Drawable draw;
            // An expanded row shows the up icon and makes the toggle text transparent. A collapsed
            // row shows the down icon with tabTextColor.
            if (showControl[i]) {
                draw = context.getResources().getDrawable(R.mipmap.hcm_icon_shangla);
                holder.hcm_shop_toggle.setTextColor(context.getResources().getColor(R.color.transparent));
            } else {
                draw = context.getResources().getDrawable(R.mipmap.hcm_icon_xiala);
                holder.hcm_shop_toggle.setTextColor(context.getResources().getColor(R.color.tabTextColor));
            }
            // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
            // minimum size first.
            draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
            holder.hcm_shop_toggle.setCompoundDrawables(null, null, draw, null);
            // 判断是否隐藏
            if (tag > 2) {
                showMore(holder, showControl[i]);
                holder.hcm_shop_toggle.setText("..." + tag + "个活动");
                holder.hcm_shop_toggle.setVisibility(View.VISIBLE);
                // The position is stored in the toggle's tag and read in the click handler. The
                // listener is set again on each bind, so a recycled view's toggle acts on its
                // current position.
                holder.hcm_shop_toggle.setTag(i);
                holder.hcm_shop_toggle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // This local tag is the clicked row's position, read from the view tag; it
                        // is not the promotion count above.
                        int tag = (int) view.getTag();
                        showControl[tag] = !showControl[tag];
                        // Clearing shouldReflash makes the redraw that follows skip logo loads for
                        // views whose logoPosition already matches their position.
                        shouldReflash = false;
                        notifyDataSetChanged();
                    }
                });
            } else {
                // With 2 or fewer promotions, showMore is not called, so every promotion row keeps
                // the visibility set above.
                holder.hcm_shop_toggle.setVisibility(View.GONE);
            }
            // 新店
            holder.tag.setVisibility(View.VISIBLE);
            if (subData.is_new.equals("1")) {
                holder.tag.setImageResource(R.mipmap.new_shop);
            } else if (subData.is_new.equals("2")) {
                holder.tag.setImageResource(R.mipmap.shop_pinpai);
            } else {
                holder.tag.setVisibility(View.GONE);
            }
            // yy_status "0" shows the closed text on its drawable background, "2" shows the busy
            // text on a translucent orange background, and any other value hides the badge.
            holder.shopStatus.setVisibility(View.VISIBLE);
            if (subData.yy_status.equals("0")) {
                holder.shopStatus.setText(R.string.打烊了);
                holder.shopStatus.setBackgroundResource(R.drawable.shop_logo_text_bg);
            } else if (subData.yy_status.equals("2")) {
                holder.shopStatus.setText(R.string.繁忙中);
                holder.shopStatus.setBackgroundColor(context.getResources().getColor(R.color.transparent_orange_80));
            }else {
                holder.shopStatus.setVisibility(View.GONE);
            }

            // The divider is hidden only when first_amount is "0.00", youhui_title and
            // coupon_title are both empty, and online_pay is "0".
            if (subData.first_amount.equals("0.00")&&TextUtils.isEmpty(subData.youhui_title)
                    &&TextUtils.isEmpty(subData.coupon_title)&&subData.online_pay.equals("0")) {
                holder.line.setVisibility(View.GONE);
            }else {
                holder.line.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    // 隐藏
    private void showMore(ViewHolder holder, boolean show) {
        // Counts VISIBLE children until two are found. Every later child is then hidden when show
        // is false, and otherwise keeps the visibility its own data gave it.
        try {
            // Children are read in layout order. getView has already set each promotion row's
            // visibility for this position, so the reads reflect the current row. For example,
            // with four visible children and show false, the first two stay and the third and
            // fourth become GONE; with show true nothing changes.
            int tmp = 0;
            for (int i = 0; i < holder.distanceLayout.getChildCount(); i++) {
                View child = holder.distanceLayout.getChildAt(i);
                if (tmp > 1) {
                    if (!show) {
                        child.setVisibility(View.GONE);
                    }
                } else {
                    int visibility = child.getVisibility();
                    if (visibility == View.VISIBLE) {
                        tmp++;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Its view fields are filled by ButterKnife.bind in the constructor and cleared by the
     * matching unbinder.
     */
    static class ViewHolder {
        @BindView(R.id.shop_logo)
        ImageView shopLogo;
        @BindView(R.id.shop_status)
        TextView shopStatus;
        @BindView(R.id.shop)
        FrameLayout shop;
        @BindView(R.id.tag)
        ImageView tag;
        @BindView(R.id.shop_name)
        TextView shopName;
        @BindView(R.id.shop_item_qi)
        TextView shopItemQi;
        @BindView(R.id.shop_item_pei)
        TextView shopItemPei;
        @BindView(R.id.shop_item_jun)
        TextView shopItemJun;
        @BindView(R.id.shop_star)
        RatingBar shopStar;
        @BindView(R.id.distance)
        TextView distance;
        @BindView(R.id.first_distance)
        TextView firstDistance;
        @BindView(R.id.new_user_layout)
        LinearLayout newUserLayout;
        @BindView(R.id.manjian)
        TextView manjian;
        @BindView(R.id.line)
        View line;
        @BindView(R.id.manjian_layout)
        LinearLayout manjianLayout;
        @BindView(R.id.quan)
        TextView quan;
        @BindView(R.id.pei_time)
        TextView pei_time;
        @BindView(R.id.quan_layout)
        LinearLayout quanLayout;
        @BindView(R.id.hcm_tmp15)
        ImageView hcm_peisong;
        @BindView(R.id.distance_layout)
        LinearLayout distanceLayout;
        @BindView(R.id.hcm_shop_toggle)
        TextView hcm_shop_toggle;
        @BindView(R.id.my_manmian)
        TextView my_manmian;
        @BindView(R.id.my_manmian_layout)
        View my_manmian_layout;
        /**
         * The position whose logo this view last started loading. Its starting value, -1, matches
         * no position, so a fresh view always loads its logo.
         */
        int logoPosition = -1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}
