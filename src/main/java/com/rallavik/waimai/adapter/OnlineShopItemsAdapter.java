/*
 * Binds shop Items into list rows: logo, name, distance, star score, summary and up to three
 * promotion tags. convert marks the tags that hide on collapse with the "div" tag and then calls
 * showMore, which reads those marks to show or hide them and restyle the toggle. The collapsed or
 * expanded state comes from each item's showMoreNow, so it follows the item rather than the
 * recycled row. Clicks on the row area and the toggle are registered as child clicks of the
 * adapter.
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
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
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

/**
 * 店铺列表适配器
 */
public class OnlineShopItemsAdapter extends BaseQuickAdapter<Items, BaseViewHolder> {

    public OnlineShopItemsAdapter() {
        super(R.layout.adapter_online_shop_item);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Items subData) {
        // Any exception while binding is printed, and the rest of the row keeps whatever the
        // recycled view last showed.
        try {
            //给item注册点击事件
            viewHolder.addOnClickListener(R.id.hcm_tmp15);

            // A non-empty new_logo is used as the full URL in place of the base file URL plus
            // logo. A failed load shows the default shop image, drawn with rounded corners of
            // radius 2.
            String imgUrl = Api.BASE_FILE_URL + subData.logo;
            if (!TextUtils.isEmpty(subData.new_logo)) {
                imgUrl = subData.new_logo;
            }
            //给商家logo设置图片
            Glide.with(mContext).load(imgUrl).error(R.mipmap.shop_default).transform(new BitmapTransformation[]{new GlideRoundTransform(mContext, 2)}).into((ImageView) viewHolder.getView(R.id.shop_logo));

            //设置商家名称
            viewHolder.setText(R.id.shop_name, subData.title);

            //设置商家距离
            viewHolder.setText(R.id.distance, subData.juli);

            //设置星级
            ((RatingBar) viewHolder.getView(R.id.shop_star)).setStar(Utils.toFloat(subData.score));

            //设置汇总描述
            viewHolder.setText(R.id.shop_desc, subData.shop_desc);


            //设置活动标签的个数
            int tagCount = 0;

            //新用户首单
            viewHolder.getView(R.id.new_user_layout).setVisibility(View.GONE);

            //满免配送费
            if (TextUtils.isEmpty(subData.fullFree) || TextUtils.equals(subData.fullFree, "0")) {
                viewHolder.getView(R.id.my_manmian_layout).setVisibility(View.GONE);
            } else {
                viewHolder.getView(R.id.my_manmian_layout).setVisibility(View.VISIBLE);
                // E.g. fullFree "20" shows 满20元免配送费, while empty or "0" hides the tag and does not
                // count it.
                viewHolder.setText(R.id.my_manmian, "满" + subData.fullFree + "元免配送费");
                tagCount++;
            }

            //满减活动标签
            if (TextUtils.isEmpty(subData.youhui_title)) {
                viewHolder.getView(R.id.manjian_layout).setVisibility(View.GONE);
            } else {
                viewHolder.getView(R.id.manjian_layout).setVisibility(View.VISIBLE);
                viewHolder.setText(R.id.manjian, subData.youhui_title);
                tagCount++;

                if (tagCount > 2) viewHolder.getView(R.id.manjian_layout).setTag("div");
            }

            //优惠券活动标签
            viewHolder.getView(R.id.quan_layout).setVisibility(View.VISIBLE);
            viewHolder.setText(R.id.quan, "支持饭团兔优惠券");
            tagCount++;

            // When all three tags are shown (tagCount 3), the coupon tag is marked to hide on
            // collapse. Otherwise the mark is cleared so a recycled row does not keep one from an
            // earlier shop.
            viewHolder.getView(R.id.quan_layout).setTag(tagCount > 2 ? "div" : null);


            // Runs after the tags are set, since showMore shows or hides views by their current
            // "div" mark.
            showMore(viewHolder.getView(R.id.hcm_shop_toggle), subData.showMoreNow);

            // E.g. both optional tags present gives tagCount 3, so the toggle reads "...3个活动" and
            // becomes clickable; with fewer tags it is hidden.
            if (tagCount > 2) {
                viewHolder.setText(R.id.hcm_shop_toggle, "..." + tagCount + "个活动");
                viewHolder.getView(R.id.hcm_shop_toggle).setVisibility(View.VISIBLE);
                viewHolder.addOnClickListener(R.id.hcm_shop_toggle);
            } else {
                viewHolder.getView(R.id.hcm_shop_toggle).setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * check true means expanded: the up arrow is shown and the label text made transparent, while
     * false shows the down arrow and the label in secondary text color. The view must be a
     * TextView whose parent holds a LinearLayout with id distance_layout.
     */
    public void showMore(View view, boolean check) {
        try {
            TextView toggle = (TextView) view;

            Drawable drawable;
            if (check) {//展开
                drawable = ResUtil.getDrawable(R.mipmap.hcm_icon_shangla);
                toggle.setTextColor(ResUtil.getColor(R.color.transparent));
            } else {//收起
                drawable = ResUtil.getDrawable(R.mipmap.hcm_icon_xiala);
                toggle.setTextColor(ResUtil.getColor(R.color.second_txt_color));
            }

            // setCompoundDrawables draws nothing for a drawable without bounds, so its minimum
            // size is set first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            toggle.setCompoundDrawables(null, null, drawable, null);

			/*设置优惠列表展示*/
            View parentView = (View) view.getParent();
            LinearLayout distanceLayout = (LinearLayout) parentView.findViewById(R.id.distance_layout);
            for (int index = 0; index < distanceLayout.getChildCount(); index++) {
                View childView = distanceLayout.getChildAt(index);
                // A child tag that is not a String throws here; the exception is printed and the
                // remaining children are left unchanged.
                String tag = (String) childView.getTag();
                if (TextUtils.equals(tag, "div")) {
                    if (check) {
                        childView.setVisibility(View.VISIBLE);
                    } else {
                        childView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // AutoUtils scaling runs once per created holder, not on every bind.
        BaseViewHolder viewHolder = super.onCreateViewHolder(parent, viewType);
        AutoUtils.autoSize(viewHolder.getConvertView());
        return viewHolder;
    }
}
