/*
 * Shows one points-mall product and lets the user pick a quantity of it for a shared basket. On
 * start it reads the product_id extra, restores the basket from FoundNumberCache into Global,
 * fills the quantity and bottom totals, then requests the product detail; plus and minus do
 * nothing until that response sets details. Plus and minus adjust this product's count in
 * Global.found_maps and the running totals Global.number, Global.totalprice and Global.jifen; plus
 * also animates a ball toward the cart icon on a temporary overlay. Confirm checks login and a
 * non-empty basket before opening the order screen.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.FoundNumberCache;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.ShareInfos;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundGoodsDetailsActivity extends BaseActivity {
    @BindView(R.id.found_shopcar_iv)
    ImageView mShopCarIv;
    @BindView(R.id.title_back)
    ImageView mBackIv;                      //返回按钮
    @BindView(R.id.title_right_iv)
    ImageView mRightIv;                     //分享按钮
    @BindView(R.id.title_name)              //标题
            TextView mTitleTv;

    @BindView(R.id.found_bottom_number_tv)            //选购的总数量
            TextView mNumberBottomTv;
    @BindView(R.id.found_bottom_totalprice_tv)            //选购的总价
            TextView mTotalpriceTv;
    @BindView(R.id.found_bottom_point_tv)            //选购的总积分
            TextView mPointBottomTv;
    @BindView(R.id.found_sure_btn)          //确定领取按钮
            AppCompatButton mSureBtn;

    @BindView(R.id.found_pic_iv)          //商品图片
            ImageView mPicIv;
    @BindView(R.id.found_name_tv)          //商品名字
            TextView mNameTv;
    @BindView(R.id.found_point_tv)          //商品积分
            TextView mPointTv;
    @BindView(R.id.found_amount_tv)          //商品剩余量
            TextView mAmountTv;
    @BindView(R.id.found_price_tv)          //商品价格
            TextView mPriceTv;

    @BindView(R.id.found_sub_iv)          //-
            ImageView mSubIv;
    @BindView(R.id.found_number_tv)          //number
            TextView mNumberTv;
    @BindView(R.id.found_add_iv)          //+
            ImageView mAddIv;
    @BindView(R.id.found_detail_wb)
            WebView mDetailWb;
    @BindView(R.id.found_bottom_ll)
    LinearLayout foundBottomLl;
    @BindView(R.id.top_ll)
    LinearLayout topLl;
    /**
     * Sent as the page field of the detail request; nothing here changes it from 1.
     */
    int pageNum = 1;
    String product_id;
    ShareInfos share;

    @BindView(R.id.progress_wheel)
    LinearLayout progressWheel;
    /**
     * Cache key under which the basket (map, count, price and point totals) is read; initView
     * fixes it to found_number.
     */
    String key ;//number cache flag
    /**
     * This product's quantity, kept between 0 and 99 by the minus and plus handlers and mirrored
     * into Global.found_maps under product_id.
     */
    int number ;//number in the view
    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_found_goods_detail;
    }

    @Override
    protected View putHeadView() {
        // Gives the base class the back icon's parent view as the head view.
        return (View) mBackIv.getParent();
    }

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // Expects the launching Intent to carry a product_id string; it keys both the basket map
        // and the detail request.
        product_id = getIntent().getExtras().getString("product_id");
        initView();
    }

    private void initView() {
        mTitleTv.setText(R.string.商品详情);
        // The share icon gets its image but stays GONE, so the title_right_iv click case only runs
        // if something makes it visible.
        mRightIv.setVisibility(View.GONE);
        mRightIv.setImageResource(R.mipmap.icon_share_shop);

        key= "found_number";
        //init data from cache
        if((FoundNumberCache.getInstance().isExist(key))){
            Global.found_maps = FoundNumberCache.getInstance().loadAccount(key).maps;
            Global.number = FoundNumberCache.getInstance().loadAccount(key).number;
            Global.totalprice = FoundNumberCache.getInstance().loadAccount(key).totalprice;
            Global.jifen = FoundNumberCache.getInstance().loadAccount(key).jifen;
            //init number
            if(Global.found_maps.get(product_id) == null) {
                Global.found_maps.put(product_id,0);
                number = 0;
            }
            else {
                number = Global.found_maps.get(product_id);
            }
            Log.e("+++++++++++++","number="+ number);
            mNumberTv.setText(""+number);
            // On an empty basket the bottom count is hidden, and the point and price texts keep
            // whatever the layout gives them.
            if(Global.number == 0){
                mNumberBottomTv.setVisibility(View.GONE);
            }else {
                mNumberBottomTv.setVisibility(View.VISIBLE);
                mNumberBottomTv.setText(""+Global.number);
                mPointBottomTv.setText(Utils.setFormat("#",""+ Global.jifen));
                mTotalpriceTv.setText(getString(R.string.钱)+Utils.setFormat("#",""+ Global.totalprice));
            }


        }else {
            //init number
            {
                // With no cache the view starts at zero, but the Global fields are not reset here
                // and keep any values they already hold.
                number = 0;
                mNumberTv.setText(""+number);
                mNumberBottomTv.setVisibility(View.GONE);
                mPointBottomTv.setText("0");
                mTotalpriceTv.setText(getString(R.string.钱)+"0");
            }

        }

        // The request runs in both branches; until it succeeds, details stays null and the plus
        // and minus buttons do nothing.
        requestDetail("mall/detail");
    }

    /**
     * Null until a successful detail response; its price and jifen strings are parsed on every
     * plus or minus.
     */
    Items details;

    /**
     * Posts product_id and page as one JSON object string to the given api path, e.g. product "17"
     * sends product_id "17" with page 1.
     */
    private void requestDetail(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("product_id", product_id);
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();

        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // The spinner is hidden before the fields are filled, so it goes away even if
                    // filling throws; any exception is printed and passed to
                    // Utils.saveCrashInfo2File, and by then details may already be set.
                    progressWheel.setVisibility(View.GONE);
                    Global.share = response.data.share;
                    // Setting details here is what lets the plus and minus buttons act.
                    details = response.data.detail;
                    mNameTv.setText(details.title);
                    mPointTv.setText(details.jifen);
                    mAmountTv.setText(details.sku);
                    // photo is a path appended to Api.BASE_FILE_URL; if the load fails,
                    // icon_defult is shown.
                    Glide.with(FoundGoodsDetailsActivity.this).load(Api.BASE_FILE_URL + details.photo).error(R.mipmap.icon_defult).into(mPicIv);
                    mPriceTv.setText(getString(R.string.钱) + details.price);
                    // The info HTML is rendered with an empty base URL and an empty history URL.
                    mDetailWb.loadDataWithBaseURL("", details.info, "text/html", "UTF-8", "");
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure details stays null, so the quantity buttons stay inert; only the
                // spinner is hidden.
                progressWheel.setVisibility(View.GONE);
                System.err.println("oreo get product data error : " + msg);
            }
        });
    }

    /**
     * Single handler for the five clickable ids; the binder attaches it to each of them.
     */
    @OnClick({R.id.title_back, R.id.title_right_iv, R.id.found_sure_btn, R.id.found_sub_iv, R.id.found_add_iv,})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_right_iv:
                intent = new Intent();
                intent.setClass(FoundGoodsDetailsActivity.this, ShareActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.found_sure_btn:
                // A missing token sends the user to log in first; the basket is only checked once
                // a token exists.
                if (Utils.isEmpty(Api.getTOKEN())) {
                    intent = new Intent();
                    intent.setClass(FoundGoodsDetailsActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else if (Global.number == 0) {
                    Toast.makeText( FoundGoodsDetailsActivity.this, getString(R.string.请先选择商品), Toast.LENGTH_SHORT).show();

                } else {
                    intent = new Intent();
                    intent.setClass(FoundGoodsDetailsActivity.this, FoundCommitOrderActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.found_sub_iv:
                // At 0 the count and the totals stay as they are, but the map entry is still
                // written, so this product always has one. Without the detail (not loaded yet, or
                // failed) there is no price to count with, and nothing changes.
                if (details == null) {
                    break;
                }
                if(number ==0){
                    Toast.makeText(FoundGoodsDetailsActivity.this, R.string.不能再减啦,Toast.LENGTH_SHORT).show();
                    Global.found_maps.put(product_id,0);
                }else {
                    --number;
                    Global.found_maps.put(product_id,number);
                    Global.totalprice -= Float.parseFloat(details.price);
                    --Global.number;
                    Global.jifen -= Float.parseFloat(details.jifen);
                    mNumberTv.setText(""+number);
                    mNumberBottomTv.setText(""+Global.number);
                    mTotalpriceTv.setText(getString(R.string.钱)+Utils.setFormat("#",""+ Global.totalprice));
                    mPointBottomTv.setText(Utils.setFormat("#",""+ Global.jifen));
                }
                break;
            case R.id.found_add_iv:
                if (details == null) {
                    break;
                }
                // At the cap of 99 nothing is added, yet the ball animation below still plays,
                // because it runs after both branches.
                if(number == 99){
                    Toast.makeText(FoundGoodsDetailsActivity.this, R.string.不能再加啦,Toast.LENGTH_SHORT).show();
                    Global.found_maps.put(product_id,number);
                }else {
                    // Example: with price "12.5" and jifen "30" at number 2, this gives number 3,
                    // Global.number one higher, totalprice 12.5 higher and jifen 30 higher; a
                    // non-numeric price or jifen makes Float.parseFloat throw
                    // NumberFormatException.
                    ++number;
                    Global.found_maps.put(product_id,number);
                    Global.totalprice += Float.parseFloat(details.price);
                    ++Global.number;
                    Global.jifen += Float.parseFloat(details.jifen);
                    mNumberTv.setText(""+number);
                    mNumberBottomTv.setText(""+Global.number);
                    mTotalpriceTv.setText(getString(R.string.钱)+Utils.setFormat("#",""+ Global.totalprice));
                    mPointBottomTv.setText(Utils.setFormat("#",""+ Global.jifen));
                }
                int[] startLocation = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
                // Window coordinates fit because the overlay spans the decor view, so margins with
                // the same values put the ball over the button.
                view.getLocationInWindow(startLocation);// 这是获取购买按钮的在屏幕的X、Y坐标（动画开始的坐标）
                ImageView ball = new ImageView(FoundGoodsDetailsActivity.this);// 动画用的小球
                ball.setImageResource(R.mipmap.icon_ball_anim);// 设置小球的图片
                setAnim(ball, startLocation);// 开始执行动画
                break;
            default:
                break;
        }

    }

    public void setAnim(View v, int[] startLocation) {//起始location进入
        anim_mask_layout = null;
        // Each call adds a new transparent layer over the decor view; it is removed when the
        // animation ends.
        anim_mask_layout = createAnimLayout();
        // Held in a final local because the next tap overwrites anim_mask_layout; each listener
        // must remove its own layer.
        final ViewGroup layer = anim_mask_layout;
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        // Sets the ball's margins to the start position; the returned view is the ball itself,
        // which was added to the layer just above.
        View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        int[] endLocation = new int[2];// 存储动画结束位置的X、Y坐标
        mShopCarIv.getLocationInWindow(endLocation);// mShopCarIv是购物车图标

        // 计算位移
        int endX = 0 - startLocation[0] + 40;// 动画位移的X坐标
        // endX ignores the cart's x and moves the ball to 40 px from the window's left edge: a
        // start x of 600 gives endX -560. endY is the vertical gap to the cart: a start y of 900
        // and cart y of 1800 give +900.
        int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标

        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);//x轴位移
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);//y轴位移
        // A linear X move combined with an accelerating Y move makes the ball curve downward as it
        // travels toward the cart.
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);

        // With false, each child keeps its own interpolator instead of taking the set's.
        AnimationSet set = new AnimationSet(false);
        // The ball does not hold its end position; the listener hides it at the end anyway.
        set.setFillAfter(false);

        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        // The set's duration is applied to both translations, so they run together for 800 ms.
        set.setDuration(800);// 动画的执行时间
        // The listener attached just after this still gets the start callback, since the animation
        // only begins on the next draw pass.
        view.startAnimation(set);
        // 动画监听事件
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                v.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                v.setVisibility(View.GONE);
                // The ball is hidden first, then this animation's own overlay, not the latest one,
                // is passed to Utils.removeLater.
                Utils.removeLater(layer);
            }
        });

    }

    // 创建动画层
    private ViewGroup anim_mask_layout;//动画层

    /**
     * Adds a full-window transparent LinearLayout to the decor view; with the ball as its only
     * child, leftMargin and topMargin place the ball at window coordinates. Every layer gets the
     * same id, Integer.MAX_VALUE - 1.
     */
    private ViewGroup createAnimLayout() {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Does not add the view to parent; it only gives it WRAP_CONTENT size and margins equal to
     * location, then returns the same view.
     */
    private View addViewToAnimLayout(final ViewGroup parent, final View view,
                                     int[] location) {
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }
}
