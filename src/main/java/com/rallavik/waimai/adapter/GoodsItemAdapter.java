/*
 * Renders search results and shares the shop menu's cart: the count in each row is read from
 * Global.shop_maps by product_id, not from the Items, so rows match the menu. An add checks the
 * current count against the stock of the matching Product that findProduct finds in
 * Global.productsList. Then change writes the new count into shop_maps and that Product, adjusts
 * the category counter in Global.selectedProduct, and moves the shop totals. Nothing here redraws
 * the rows after a change, so that is left to code outside this adapter.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.GoodsDetailActivity;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.CateList;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.Product;
import com.rallavik.waimai.util.GlideRoundTransform;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import java.util.List;

/**
 * Products found by ShopSearchActivity, in the row of the shop's menu (adapter_goods_item). Plus
 * and minus change the same cart as the menu: the count in Global.shop_maps, the catalog product
 * in Global.productsList, the category count in Global.selectedProduct and the cart totals. Then
 * goodsListener.orderTips is called, with a ball to fly to the cart on an add. Spec products are
 * chosen on the product screen.
 */
public class GoodsItemAdapter extends BaseAdapter {
    private Context context;
    private List<Items> items;
    /**
     * Must be set through setGoodsListener before any plus or minus click.
     */
    private OnGoodsListener goodsListener;

    public interface OnGoodsListener {
        void orderTips(ImageView ball, int[] startLocation);
    }

    public GoodsItemAdapter(Context context) {
        this.context = context;
    }

    public void setGoodsListener(OnGoodsListener goodsListener) {
        this.goodsListener = goodsListener;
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_goods_item, viewGroup, false);
        }
        final Items item = items.get(i);
        ((TextView) view.findViewById(R.id.goods_name)).setText(item.title);
        ((TextView) view.findViewById(R.id.goods_sell_count)).setText(context.getString(R.string.售出) + item.sales + context.getString(R.string.no份));
        ((TextView) view.findViewById(R.id.goods_money)).setText(context.getString(R.string.钱) + item.price);
        // isQiniu "1" takes the photo from Api.qiniu_host, and any other value from
        // Api.BASE_FILE_URL; photo is appended as is.
        String photoUrl = (TextUtils.equals("1", item.isQiniu) ? Api.qiniu_host : Api.BASE_FILE_URL) + item.photo;
        Glide.with(context)
                .load(photoUrl)
                .error(R.mipmap.shop_default)
                .transform(new GlideRoundTransform(context, 2))
                .into((ImageView) view.findViewById(R.id.goods_img));

        TextView chooseSpec = (TextView) view.findViewById(R.id.choose_specification);
        View addLayout = view.findViewById(R.id.goods_add_layout);
        // For a spec product, plus and minus give way to choose_specification, because its variant
        // is picked on GoodsDetailActivity.
        if (TextUtils.equals("1", item.is_spec)) {
            chooseSpec.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
            chooseSpec.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent goodsI = new Intent(context, GoodsDetailActivity.class);
                    goodsI.putExtra("product_id", item.product_id);
                    // position and section are looked up in Global.shop_goods_maps and
                    // shop_type_maps by product id and category id; key names the shop's cart as
                    // "shop_" plus shop_id.
                    goodsI.putExtra("position", Global.shop_goods_maps.get(item.product_id));
                    goodsI.putExtra("section", Global.shop_type_maps.get(item.cate_id));
                    goodsI.putExtra("key", "shop_" + item.shop_id);
                    context.startActivity(goodsI);
                }
            });
        } else {
            chooseSpec.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);
        }

        // A count of null (never added) or 0 hides the minus button and the count.
        Integer number = Global.shop_maps.get(item.product_id);
        ImageView reduce = (ImageView) view.findViewById(R.id.goods_reduce);
        TextView count = (TextView) view.findViewById(R.id.selected_count);
        if (number != null && number != 0) {
            reduce.setVisibility(View.VISIBLE);
            count.setVisibility(View.VISIBLE);
            count.setText(String.valueOf(number));
        } else {
            reduce.setVisibility(View.GONE);
            count.setVisibility(View.GONE);
        }

        view.findViewById(R.id.goods_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Product product = findProduct(item.product_id);
                // A product missing from the shop's menu cannot go into the cart, which is built
                // from that menu.
                float stock = product == null ? 0 : Utils.toFloat(product.stock);
                int num = count(item.product_id);
                // Stock is compared as a float; for example stock "3" with 3 already in the cart
                // refuses the add, and stock 0 refuses every add.
                if (num >= stock) {
                    ToastUtil.show(context, R.string.不能再加啦);
                    return;
                }
                // The new absolute count and the step are passed separately: the count goes into
                // the maps, and the step moves the totals.
                change(item, num + 1, 1);
                int[] startLocation = new int[2];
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
                // The count is read again at click time, not taken from bind time, because the
                // menu may have changed it since.
                int num = count(item.product_id);
                if (num == 0) {
                    ToastUtil.show(context, R.string.不能再减啦);
                    return;
                }
                change(item, num - 1, -1);
                goodsListener.orderTips(null, null);
            }
        });
        return view;
    }

    /**
     * Cart count of a product, or 0 when it was never added.
     */
    private int count(String pid) {
        Integer num = Global.shop_maps.get(pid);
        return num == null ? 0 : num;
    }

    /** The first product with this id in the shop's menu, or null. */
    private Product findProduct(String pid) {
        // Searches every category of the menu on each add.
        for (CateList cate : Global.productsList) {
            for (Product p : cate.product) {
                if (TextUtils.equals(p.product_id, pid)) {
                    return p;
                }
            }
        }
        return null;
    }

    /**
     * Sets the product's count to num everywhere the cart keeps it and moves the totals by one
     * unit in the given direction (1 or -1).
     */
    private void change(Items item, int num, int step) {
        Global.shop_maps.put(item.product_id, num);
        // The inner break stops only that category's loop, so every category is searched and a
        // product listed under several of them gets the count in each.
        for (CateList cate : Global.productsList) {
            for (Product p : cate.product) {
                if (TextUtils.equals(p.product_id, item.product_id)) {
                    p.number = num;
                    break;
                }
            }
        }
        // This counter drives the badge in LeftAdapter; for example 1 plus step -1 gives 0, so the
        // entry is removed instead of being stored as 0.
        Integer cateCount = Global.selectedProduct.get(item.cate_id);
        int newCount = (cateCount == null ? 0 : cateCount) + step;
        if (newCount > 0) {
            Global.selectedProduct.put(item.cate_id, newCount);
        } else {
            Global.selectedProduct.remove(item.cate_id);
        }
        Global.shop_number += step;
        // price is parsed from its string on every change; for example "8.5" with step 1 adds 8.5.
        Global.shop_totalprice += step * Float.parseFloat(item.price);
    }
}
