/*
 * Each row's plus and minus listeners capture the ProductInfo at that position and go through
 * change, which updates that object and the shared Global mall-cart fields and then redraws the
 * list. The count and minus button shown in a row come from product.number on the objects passed
 * to setProduct; this adapter only writes Global.found_maps. The OnGoodsListener given at
 * construction is told about every accepted plus or minus.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.FoundGoodsDetailsActivity;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.ProductInfo;
import com.rallavik.waimai.util.ToastUtil;

import java.util.List;

/**
 * Mall products of FoundActivity: photo, title, sales, price and points. Plus and minus change
 * the mall cart as the product screen does: the count in Global.found_maps (99 at most) and the
 * totals Global.number, Global.totalprice and Global.jifen. Then goodsListener.orderTips is
 * called, with a ball to fly to the cart on an add. The photo opens the product screen.
 */
public class FoundItemAdapter extends BaseAdapter {
    private Context context;
    private List<ProductInfo> products;
    /**
     * Called after each accepted plus or minus; it must be non-null before any click.
     */
    private OnGoodsListener goodsListener;

    public interface OnGoodsListener {
        /**
         * On an add, ball is a new 60x60 image and startLocation the plus button's window
         * coordinates; on a remove both are null.
         */
        void orderTips(ImageView ball, int[] startLocation);
    }

    public FoundItemAdapter(Context context, OnGoodsListener goodsListener) {
        this.context = context;
        this.goodsListener = goodsListener;
    }

    public void setProduct(List<ProductInfo> products) {
        this.products = products;
    }

    @Override
    public int getCount() {
        // A list not yet set counts as empty.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int i) {
        return products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_goods_item, viewGroup, false);
        }
        // Final so the listeners below can capture it; every bind installs new listeners tied to
        // this row's product.
        final ProductInfo product = products.get(i);
        ((TextView) view.findViewById(R.id.goods_name)).setText(product.title);
        ((TextView) view.findViewById(R.id.goods_sell_count)).setText(context.getString(R.string.售出) + product.sales + context.getString(R.string.no份));
        ((TextView) view.findViewById(R.id.goods_money)).setText(context.getString(R.string.钱) + product.price + "+" + product.jifen + "积分");
        ImageView img = (ImageView) view.findViewById(R.id.goods_img);
        // Glide loads asynchronously into the recycled ImageView, and a failed load shows
        // shop_default.
        Glide.with(context).load(Api.BASE_FILE_URL + product.photo).error(R.mipmap.shop_default).into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FoundGoodsDetailsActivity.class);
                intent.putExtra("product_id", product.product_id);
                context.startActivity(intent);
            }
        });

        ImageView reduce = (ImageView) view.findViewById(R.id.goods_reduce);
        TextView count = (TextView) view.findViewById(R.id.selected_count);
        // Minus and count are hidden at zero; the first add reveals them through the redraw in
        // change.
        reduce.setVisibility(product.number == 0 ? View.GONE : View.VISIBLE);
        count.setVisibility(product.number == 0 ? View.GONE : View.VISIBLE);
        count.setText(String.valueOf(product.number));

        view.findViewById(R.id.goods_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 99 a toast appears and nothing changes, so 98 can become 99 but the next tap
                // is refused.
                if (product.number == 99) {
                    ToastUtil.show(context, R.string.不能再加啦);
                    return;
                }
                change(product, 1);
                int[] startLocation = new int[2];
                // The ball starts from the plus button's position in the window.
                v.getLocationInWindow(startLocation);
                ImageView ball = new ImageView(context);
                ball.setImageResource(R.mipmap.icon_ball_anim);
                ball.setLayoutParams(new LinearLayout.LayoutParams(60, 60));
                goodsListener.orderTips(ball, startLocation);
            }
        });
        reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the count from going below zero; a remove makes no ball.
                if (product.number == 0) {
                    ToastUtil.show(context, R.string.不能再减啦);
                    return;
                }
                change(product, -1);
                goodsListener.orderTips(null, null);
            }
        });
        return view;
    }

    /** Moves the product's count and the mall cart totals by one unit (step 1 or -1). */
    private void change(ProductInfo product, int step) {
        // The count is changed first so that found_maps stores the new value.
        product.number += step;
        Global.found_maps.put(product.product_id, product.number);
        Global.number += step;
        // price is parsed from its string on every change; for example price "12.5" with step -1
        // lowers totalprice by 12.5, and jifen drops by the product's points.
        Global.totalprice += step * Float.parseFloat(product.price);
        Global.jifen += step * product.jifen;
        // Rebinds every row so the minus button and count match the new number.
        notifyDataSetChanged();
    }
}
