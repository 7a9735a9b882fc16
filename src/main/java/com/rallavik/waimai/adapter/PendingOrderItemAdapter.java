/*
 * Builds one list row per order in items, showing the shop, time, cancel reason, products, item
 * count and total, and choosing the status text and up to three action buttons from the order's
 * online_pay, order_status, pay_status, pei_type, staff_id and comment_status strings. getView
 * takes the row's ViewHolder, filled through ButterKnife, from the view tag and resets the shared
 * visibility. It then walks one if/else chain for online_pay "0" and another for every other value
 * to set labels, styles and click listeners. The "cancle", "cuidan" and "complete" actions go back
 * to the owner through OnDeleteListener with the row position. The reorder buttons rebuild the
 * cart held in Global's static fields, through addSpecOrDescProduct, and open ShopActivity. Any
 * exception while binding is caught, so a row view is still returned.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.PictureDisplayActivity;
import com.rallavik.waimai.activity.ShopActivity;
import com.rallavik.waimai.activity.ShopEvaluateActivity;
import com.rallavik.waimai.activity.ShopOrderPayActivity;
import com.rallavik.waimai.model.AddrInfos;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.Product;
import com.rallavik.waimai.util.GlideRoundTransform;
import com.rallavik.waimai.util.QRCodeUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.ListViewForListView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Holds no per-row state except the ViewHolder kept in each row view's tag. Each getView call
 * rebuilds every visible detail and listener from items.
 */
public class PendingOrderItemAdapter extends BaseAdapter {

    /**
     * Used to inflate rows, resolve strings and colors, load logos with Glide, and start each
     * activity opened from a row. No intent flags are added before startActivity, so this is
     * expected to be an Activity context.
     */
    Context context;
    /**
     * The orders shown, one row each, by position. Listeners look up items.get(i) when tapped
     * rather than at bind time, so a tap after setItems reads whichever order now sits at the
     * stored position.
     */
    List<Items> items;


    /**
     * Receives the cancel, urge and confirm actions with the row position. It is dereferenced
     * without a null check, so the owner must supply one before those buttons can be tapped.
     */
    private OnDeleteListener deleteListener;

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged itself for the list to
     * redraw with the new orders.
     */
    public void setItems(List<Items> items) {
        this.items = items;
    }

    public PendingOrderItemAdapter(Context context, OnDeleteListener deleteListener) {
        this.context = context;
        this.deleteListener = deleteListener;
    }

    @Override
    public int getCount() {
        // Returns 0 while items is null, so the ListView can be attached before the first setItems
        // without getView running.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Has no bounds or null check. It relies on the ListView asking only for positions below
        // getCount.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across setItems calls.
        return i;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        // Everything up to the nested goods list runs inside this try. A null field or an
        // unparsable number anywhere aborts the rest of the bind, and the catch below returns the
        // row as it stands.
        try {
            ViewHolder viewHolder;
            if (view == null) {
                // Inflating with a null parent means the layout root's own layout params are not
                // applied; the ListView gives the row default params instead.
                view = LayoutInflater.from(context).inflate(R.layout.adapter_order_item, null);
                viewHolder = new ViewHolder(view);
                // Storing the holder in the tag is what lets the else branch skip the view lookups
                // on recycled rows.
                view.setTag(viewHolder);
            } else {
                // A recycled row always carries the ViewHolder set when it was first inflated
                // here.
                viewHolder = (ViewHolder) view.getTag();
            }

            //判断是否是自提
            if (items.get(i).pei_type.equals("3")) {
                viewHolder.mZitiTv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.mZitiTv.setVisibility(View.GONE);
            }

            //显示商店名字
            viewHolder.mNameTv.setText(items.get(i).shop.title);

            // The position goes into the tag and is read back in onClick, so the single listener
            // attached on each bind always opens the shop of the order this row currently shows.
            viewHolder.mNameTv.setTag(i);  //点击到商家
            viewHolder.mNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This local i shadows the getView parameter and comes from the tag set just
                    // above.
                    Integer i = (Integer) view.getTag();
                    // Global.isQRImage is set to true before the shop screen opens; the QR buttons
                    // further down assign it the result of createQRImage instead.
                    Global.isQRImage = true;
                    Log.e("++++++++++", "Tag11=" + Global.Tag);
                    Intent intent = new Intent();
                    intent.setClass(context, ShopActivity.class);
                    // Takes the id from the nested shop object, while the reorder handlers use the
                    // order's own shop_id field.
                    intent.putExtra("shop_id", items.get(i).shop.shop_id);
                    // Only order_type "1" adds from=online. Any other value, including null,
                    // starts ShopActivity without that extra.
                    if (TextUtils.equals("1", items.get(i).order_type)) {
                        intent.putExtra("from", "online");
                    }
                    context.startActivity(intent);
                }
            });


            //显示商店logo
            AddrInfos mAddrInfos = items.get(i).shop;
            // A null shop falls back to the default image instead of leaving the previous order's
            // logo on a recycled ImageView.
            if (mAddrInfos != null) {

                // The logo path is appended to Api.BASE_FILE_URL; for example, logo "a.png" gives
                // BASE_FILE_URL followed by "a.png". A non-empty new_logo replaces the whole URL
                // and is used as it stands, with no base prepended.
                String logoUrl = Api.BASE_FILE_URL + mAddrInfos.logo;
                if (!TextUtils.isEmpty(mAddrInfos.new_logo)) {
                    logoUrl = mAddrInfos.new_logo;
                }
                // If the load fails, R.mipmap.shop_default is shown, the same image used for a
                // null shop. The result goes through GlideRoundTransform before it is drawn into
                // mLogoIv.
                Glide.with(context)
                        .load(logoUrl)
                        .error(R.mipmap.shop_default)
                        .transform(new GlideRoundTransform(context, 2))
                        .into(viewHolder.mLogoIv);
            } else {
                viewHolder.mLogoIv.setImageResource(R.mipmap.shop_default);
            }


            //显示理由
            if (TextUtils.equals(items.get(i).order_status, "-1") && !TextUtils.isEmpty(items.get(i).reason)) {
                // The reason is shown only when order_status is "-1" and the reason is non-empty;
                // TextUtils.equals also tolerates a null order_status here.
                viewHolder.mShopReason.setText(items.get(i).reason);
            } else {
                // Clearing with null removes a reason left on a recycled row by an earlier
                // cancelled order.
                viewHolder.mShopReason.setText(null);
            }

            // Resets for recycled rows: only pickup branches show mThirdTv, one paid-cancelled
            // branch hides mBottomLl, and several branches hide mLeftTv. Each branch relies on
            // this starting state.
            viewHolder.mThirdTv.setVisibility(View.GONE);
            viewHolder.mBottomLl.setVisibility(View.VISIBLE);
            viewHolder.mLeftTv.setVisibility(View.VISIBLE);
            // The two leading spaces separate the time from the text before it. Utils.recentDate
            // formats the raw dateline string.
            viewHolder.mTimeTv.setText("  " + Utils.recentDate(items.get(i).dateline));
            // online_pay "0" selects this first chain. Any other value, such as "1", goes to the
            // else chain further down, and a null value throws into the outer catch.
            if (items.get(i).online_pay.equals("0")) {
                // Within this chain, branches are tested in order and the first match wins. An
                // order_status outside "-1", "0", "1", "3", "4" and "8" matches none, so the row
                // keeps the status text and button setup the recycled view last had.
                if (items.get(i).order_status.equals("-1")) {
                    viewHolder.mStatusTv.setText(R.string.订单已取消);
                    // The left button is hidden here, so only the reorder button on the right
                    // shows.
                    viewHolder.mLeftTv.setVisibility(View.GONE);
                    viewHolder.mRightTv.setVisibility(View.VISIBLE);
                    viewHolder.mRightTv.setText(R.string.再来一单);
                    // Listeners in this chain capture the final parameter i directly rather than
                    // reading a view tag. Each bind attaches a new listener, so the captured value
                    // always matches the row's current position.
                    viewHolder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Prints the product count and position to standard output before the
                            // cart is rebuilt.
                            System.out.println("oreo " + items.get(i).products.size() + " position " + i);
                            // Reorder starts by emptying the four Global cart fields so that no
                            // earlier selection leaks into the new cart; every reorder handler in
                            // this class repeats the same steps.
                            Global.shop_number = 0;
                            Global.shop_totalprice = 0;
                            Global.shop_maps.clear();
                            // Global.Tag is set to "Again" before ShopActivity starts; the
                            // shop-name handler logs this same field.
                            Global.Tag = "Again";
                            Global.selectedProduct4Des.clear();
                            // Each product_number must parse as an int and each product_price as a
                            // float. This handler runs outside getView's try, so a bad value is
                            // not caught here.
                            for (int j = 0; j < items.get(i).products.size(); j++) {
                                // Accumulates the cart totals; for example, products (2 × "3.5")
                                // and (1 × "10") give shop_number 3 and shop_totalprice 2 × 3.5 +
                                // 1 × 10 = 17.0.
                                Global.shop_number += Integer.parseInt(items.get(i).products.get(j).product_number);
                                Global.shop_totalprice +=
                                        Float.parseFloat(items.get(i).products.get(j).product_price) *
                                                Integer.parseInt(items.get(i).products.get(j).product_number);
                                // Keyed by product_id. A product id that appears twice in one
                                // order keeps only the later count in shop_maps, while shop_number
                                // above still adds both.
                                Global.shop_maps.put(items.get(i).products.get(j).product_id, Integer.parseInt(items.get(i).products.get(j).product_number));
                                // Products that have a spec also get an entry in
                                // Global.selectedProduct4Des, which is cleared above for this
                                // purpose.
                                addSpecOrDescProduct(items.get(i).products.get(j));
                            }
                            Intent shopI = new Intent(context, ShopActivity.class);
                            // The shop id comes from the order itself, not from the nested shop
                            // object used by the shop-name click.
                            shopI.putExtra("shop_id", items.get(i).shop_id);
                            if (TextUtils.equals("1", items.get(i).order_type)) {
                                shopI.putExtra("from", "online");
                            }
                            context.startActivity(shopI);
                        }
                    });
                } else if (items.get(i).order_status.equals("0")) {  //待接单

                    // A pei_type "3" order waiting in status "0" gets all three buttons: reorder
                    // on the third, QR display on the left and cancel on the right.
                    if (items.get(i).pei_type.equals("3")) {
                        viewHolder.mStatusTv.setText(R.string.订单待接单);
                        // This text is overwritten further down in the same branch with the cancel
                        // label, so only the later text shows.
                        viewHolder.mRightTv.setText(R.string.自提码);
                        // Only pickup branches make the third button visible; the reset near the
                        // top hides it again for rows bound later.
                        viewHolder.mThirdTv.setVisibility(View.VISIBLE);
                        viewHolder.mThirdTv.setText(R.string.再来一单);
                        viewHolder.mThirdTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                        viewHolder.mThirdTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                        // Same reorder steps as the other handlers, attached to the third button
                        // instead of the left or right one.
                        viewHolder.mThirdTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Global.shop_number = 0;
                                Global.shop_totalprice = 0;
                                Global.shop_maps.clear();
                                Global.Tag = "Again";
                                Global.selectedProduct4Des.clear();
                                for (int j = 0; j < items.get(i).products.size(); j++) {
                                    Global.shop_number += Integer.parseInt(items.get(i).products.get(j).product_number);
                                    Global.shop_totalprice +=
                                            Float.parseFloat(items.get(i).products.get(j).product_price) *
                                                    Integer.parseInt(items.get(i).products.get(j).product_number);
                                    Global.shop_maps.put(items.get(i).products.get(j).product_id, Integer.parseInt(items.get(i).products.get(j).product_number));
                                    addSpecOrDescProduct(items.get(i).products.get(j));
                                }
                                Intent shopI = new Intent(context, ShopActivity.class);
                                shopI.putExtra("shop_id", items.get(i).shop_id);
                                if (TextUtils.equals("1", items.get(i).order_type)) {
                                    shopI.putExtra("from", "online");
                                }
                                context.startActivity(shopI);
                            }
                        });
                        // The left button shows the pickup code; the same visibility call appears
                        // twice in this block with no further effect.
                        viewHolder.mLeftTv.setVisibility(View.VISIBLE);
                        viewHolder.mLeftTv.setText(R.string.自提码);
                        viewHolder.mLeftTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                        viewHolder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                        viewHolder.mLeftTv.setVisibility(View.VISIBLE);
                        viewHolder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setClass(context, PictureDisplayActivity.class);
                                // The spend number is passed both as an extra and as the QR
                                // content. A null detail throws inside onClick, which is outside
                                // the outer catch.
                                intent.putExtra("spend_number", items.get(i).detail.spend_number);
                                // createQRImage writes a 300 by 300 image for the spend number to
                                // Global.filePath. Its result is stored in Global.isQRImage before
                                // PictureDisplayActivity starts.
                                Global.isQRImage = QRCodeUtil.createQRImage(context, "black", items.get(i).detail.spend_number, 300, 300, null, Global.filePath);
                                context.startActivity(intent);
                            }
                        });
                        viewHolder.mRightTv.setText(R.string.取消订单);
                        viewHolder.mRightTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                        viewHolder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                        viewHolder.mRightTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel is delegated with type "cancle" and an empty value; the
                                // urge and confirm actions pass null instead.
                                deleteListener.delete("cancle", i, "");
                            }
                        });

                    } else {
                        // For non-pickup orders in status "0", the right button cancels and the
                        // left button reorders; the third button stays hidden by the reset.
                        viewHolder.mStatusTv.setText(R.string.订单待接单);
                        viewHolder.mRightTv.setText(R.string.取消订单);
                        viewHolder.mRightTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                        viewHolder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                        // This visibility call is repeated below just before the left button's
                        // label is set, so the extra call changes nothing.
                        viewHolder.mLeftTv.setVisibility(View.VISIBLE);
                        viewHolder.mRightTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteListener.delete("cancle", i, "");
                            }
                        });

                        viewHolder.mLeftTv.setVisibility(View.VISIBLE);
                        viewHolder.mLeftTv.setText(R.string.再来一单);
                        viewHolder.mLeftTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                        viewHolder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                        // The left button here runs the same reorder steps, attached for this
                        // row's captured position.
                        viewHolder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Global.shop_number = 0;
                                Global.shop_totalprice = 0;
                                Global.shop_maps.clear();
                                Global.Tag = "Again";
                                Global.selectedProduct4Des.clear();
                                for (int j = 0; j < items.get(i).products.size(); j++) {
                                    Global.shop_number += Integer.parseInt(items.get(i).products.get(j).product_number);
                                    Global.shop_totalprice +=
                                            Float.parseFloat(items.get(i).products.get(j).product_price) *
                                                    Integer.parseInt(items.get(i).products.get(j).product_number);
                                    Global.shop_maps.put(items.get(i).products.get(j).product_id, Integer.parseInt(items.get(i).products.get(j).product_number));
                                    addSpecOrDescProduct(items.get(i).products.get(j));
                                }

                                Intent shopI = new Intent(context, ShopActivity.class);
                                shopI.putExtra("shop_id", items.get(i).shop_id);
                                if (TextUtils.equals("1", items.get(i).order_type)) {
                                    shopI.putExtra("from", "online");
                                }
                                context.startActivity(shopI);
                            }
                        });

                    }
                } else if (items.get(i).order_status.equals("1")) { //处理中
                    // Pickup orders in status "1" get the same three-button layout as status "0"
                    // pickup; only the status string differs.
                    if (items.get(i).pei_type.equals("3")) {
                        viewHolder.mStatusTv.setText(R.string.订单已接单);
                        viewHolder.mThirdTv.setVisibility(View.VISIBLE);
                        viewHolder.mThirdTv.setText(R.string.再来一单);
                        viewHolder.mThirdTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                        viewHolder.mThirdTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                        viewHolder.mThirdTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Global.shop_number = 0;
                                Global.shop_totalprice = 0;
                                Global.shop_maps.clear();
                                Global.Tag = "Again";
                                Global.selectedProduct4Des.clear();
                                for (int j = 0; j < items.get(i).products.size(); j++) {
                                    Global.shop_number += Integer.parseInt(items.get(i).products.get(j).product_number);
                                    Global.shop_totalprice +=
                                            Float.parseFloat(items.get(i).products.get(j).product_price) *
                                                    Integer.parseInt(items.get(i).products.get(j).product_number);
                                    Global.shop_maps.put(items.get(i).products.get(j).product_id, Integer.parseInt(items.get(i).products.get(j).product_number));
                                    addSpecOrDescProduct(items.get(i).products.get(j));
                                }
                                Intent shopI = new Intent(context, ShopActivity.class);
                                shopI.putExtra("shop_id", items.get(i).shop_id);
                                if (TextUtils.equals("1", items.get(i).order_type)) {
                                    shopI.putExtra("from", "online");
                                }
                                context.startActivity(shopI);
                            }
                        });
                        viewHolder.mLeftTv.setVisibility(View.VISIBLE);
                        viewHolder.mLeftTv.setText(R.string.自提码);
                        viewHolder.mLeftTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                        viewHolder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                        viewHolder.mLeftTv.setVisibility(View.VISIBLE);
                        viewHolder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent();
                                intent.setClass(context, PictureDisplayActivity.class);
                                intent.putExtra("spend_number", items.get(i).detail.spend_number);
                                Global.isQRImage = QRCodeUtil.createQRImage(context, "black", items.get(i).detail.spend_number, 300, 300, null, Global.filePath);
                                context.startActivity(intent);
                            }
                        });
                        viewHolder.mRightTv.setText(R.string.取消订单);
                        viewHolder.mRightTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                        viewHolder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                        viewHolder.mRightTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                deleteListener.delete("cancle", i, "");
                            }
                        });
                    } else {
                        // Non-pickup orders in status "1" put reorder on the right and the urge
                        // action on the left.
                        viewHolder.mStatusTv.setText(R.string.订单已接单);
                        viewHolder.mRightTv.setText(R.string.再来一单);
                        viewHolder.mRightTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                        viewHolder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                        viewHolder.mLeftTv.setVisibility(View.VISIBLE);
                        viewHolder.mLeftTv.setText(R.string.催单);
                        viewHolder.mLeftTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                        viewHolder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                        viewHolder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The urge action is delegated as type "cuidan" with a null value
                                // and the row position.
                                deleteListener.delete("cuidan", i, null);
                            }
                        });
                        viewHolder.mRightTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {//再来一单
                                Global.shop_number = 0;
                                Global.shop_totalprice = 0;
                                Global.shop_maps.clear();
                                Global.Tag = "Again";
                                Global.selectedProduct4Des.clear();
                                for (int j = 0; j < items.get(i).products.size(); j++) {
                                    Global.shop_number += Integer.parseInt(items.get(i).products.get(j).product_number);
                                    Global.shop_totalprice +=
                                            Float.parseFloat(items.get(i).products.get(j).product_price) *
                                                    Integer.parseInt(items.get(i).products.get(j).product_number);
                                    Global.shop_maps.put(items.get(i).products.get(j).product_id, Integer.parseInt(items.get(i).products.get(j).product_number));
                                    addSpecOrDescProduct(items.get(i).products.get(j));
                                }
                                Intent shopI = new Intent(context, ShopActivity.class);
                                shopI.putExtra("shop_id", items.get(i).shop_id);
                                if (TextUtils.equals("1", items.get(i).order_type)) {
                                    shopI.putExtra("from", "online");
                                }
                                context.startActivity(shopI);
                            }
                        });
                    }
                } else if (items.get(i).order_status.equals("3")) {//待确认送达
                    // Status "3" picks its status text by pei_type. For "0" it is a fixed string.
                    // For "1" the text depends on whether staff_id is "0". For any other pei_type,
                    // the status text of the recycled row stays.
                    if (items.get(i).pei_type.equals("0")) {
                        viewHolder.mStatusTv.setText("正在配送");
                    } else if (items.get(i).pei_type.equals("1")) {
                        // A null staff_id throws here and is caught by the outer catch, which
                        // skips the rest of the bind.
                        if (!items.get(i).staff_id.equals("0")) {
                            viewHolder.mStatusTv.setText(R.string.配送员正在取餐);
                        } else {
                            viewHolder.mStatusTv.setText("商家已接单");
                        }
                    }
                    // In status "3" the right button urges and the left button reorders; no text
                    // color is set for the left button, so it keeps its previous color.
                    viewHolder.mRightTv.setText(R.string.催单);
                    viewHolder.mRightTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                    viewHolder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                    viewHolder.mLeftTv.setText(R.string.再来一单);
                    viewHolder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                    viewHolder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            deleteListener.delete("cuidan", i, null);
                        }
                    });
                    viewHolder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Global.shop_number = 0;
                            Global.shop_totalprice = 0;
                            Global.shop_maps.clear();
                            Global.Tag = "Again";
                            Global.selectedProduct4Des.clear();
                            for (int j = 0; j < items.get(i).products.size(); j++) {
                                Global.shop_number += Integer.parseInt(items.get(i).products.get(j).product_number);
                                Global.shop_totalprice +=
                                        Float.parseFloat(items.get(i).products.get(j).product_price) *
                                                Integer.parseInt(items.get(i).products.get(j).product_number);
                                Global.shop_maps.put(items.get(i).products.get(j).product_id, Integer.parseInt(items.get(i).products.get(j).product_number));
                                addSpecOrDescProduct(items.get(i).products.get(j));
                            }
                            Intent shopI = new Intent(context, ShopActivity.class);
                            shopI.putExtra("shop_id", items.get(i).shop_id);
                            if (TextUtils.equals("1", items.get(i).order_type)) {
                                shopI.putExtra("from", "online");
                            }
                            context.startActivity(shopI);
                        }
                    });
                } else if (items.get(i).order_status.equals("4")) {  //已送达
                    // Status "4" shows a fixed string and turns the right button into the confirm
                    // action.
                    viewHolder.mStatusTv.setText("已送达");
                    viewHolder.mRightTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                    viewHolder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                    viewHolder.mRightTv.setText(R.string.确认送达);
                    viewHolder.mRightTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                    // This replaces the background and color set a few calls earlier, so
                    // bg_btn_theme_white is what shows on the confirm button.
                    viewHolder.mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);
                    viewHolder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirm is delegated as type "complete" with a null value.
                            deleteListener.delete("complete", i, null);
                        }
                    });
                    viewHolder.mLeftTv.setText(R.string.再来一单);
                    viewHolder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                    viewHolder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Global.shop_number = 0;
                            Global.shop_totalprice = 0;
                            Global.shop_maps.clear();
                            Global.Tag = "Again";
                            Global.selectedProduct4Des.clear();
                            for (int j = 0; j < items.get(i).products.size(); j++) {
                                Global.shop_number += Integer.parseInt(items.get(i).products.get(j).product_number);
                                Global.shop_totalprice +=
                                        Float.parseFloat(items.get(i).products.get(j).product_price) *
                                                Integer.parseInt(items.get(i).products.get(j).product_number);
                                Global.shop_maps.put(items.get(i).products.get(j).product_id, Integer.parseInt(items.get(i).products.get(j).product_number));
                                addSpecOrDescProduct(items.get(i).products.get(j));
                            }
                            Intent shopI = new Intent(context, ShopActivity.class);
                            shopI.putExtra("shop_id", items.get(i).shop_id);
                            if (TextUtils.equals("1", items.get(i).order_type)) {
                                shopI.putExtra("from", "online");
                            }
                            context.startActivity(shopI);
                        }
                    });
                } else if (items.get(i).order_status.equals("8") && items.get(i).comment_status.equals("0")) {  //已完成
                    // Status "8" splits on comment_status. "0" opens evaluation and "1" opens
                    // viewing; any other value with status "8" matches neither branch.
                    viewHolder.mStatusTv.setText(R.string.订单待评价);
                    viewHolder.mRightTv.setText(R.string.评价得积分);
                    viewHolder.mRightTv.setTextColor(context.getResources().getColor(R.color.new_red));
                    viewHolder.mRightTv.setBackgroundResource(R.drawable.bg_btn_red_to_theme);
                    viewHolder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Staff and shop are handed to the evaluation screen through Global
                            // rather than as extras; the viewing handler further down does not set
                            // them.
                            Global.staff = items.get(i).staff;
                            Global.shop = items.get(i).shop;
                            Intent intent = new Intent();
                            intent.setClass(context, ShopEvaluateActivity.class);
                            // type "eva" selects evaluation mode; the viewing handler sends "look"
                            // to the same activity.
                            intent.putExtra("type", "eva");
                            intent.putExtra("order_id", items.get(i).order_id);
                            // The price extra is the order's amount string, passed unchanged.
                            intent.putExtra("price", items.get(i).amount);
                            // The extras depend on pei_type. "3" adds ziti=ziti; any other value
                            // adds ziti=waimai, plus pei_type=shop for "0" or pei_type=staff for
                            // "1". Other pei_type values send no pei_type extra.
                            if (items.get(i).pei_type.equals("3")) {
                                intent.putExtra("ziti", "ziti");
                            } else {
                                intent.putExtra("ziti", "waimai");
                                if (items.get(i).pei_type.equals("0")) {
                                    intent.putExtra("pei_type", "shop");
                                } else if (items.get(i).pei_type.equals("1")) {
                                    intent.putExtra("pei_type", "staff");
                                }
                            }
                            context.startActivity(intent);
                        }
                    });
                    viewHolder.mLeftTv.setVisibility(View.VISIBLE);
                    viewHolder.mLeftTv.setText(R.string.再来一单);
                    viewHolder.mLeftTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                    viewHolder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                    viewHolder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Global.shop_number = 0;
                            Global.shop_totalprice = 0;
                            Global.shop_maps.clear();
                            Global.Tag = "Again";
                            Global.selectedProduct4Des.clear();
                            for (int j = 0; j < items.get(i).products.size(); j++) {
                                Global.shop_number += Integer.parseInt(items.get(i).products.get(j).product_number);
                                Global.shop_totalprice +=
                                        Float.parseFloat(items.get(i).products.get(j).product_price) *
                                                Integer.parseInt(items.get(i).products.get(j).product_number);
                                Global.shop_maps.put(items.get(i).products.get(j).product_id, Integer.parseInt(items.get(i).products.get(j).product_number));
                                addSpecOrDescProduct(items.get(i).products.get(j));
                            }
                            Intent shopI = new Intent(context, ShopActivity.class);
                            shopI.putExtra("shop_id", items.get(i).shop_id);
                            if (TextUtils.equals("1", items.get(i).order_type)) {
                                shopI.putExtra("from", "online");
                            }
                            context.startActivity(shopI);
                        }
                    });
                } else if (items.get(i).order_status.equals("8") && items.get(i).comment_status.equals("1")) {
                    // An evaluated order shows the viewing action in theme colors on the right and
                    // reorder on the left.
                    viewHolder.mRightTv.setText(R.string.查看评价);
                    viewHolder.mStatusTv.setText(R.string.订单已评价);
                    viewHolder.mRightTv.setTextColor(context.getResources().getColor(R.color.colorTheme));
                    viewHolder.mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);
                    viewHolder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.setClass(context, ShopEvaluateActivity.class);
                            // Viewing mode uses the same order_id, price and pickup extras as
                            // evaluation mode, without touching Global.
                            intent.putExtra("type", "look");
                            intent.putExtra("order_id", items.get(i).order_id);
                            intent.putExtra("price", items.get(i).amount);
                            if (items.get(i).pei_type.equals("3")) {
                                intent.putExtra("ziti", "ziti");
                            } else {
                                intent.putExtra("ziti", "waimai");
                                if (items.get(i).pei_type.equals("0")) {
                                    intent.putExtra("pei_type", "shop");
                                } else if (items.get(i).pei_type.equals("1")) {
                                    intent.putExtra("pei_type", "staff");
                                }
                            }
                            context.startActivity(intent);
                        }
                    });
                    viewHolder.mLeftTv.setText(R.string.再来一单);
                    viewHolder.mLeftTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                    viewHolder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                    viewHolder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Global.shop_number = 0;
                            Global.shop_totalprice = 0;
                            Global.shop_maps.clear();
                            Global.Tag = "Again";
                            Global.selectedProduct4Des.clear();
                            for (int j = 0; j < items.get(i).products.size(); j++) {
                                Global.shop_number += Integer.parseInt(items.get(i).products.get(j).product_number);
                                Global.shop_totalprice +=
                                        Float.parseFloat(items.get(i).products.get(j).product_price) *
                                                Integer.parseInt(items.get(i).products.get(j).product_number);
                                Global.shop_maps.put(items.get(i).products.get(j).product_id, Integer.parseInt(items.get(i).products.get(j).product_number));
                                addSpecOrDescProduct(items.get(i).products.get(j));
                            }
                            Intent shopI = new Intent(context, ShopActivity.class);
                            shopI.putExtra("shop_id", items.get(i).shop_id);
                            if (TextUtils.equals("1", items.get(i).order_type)) {
                                shopI.putExtra("from", "online");
                            }
                            context.startActivity(shopI);
                        }
                    });
                }
            } else {
                // Chain for online_pay other than "0": it combines order_status with pay_status,
                // and the first matching branch wins, so the order of the branches decides which
                // buttons appear.
                if (items.get(i).order_status.equals("-1")
                        && items.get(i).pay_status.equals("0")) {  //未付款已取消
                    // This chain also sets the status text color on some branches, because a
                    // recycled row may carry a color set by another branch.
                    viewHolder.mStatusTv.setText(R.string.订单已取消);
                    viewHolder.mStatusTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                    // An unpaid cancelled order hides the left button and shows reorder on the
                    // right.
                    viewHolder.mLeftTv.setVisibility(View.GONE);
                    viewHolder.mRightTv.setVisibility(View.VISIBLE);
                    viewHolder.mRightTv.setText(R.string.再来一单);
                    // From here on, positions travel through view tags: each listener reads the
                    // tag back into a local i that shadows the parameter.
                    viewHolder.mRightTv.setTag(i);
                    viewHolder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Integer i = (Integer) view.getTag();
                            Global.shop_number = 0;
                            Global.shop_totalprice = 0;
                            Global.shop_maps.clear();
                            Global.Tag = "Again";
                            Global.selectedProduct4Des.clear();
                            for (int j = 0; j < items.get(i).products.size(); j++) {
                                Global.shop_number += Integer.parseInt(items.get(i).products.get(j).product_number);
                                Global.shop_totalprice +=
                                        Float.parseFloat(items.get(i).products.get(j).product_price) *
                                                Integer.parseInt(items.get(i).products.get(j).product_number);
                                Global.shop_maps.put(items.get(i).products.get(j).product_id, Integer.parseInt(items.get(i).products.get(j).product_number));
                                addSpecOrDescProduct(items.get(i).products.get(j));
                            }
                            // Logs the rebuilt totals at error level after the loop.
                            Log.e("++++++++++++++", "shop_number=" + Global.shop_number);
                            Log.e("++++++++++++++", "shop_totalprice=" + Global.shop_totalprice);
                            Intent shopI = new Intent(context, ShopActivity.class);
                            shopI.putExtra("shop_id", items.get(i).shop_id);
                            if (TextUtils.equals("1", items.get(i).order_type)) {
                                shopI.putExtra("from", "online");
                            }
                            context.startActivity(shopI);
                        }
                    });
                } else if (items.get(i).order_status.equals("-1")
                        && items.get(i).pay_status.equals("1")) {  //已付款以取消
                    // A paid cancelled order hides the whole button bar; the reset near the top
                    // makes it visible again when the view is recycled for another order.
                    viewHolder.mStatusTv.setText(R.string.订单已取消);
                    viewHolder.mBottomLl.setVisibility(View.GONE);
                } else if (items.get(i).order_status.equals("0")
                        && items.get(i).pay_status.equals("0")) {  //待支付   在线
                    // Unpaid status "0" orders split on online_pay. "1" offers payment and cancel;
                    // any other non-"0" value shows the cancel-and-reorder layout.
                    if (items.get(i).online_pay.equals("1")) {
                        viewHolder.mStatusTv.setText(R.string.订单待支付);
                        viewHolder.mLeftTv.setText(R.string.取消订单);
                        viewHolder.mLeftTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                        viewHolder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                        viewHolder.mRightTv.setText(R.string.去支付);
                        // The pay button uses the red style, the same one used for the evaluation
                        // button.
                        viewHolder.mRightTv.setTextColor(context.getResources().getColor(R.color.new_red));
                        viewHolder.mRightTv.setBackgroundResource(R.drawable.bg_btn_red_to_theme);
                        viewHolder.mRightTv.setTag(i);
                        viewHolder.mRightTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Integer i = (Integer) view.getTag();
                                Intent intent = new Intent();
                                intent.setClass(context, ShopOrderPayActivity.class);
                                // ShopOrderPayActivity receives from=shop_order_detail, and the
                                // order's id, dateline, amount as totalprice, and the shop title.
                                // A null shop throws when tapped.
                                intent.putExtra("from", "shop_order_detail");
                                intent.putExtra("order_id", items.get(i).order_id);
                                intent.putExtra("dateline", items.get(i).dateline);
                                intent.putExtra("totalprice", items.get(i).amount);
                                intent.putExtra("title", items.get(i).shop.title);
                                context.startActivity(intent);
                            }
                        });
                        viewHolder.mLeftTv.setTag(i);
                        viewHolder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Integer i = (Integer) view.getTag();
                                // Cancel from the pay layout is delegated like the other cancels,
                                // with type "cancle" and an empty value.
                                deleteListener.delete("cancle", i, "");
                            }
                        });
                    } else {
                        // In this layout the right button cancels and the left button reorders.
                        viewHolder.mStatusTv.setText(R.string.订单待接单);
                        viewHolder.mRightTv.setText(R.string.取消订单);
                        viewHolder.mRightTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                        viewHolder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                        viewHolder.mLeftTv.setVisibility(View.VISIBLE);
                        viewHolder.mRightTv.setTag(i);
                        viewHolder.mRightTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Integer i = (Integer) view.getTag();
                                deleteListener.delete("cancle", i, "");
                            }
                        });
                    viewHolder.mLeftTv.setText(R.string.再来一单);
                    viewHolder.mLeftTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                    viewHolder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);

                    // Unlike its neighbours in this chain, this reorder listener uses the captured
                    // parameter i instead of a tag.
                    viewHolder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Global.shop_number = 0;
                            Global.shop_totalprice = 0;
                            Global.shop_maps.clear();
                            Global.Tag = "Again";
                            Global.selectedProduct4Des.clear();
                            for (int j = 0; j < items.get(i).products.size(); j++) {
                                Global.shop_number += Integer.parseInt(items.get(i).products.get(j).product_number);
                                Global.shop_totalprice +=
                                        Float.parseFloat(items.get(i).products.get(j).product_price) *
                                                Integer.parseInt(items.get(i).products.get(j).product_number);
                                Global.shop_maps.put(items.get(i).products.get(j).product_id, Integer.parseInt(items.get(i).products.get(j).product_number));
                                addSpecOrDescProduct(items.get(i).products.get(j));
                            }
                            Intent shopI = new Intent(context, ShopActivity.class);
                            shopI.putExtra("shop_id", items.get(i).shop_id);
                            if (TextUtils.equals("1", items.get(i).order_type)) {
                                shopI.putExtra("from", "online");
                            }
                            context.startActivity(shopI);
                        }
                    });
                    }
                } else if (items.get(i).order_status.equals("0")
                        && items.get(i).pay_status.equals("1")) {   //已支付待接单

                    // A paid order in status "0" puts reorder on the right and cancel on the left.
                    viewHolder.mStatusTv.setText(R.string.订单待接单);
                    viewHolder.mRightTv.setText(R.string.再来一单);
                    viewHolder.mRightTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                    viewHolder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                    viewHolder.mLeftTv.setText(R.string.取消订单);
                    viewHolder.mLeftTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                    viewHolder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                    viewHolder.mRightTv.setTag(i);
                    viewHolder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Integer i = (Integer) view.getTag();
                            Global.shop_number = 0;
                            Global.shop_totalprice = 0;
                            Global.shop_maps.clear();
                            Global.Tag = "Again";
                            Global.selectedProduct4Des.clear();
                            for (int j = 0; j < items.get(i).products.size(); j++) {
                                Global.shop_number += Integer.parseInt(items.get(i).products.get(j).product_number);
                                Global.shop_totalprice +=
                                        Float.parseFloat(items.get(i).products.get(j).product_price) *
                                                Integer.parseInt(items.get(i).products.get(j).product_number);
                                Global.shop_maps.put(items.get(i).products.get(j).product_id, Integer.parseInt(items.get(i).products.get(j).product_number));
                                addSpecOrDescProduct(items.get(i).products.get(j));
                            }
                            Log.e("++++++++++++++", "shop_number=" + Global.shop_number);
                            Log.e("++++++++++++++", "shop_totalprice=" + Global.shop_totalprice);
                            Intent shopI = new Intent(context, ShopActivity.class);
                            // Extras are unordered, so setting from before shop_id here gives the
                            // same intent as the other reorder handlers.
                            if (TextUtils.equals("1", items.get(i).order_type)) {
                                shopI.putExtra("from", "online");
                            }
                            shopI.putExtra("shop_id", items.get(i).shop_id);
                            context.startActivity(shopI);
                        }
                    });
                    viewHolder.mLeftTv.setTag(i);
                    viewHolder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Integer i = (Integer) view.getTag();
                            deleteListener.delete("cancle", i, "");
                        }
                    });
                } else if ((items.get(i).order_status.equals("1") && items.get(i).pay_status.equals("1") && items.get(i).staff_id.equals("0"))
                        || (items.get(i).order_status.equals("2") && items.get(i).pay_status.equals("1") && items.get(i).staff_id.equals("0"))) {

                    viewHolder.mStatusTv.setText(R.string.订单已接单);
                    // Pickup rows here show the QR code on the right and reorder on the left;
                    // other rows show the urge action on the right and reorder on the left.
                    if (items.get(i).pei_type.equals("3")) {
                        viewHolder.mRightTv.setText(R.string.自提码);
                        viewHolder.mRightTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                        viewHolder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                        viewHolder.mLeftTv.setText(R.string.再来一单);
                        viewHolder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                        viewHolder.mRightTv.setTag(i);
                        viewHolder.mRightTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Integer i = (Integer) view.getTag();
                                Intent intent = new Intent();
                                intent.setClass(context, PictureDisplayActivity.class);
                                intent.putExtra("spend_number", items.get(i).detail.spend_number);
                                // Same QR step as in the first chain: the image is written for the
                                // spend number before PictureDisplayActivity starts.
                                Global.isQRImage = QRCodeUtil.createQRImage(context, "black", items.get(i).detail.spend_number, 300, 300, null, Global.filePath);
                                context.startActivity(intent);
                            }
                        });
                        viewHolder.mLeftTv.setTag(i);
                        viewHolder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Integer i = (Integer) view.getTag();
                                Global.shop_number = 0;
                                Global.shop_totalprice = 0;
                                Global.shop_maps.clear();
                                Global.Tag = "Again";
                                Global.selectedProduct4Des.clear();
                                for (int j = 0; j < items.get(i).products.size(); j++) {
                                    Global.shop_number += Integer.parseInt(items.get(i).products.get(j).product_number);
                                    Global.shop_totalprice +=
                                            Float.parseFloat(items.get(i).products.get(j).product_price) *
                                                    Integer.parseInt(items.get(i).products.get(j).product_number);
                                    Global.shop_maps.put(items.get(i).products.get(j).product_id, Integer.parseInt(items.get(i).products.get(j).product_number));
                                    addSpecOrDescProduct(items.get(i).products.get(j));
                                }
                                Log.e("++++++++++++++", "shop_number=" + Global.shop_number);
                                Log.e("++++++++++++++", "shop_totalprice=" + Global.shop_totalprice);
                                Intent shopI = new Intent(context, ShopActivity.class);
                                shopI.putExtra("shop_id", items.get(i).shop_id);
                                if (TextUtils.equals("1", items.get(i).order_type)) {
                                    shopI.putExtra("from", "online");
                                }
                                context.startActivity(shopI);
                            }
                        });
                    } else {
                        viewHolder.mLeftTv.setVisibility(View.VISIBLE);
                        viewHolder.mRightTv.setText(R.string.催单);
                        viewHolder.mRightTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                        viewHolder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                        viewHolder.mLeftTv.setText(R.string.再来一单);
                        viewHolder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                        viewHolder.mRightTv.setTag(i);
                        viewHolder.mRightTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Integer i = (Integer) view.getTag();
                                // The urge action here is delegated the same way as in the first
                                // chain.
                                deleteListener.delete("cuidan", i, null);
                            }
                        });
                        viewHolder.mLeftTv.setTag(i);
                        viewHolder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Integer i = (Integer) view.getTag();
                                Global.shop_number = 0;
                                Global.shop_totalprice = 0;
                                Global.shop_maps.clear();
                                Global.Tag = "Again";
                                Global.selectedProduct4Des.clear();
                                for (int j = 0; j < items.get(i).products.size(); j++) {
                                    Global.shop_number += Integer.parseInt(items.get(i).products.get(j).product_number);
                                    Global.shop_totalprice +=
                                            Float.parseFloat(items.get(i).products.get(j).product_price) *
                                                    Integer.parseInt(items.get(i).products.get(j).product_number);
                                    Global.shop_maps.put(items.get(i).products.get(j).product_id, Integer.parseInt(items.get(i).products.get(j).product_number));
                                    addSpecOrDescProduct(items.get(i).products.get(j));
                                }
                                Log.e("++++++++++++++", "shop_number=" + Global.shop_number);
                                Log.e("++++++++++++++", "shop_totalprice=" + Global.shop_totalprice);
                                Intent shopI = new Intent(context, ShopActivity.class);
                                shopI.putExtra("shop_id", items.get(i).shop_id);
                                if (TextUtils.equals("1", items.get(i).order_type)) {
                                    shopI.putExtra("from", "online");
                                }
                                context.startActivity(shopI);
                            }
                        });
                    }
                } else if ((items.get(i).order_status.equals("1") && items.get(i).pay_status.equals("1")) ||   //商家已接单正在送餐或者配送员已接单正在取餐
                        (items.get(i).order_status.equals("2") && items.get(i).pay_status.equals("1"))) {
                    // Remaining paid status "1" or "2" rows: the status text follows pei_type,
                    // only the urge button stays, and the left button is hidden.
                    if (items.get(i).pei_type.equals("0")) { //商家配送
                        viewHolder.mStatusTv.setText("正在配送");
                    } else if (items.get(i).pei_type.equals("1")) { //配送员配送
                        // Because the branch above already takes staff_id "0" rows with these
                        // statuses, rows reaching here carry a different staff_id.
                        if (!items.get(i).staff_id.equals("0")) {
                            viewHolder.mStatusTv.setText(R.string.配送员正在取餐);
                        } else {
                            viewHolder.mStatusTv.setText("商家已接单");
                        }
                    }
                    viewHolder.mRightTv.setText(R.string.催单);
                    viewHolder.mRightTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                    viewHolder.mRightTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                    viewHolder.mRightTv.setTag(i);
                    viewHolder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Integer i = (Integer) view.getTag();
                            deleteListener.delete("cuidan", i, null);
                        }
                    });
                    viewHolder.mLeftTv.setVisibility(View.GONE);
                } else if ((items.get(i).order_status.equals("3") && items.get(i).pay_status.equals("1")) ||//订单待确认送达
                        (items.get(i).order_status.equals("4") && items.get(i).pay_status.equals("1"))) {  //已送达
                    // Paid status "3" and "4" rows share one button layout. Status "3" picks its
                    // text by pei_type, and status "4" then sets its own text.
                    if (items.get(i).order_status.equals("3")) {
                        if (items.get(i).pei_type.equals("0")) {
                            viewHolder.mStatusTv.setText("正在配送");
                        } else if (items.get(i).pei_type.equals("1")) {//配送员配送正在送餐
                            viewHolder.mStatusTv.setText(R.string.配送员正在送餐);
                        }
                    }

                    if (items.get(i).order_status.equals("4")) {
                        viewHolder.mStatusTv.setText("已送达");
                    }
                    // Both buttons show here: confirm on the right and urge on the left, each
                    // reading its position from the view tag.
                    viewHolder.mLeftTv.setVisibility(View.VISIBLE);
                    viewHolder.mRightTv.setText(R.string.确认送达);
                    viewHolder.mRightTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                    viewHolder.mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);
                    viewHolder.mRightTv.setTag(i);
                    viewHolder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Integer i = (Integer) view.getTag();
                            deleteListener.delete("complete", i, null);
                        }
                    });
                    viewHolder.mLeftTv.setText(R.string.催单);
                    viewHolder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                    viewHolder.mLeftTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                    viewHolder.mLeftTv.setTag(i);
                    viewHolder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Integer i = (Integer) view.getTag();
                            deleteListener.delete("cuidan", i, null);
                        }
                    });
                } else if (items.get(i).order_status.equals("8") && items.get(i).comment_status.equals("0")) {  //已经完成未评价
                    // A paid order in status "8" that is not yet evaluated shows only the red
                    // evaluation button, with the left button hidden.
                    viewHolder.mStatusTv.setText(R.string.订单待评价);
                    viewHolder.mStatusTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                    viewHolder.mRightTv.setVisibility(View.VISIBLE);

                    viewHolder.mRightTv.setText(R.string.评价得积分);
                    viewHolder.mRightTv.setTextColor(context.getResources().getColor(R.color.new_red));
                    viewHolder.mRightTv.setBackgroundResource(R.drawable.bg_btn_red_to_theme);
                    viewHolder.mRightTv.setTag(i);
                    viewHolder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Integer i = (Integer) view.getTag();
                            // As in the first chain, staff and shop go through Global before the
                            // evaluation screen opens.
                            Global.staff = items.get(i).staff;
                            Global.shop = items.get(i).shop;
                            Intent intent = new Intent();
                            intent.setClass(context, ShopEvaluateActivity.class);
                            intent.putExtra("type", "eva");
                            intent.putExtra("order_id", items.get(i).order_id);
                            intent.putExtra("price", items.get(i).amount);
                            if (items.get(i).pei_type.equals("3")) {
                                intent.putExtra("ziti", "ziti");
                            } else {
                                intent.putExtra("ziti", "waimai");
                                if (items.get(i).pei_type.equals("0")) {
                                    intent.putExtra("pei_type", "shop");
                                } else if (items.get(i).pei_type.equals("1")) {
                                    intent.putExtra("pei_type", "staff");
                                }
                            }
                            context.startActivity(intent);
                        }
                    });
                    viewHolder.mLeftTv.setVisibility(View.GONE);
                } else if (items.get(i).order_status.equals("8") && items.get(i).comment_status.equals("1")) {
                    // An evaluated order shows the viewing action on the right and reorder on the
                    // left, and makes both buttons visible explicitly.
                    viewHolder.mStatusTv.setText(R.string.订单已评价);
                    viewHolder.mStatusTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                    viewHolder.mRightTv.setVisibility(View.VISIBLE);
                    viewHolder.mLeftTv.setVisibility(View.VISIBLE);
                    viewHolder.mRightTv.setText(R.string.查看评价);
                    viewHolder.mRightTv.setTextColor(context.getResources().getColor(R.color.colorTheme));
                    viewHolder.mRightTv.setBackgroundResource(R.drawable.bg_btn_theme_white);
                    viewHolder.mRightTv.setTag(i);
                    viewHolder.mRightTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Integer i = (Integer) view.getTag();
                            Intent intent = new Intent();
                            intent.setClass(context, ShopEvaluateActivity.class);
                            intent.putExtra("type", "look");
                            intent.putExtra("order_id", items.get(i).order_id);
                            intent.putExtra("price", items.get(i).amount);
                            if (items.get(i).pei_type.equals("3")) {
                                intent.putExtra("ziti", "ziti");
                            } else {
                                intent.putExtra("ziti", "waimai");
                                if (items.get(i).pei_type.equals("0")) {
                                    intent.putExtra("pei_type", "shop");
                                } else if (items.get(i).pei_type.equals("1")) {
                                    intent.putExtra("pei_type", "staff");
                                }
                            }
                            context.startActivity(intent);
                        }
                    });
                    viewHolder.mLeftTv.setText(R.string.再来一单);
                    viewHolder.mLeftTv.setTextColor(context.getResources().getColor(R.color.shop_title_black));
                    viewHolder.mLeftTv.setBackgroundResource(R.drawable.bg_btn_gray_to_theme);
                    viewHolder.mLeftTv.setTag(i);
                    viewHolder.mLeftTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Integer i = (Integer) view.getTag();
                            Global.shop_number = 0;
                            Global.shop_totalprice = 0;
                            Global.shop_maps.clear();
                            Global.Tag = "Again";
                            Global.selectedProduct4Des.clear();
                            for (int j = 0; j < items.get(i).products.size(); j++) {
                                Global.shop_number += Integer.parseInt(items.get(i).products.get(j).product_number);
                                Global.shop_totalprice +=
                                        Float.parseFloat(items.get(i).products.get(j).product_price) *
                                                Integer.parseInt(items.get(i).products.get(j).product_number);
                                Global.shop_maps.put(items.get(i).products.get(j).product_id, Integer.parseInt(items.get(i).products.get(j).product_number));
                                addSpecOrDescProduct(items.get(i).products.get(j));
                            }
                            Log.e("++++++++++++++", "shop_number=" + Global.shop_number);
                            Log.e("++++++++++++++", "shop_totalprice=" + Global.shop_totalprice);
                            Intent shopI = new Intent(context, ShopActivity.class);
                            if (TextUtils.equals("1", items.get(i).order_type)) {
                                shopI.putExtra("from", "online");
                            }
                            shopI.putExtra("shop_id", items.get(i).shop_id);
                            context.startActivity(shopI);
                        }
                    });
                }
            }
            //总价
            viewHolder.mTotalpriceTv.setText(context.getString(R.string.钱) + items.get(i).amount);

            //计算数量
            int totalCount = 0;
            // Sums product_number over the order's products; for example, counts "2" and "1" show
            // "3". An unparsable count throws into the outer catch, which skips the goods list
            // below.
            for (int j = 0; j < items.get(i).products.size(); j++) {
                totalCount += Integer.parseInt(items.get(i).products.get(j).product_number);
            }
            // Appending an empty string turns the int into the label text.
            viewHolder.mCountTv.setText(totalCount + "");

            //显示goods
            PendingOrderGoodsItemAdapter goodsItemAdapter = new PendingOrderGoodsItemAdapter(context);
            // A new goods adapter is built for each bind and receives this order's product list.
            goodsItemAdapter.setProduct(items.get(i).products);
            // The nested list neither takes focus nor responds as its own list, so touches on the
            // row are left to the outer row and its buttons.
            viewHolder.mGoodsLv.setFocusable(false);
            viewHolder.mGoodsLv.setEnabled(false);
            // setAdapter runs on every bind so the nested list shows the products just set on this
            // row's adapter.
            viewHolder.mGoodsLv.setAdapter(goodsItemAdapter);
        } catch (Exception e) {
            // The exception is only printed. The row then keeps whatever the bind had set before
            // it failed.
            e.printStackTrace();
            // Returns convertView when one was given, otherwise a freshly inflated row, so the
            // ListView still receives a non-null view.
            view = convertView == null ? LayoutInflater.from(context).inflate(R.layout.adapter_order_item, null) : convertView;
        }
        // On success this is convertView itself or the row inflated above, with its holder tagged.
        return view;
    }

    /**
     * Caches the row's views so that recycled rows skip the lookups. Its fields are filled by
     * ButterKnife in the constructor, and the holder is stored in the row view's tag.
     */
    static class ViewHolder {
        @BindView(R.id.order_ziti_tv)
        TextView mZitiTv;
        @BindView(R.id.order_status)
        TextView mStatusTv;
        @BindView(R.id.order_time)
        TextView mTimeTv;
        @BindView(R.id.shop_logo)
        ImageView mLogoIv;
        @BindView(R.id.shop_name)
        TextView mNameTv;
        @BindView(R.id.goods_list)
        ListViewForListView mGoodsLv;
        @BindView(R.id.goods_count)
        TextView mCountTv;
        @BindView(R.id.total_money)
        TextView mTotalpriceTv;
        @BindView(R.id.order_left_tv)
        TextView mLeftTv;
        @BindView(R.id.order_right_tv)
        TextView mRightTv;
        @BindView(R.id.order_bottom_ll)
        LinearLayout mBottomLl;
        @BindView(R.id.order_delete)
        ImageView mDeteleIv;
        @BindView(R.id.order_third_tv)
        TextView mThirdTv;
        @BindView(R.id.shop_reason)
        TextView mShopReason;

        ViewHolder(View view) {
            // Fills every @BindView field from the given row and throws if any of the ids is
            // missing from the inflated layout.
            ButterKnife.bind(this, view);
        }
    }

    //再来一单
    private void addSpecOrDescProduct(Product product) {
        // Records a spec product for the reorder cart in Global.selectedProduct4Des, a map from
        // "productId_specId" to an inner map from a ",desc" key to a count. Products without a
        // spec are left out, as they are tracked only in shop_maps by the caller.
        try {
            // A spec_id that is empty, null or "0" means no spec, so nothing is recorded.
            if (!TextUtils.isEmpty(product.spec_id) && !TextUtils.equals(product.spec_id, "0")) {
                // For example, product_id "12" with spec_id "5" gives the outer key "12_5".
                String bigKey = product.product_id + "_" + product.spec_id;

                String key;
                // An empty or null desc_info gives the empty key; otherwise the key is a comma
                // followed by the text, so desc "hot" becomes ",hot".
                if (TextUtils.isEmpty(product.desc_info)) {
                    key = "";
                } else {
                    key = "," + product.desc_info;
                }
                LinkedHashMap<String, Integer> tmpData;
                // Reusing the existing inner map keeps several desc variants of the same product
                // and spec side by side.
                if (Global.selectedProduct4Des.containsKey(bigKey)) {
                    tmpData = Global.selectedProduct4Des.get(bigKey);
                } else {
                    tmpData = new LinkedHashMap<>();
                }

                // Putting an existing key replaces its count. Two lines in the order with the same
                // product, spec and desc keep only the later count, while the caller's shop_number
                // adds both.
                tmpData.put(key, Integer.parseInt(product.product_number));

                Utils.syso("agin key : " + key + "  shopnumber = " + Global.shop_number + "  shop_price " + Global.shop_totalprice);

                // Needed for a newly created inner map; for an existing one it only stores the
                // same map again.
                Global.selectedProduct4Des.put(bigKey, tmpData);

            }
        } catch (Exception e) {
            // Any failure, such as a null product or an unparsable count, is printed and ignored.
            // The caller has already added this product to shop_number, shop_totalprice and
            // shop_maps.
            e.printStackTrace();
        }
    }

    /**
     * Callback through which rows hand order actions to the owner. type is "cancle", "cuidan" or
     * "complete", position indexes items, and value is "" for "cancle" and null for the other two.
     */
    public interface OnDeleteListener {
        public void delete(String type, int position, String value);
    }
}
