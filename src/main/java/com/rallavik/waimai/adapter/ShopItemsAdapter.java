/*
 * Binds one shop record to a row of the shop list and lets the row's extra promotions fold or
 * unfold. convert fills in the logo, the delivery figures or an out-of-range notice, the name,
 * distance, time, rating, badges and open status, and counts up to four promotions. Promotion
 * layouts that come third or fourth in that count are tagged "div". showMore then shows or hides
 * each "div"-tagged child of the row's distance_layout according to the item's showMoreNow flag
 * and swaps the toggle arrow, so the tags must be set before it runs.
 */
package com.rallavik.waimai.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.util.GlideRoundTransform;
import com.rallavik.waimai.util.ResUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.RatingBar;
import com.zhy.autolayout.utils.AutoUtils;

public class ShopItemsAdapter extends BaseQuickAdapter<Items, BaseViewHolder> {
    public ShopItemsAdapter() {
        super(R.layout.adapter_shop_item);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Items subData) {
        // Any exception while binding is caught and printed, and the steps already done before it
        // keep their effect on the row.
        try {
            // A pei_type of "1" shows hcm_tmp15. Any other value makes it INVISIBLE, which still
            // keeps its space in the row.
            if (TextUtils.equals(subData.pei_type, "1")) {
                viewHolder.getView(R.id.hcm_tmp15).setVisibility(View.VISIBLE);
            }else{
                viewHolder.getView(R.id.hcm_tmp15).setVisibility(View.INVISIBLE);
            }
            // A non-empty new_logo replaces the address built from BASE_FILE_URL and logo.
            String logoUrl = Api.BASE_FILE_URL + subData.logo;
            if (!TextUtils.isEmpty(subData.new_logo)) {
                logoUrl = subData.new_logo;
            }
            // A failed load shows shop_default, and the image is drawn through GlideRoundTransform
            // with argument 2.
            Glide.with(mContext).load(logoUrl)
                    .error(R.mipmap.shop_default)
                    .transform(new GlideRoundTransform(mContext, 2))
                    .into((ImageView) viewHolder.getView(R.id.shop_logo));

            ViewGroup gp = viewHolder.getView(R.id.shop_new_info_gp);
            // When out of range, every child of shop_new_info_gp is hidden, and shop_item_qi is
            // then made visible with the notice, so it stays shown if it is one of those children.
            if (TextUtils.equals("1", subData.outOfRange)) {
                for (int i = 0; i < gp.getChildCount(); i++) {
                    gp.getChildAt(i).setVisibility(View.GONE);
                }
                viewHolder.getView(R.id.shop_item_qi).setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.shop_item_qi, "超出配送范围");
            } else {
                // Visibility is set both ways because a recycled row keeps whatever the previous
                // item left hidden.
                for (int i = 0; i < gp.getChildCount(); i++) {
                    gp.getChildAt(i).setVisibility(View.VISIBLE);
                }
                // Empty values fall back to defaults: an empty min_amount shows the currency
                // string plus "0", and an empty freight_price shows "免" instead of a price.
                viewHolder.setText(R.id.shop_item_qi, TextUtils.isEmpty(subData.min_amount) ? ResUtil.getString(R.string.钱) + "0" : mContext.getString(R.string.钱) + subData.min_amount)
                        .setText(R.id.shop_item_pei, TextUtils.isEmpty(subData.freight_price) ? "免" : ResUtil.getString(R.string.钱) + subData.freight_price)
                        .setText(R.id.shop_item_jun, TextUtils.isEmpty(subData.peopleCost) ? ResUtil.getString(R.string.钱) + "0" : ResUtil.getString(R.string.钱) + subData.peopleCost);
            }
            viewHolder.setText(R.id.shop_name, subData.title)
                    .setText(R.id.distance, subData.juli)
                    .setText(R.id.pei_time, subData.pei_time + ResUtil.getString(R.string.分钟));
            ((RatingBar) viewHolder.getView(R.id.shop_star)).setStar(Utils.toFloat(subData.score));
            int activityCount = 0;
            // This is an exact string match. "0.00" hides the new-user line, while "0" or an empty
            // value still shows it with that amount.
            if (TextUtils.equals("0.00", subData.first_amount)) {
                viewHolder.getView(R.id.new_user_layout).setVisibility(View.GONE);
            } else {
                viewHolder.getView(R.id.new_user_layout).setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.first_distance, ResUtil.getString(R.string.新用户首单优惠) + subData.first_amount + ResUtil.getString(R.string.元));
                activityCount++;
            }
            // Both an empty fullFree and "0" hide the full-free line, and only a shown promotion
            // adds to activityCount.
            if (TextUtils.isEmpty(subData.fullFree) || TextUtils.equals(subData.fullFree, "0")) {
                viewHolder.getView(R.id.my_manmian_layout).setVisibility(View.GONE);
            } else {
                viewHolder.getView(R.id.my_manmian_layout).setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.my_manmian, "满" + subData.fullFree + "元免配送费");
                activityCount++;
            }
            // recycled views may still carry the "div" tag from a previous item
            viewHolder.getView(R.id.manjian_layout).setTag(null);
            if (TextUtils.isEmpty(subData.youhui_title)) {
                viewHolder.getView(R.id.manjian_layout).setVisibility(View.GONE);
            } else {
                viewHolder.getView(R.id.manjian_layout).setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.manjian, subData.youhui_title);
                activityCount++;
                // The layout is tagged only when it is the third promotion counted. For example,
                // with the new-user and full-free lines both shown, this makes the count 3.
                if (activityCount > 2)
                    viewHolder.getView(R.id.manjian_layout).setTag("div");
            }
            viewHolder.getView(R.id.quan_layout).setTag(null);
            if (TextUtils.isEmpty(subData.coupon_title)) {
                viewHolder.getView(R.id.quan_layout).setVisibility(View.GONE);
            } else {
                viewHolder.getView(R.id.quan_layout).setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.quan, ResUtil.getString(R.string.商家) + subData.coupon_title + ResUtil.getString(R.string.优惠券可领));
                activityCount++;
                // The coupon layout is tagged when it is the third or fourth promotion counted.
                if (activityCount > 2)
                    viewHolder.getView(R.id.quan_layout).setTag("div");
            }

            // An is_new of "1" shows the new-shop badge and "2" shows the brand badge. Any other
            // value hides the tag view.
            if (subData.is_new.equals("1")) {
                viewHolder.getView(R.id.tag).setVisibility(View.VISIBLE);
                ((ImageView) viewHolder.getView(R.id.tag)).setImageResource(R.mipmap.new_shop);
            } else if (subData.is_new.equals("2")) {
                viewHolder.getView(R.id.tag).setVisibility(View.VISIBLE);
                ((ImageView) viewHolder.getView(R.id.tag)).setImageResource(R.mipmap.shop_pinpai);
            } else
                viewHolder.getView(R.id.tag).setVisibility(View.GONE);
            // A yy_status of "0" shows the closed text on a drawable background, and "2" shows the
            // busy text on a translucent orange colour. Other values hide the status.
            if (subData.yy_status.equals("0")) {
                viewHolder.getView(R.id.shop_status).setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.shop_status, R.string.打烊了);
                viewHolder.getView(R.id.shop_status).setBackgroundResource(R.drawable.shop_logo_text_bg);
            } else if (subData.yy_status.equals("2")) {
                viewHolder.getView(R.id.shop_status).setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.shop_status, R.string.繁忙中);
                viewHolder.getView(R.id.shop_status).setBackgroundColor(ResUtil.getColor(R.color.transparent_orange_80));
            } else
                viewHolder.getView(R.id.shop_status).setVisibility(View.GONE);
            // The divider line appears only when at least one promotion is shown.
            if (activityCount < 1) {
                viewHolder.getView(R.id.line).setVisibility(View.GONE);
            } else {
                viewHolder.getView(R.id.line).setVisibility(View.VISIBLE);
            }
            // This must run after every tag has been reset and set, so that the "div" layouts take
            // the item's saved open or closed state.
            showMore(viewHolder.getView(R.id.hcm_shop_toggle), subData.showMoreNow);
            // Example: all four promotions shown gives a count of 4, so the toggle reads
            // "...4个活动". A count of 2 or less never tags anything, and the toggle is hidden.
            if (activityCount > 2) {
                viewHolder.setText(R.id.hcm_shop_toggle, "..." + activityCount + "个活动");
                viewHolder.getView(R.id.hcm_shop_toggle).setVisibility(View.VISIBLE);
                // Registers the toggle with BaseQuickAdapter's child-click handling. Nothing in
                // this adapter changes showMoreNow.
                viewHolder.addOnClickListener(R.id.hcm_shop_toggle);
            } else {
                viewHolder.getView(R.id.hcm_shop_toggle).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @param v
     * @param isOpen 商店列表活动收起、展开效果
     */
    public void showMore(View v, boolean isOpen) {
        // When open, the up arrow is shown and the text is made transparent, so only the icon is
        // seen. When closed, the down arrow and the count text are shown.
        try {
            TextView t = (TextView) v;
            Drawable drawable;
            if (isOpen) {
                drawable = ResUtil.getDrawable(R.mipmap.hcm_icon_shangla);
                t.setTextColor(ResUtil.getColor(R.color.transparent));
            } else {
                drawable = ResUtil.getDrawable(R.mipmap.hcm_icon_xiala);
                t.setTextColor(ResUtil.getColor(R.color.second_txt_color));
            }
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            t.setCompoundDrawables(null, null, drawable, null);
            // The layout is looked up from the toggle's parent, so v must sit in the same row as
            // distance_layout.
            LinearLayout distanceLayout = (LinearLayout) ((View) v.getParent()).findViewById(R.id.distance_layout);
            for (int z = 0; z < distanceLayout.getChildCount(); z++) {
                View tmp = distanceLayout.getChildAt(z);
                // Only children tagged "div" are folded, and untagged promotion lines keep the
                // visibility that convert gave them.
                if (TextUtils.equals((String) tmp.getTag(), "div")) {
                    if (isOpen)
                        tmp.setVisibility(View.VISIBLE);
                    else
                        tmp.setVisibility(View.GONE);
                }
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder tmp = super.onCreateViewHolder(parent, viewType);
        // Scaling is done once for each created holder, not on every bind.
        AutoUtils.autoSize(tmp.getConvertView());
        return tmp;
    }
}
