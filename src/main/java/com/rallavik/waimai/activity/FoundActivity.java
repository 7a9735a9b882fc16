/*
 * Shows a paged grid of mall products for one category and keeps the bottom cart bar in sync as
 * the user adds items, with a ball animating toward the cart icon. The category id comes from the
 * launching intent; initView sets up the pull-to-refresh container and the grid adapter, then
 * sends the first mall/product and mall/cate requests. Each product response is appended to
 * productList for the grid and merged into Global.productList without duplicates. Per-product
 * quantities live in Global.found_maps, and the cart totals are mirrored into FoundNumberCache
 * under the key found_number. The title-bar menu opens a category popup, and picking a category
 * reloads page 1 of that category.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.FoundItemAdapter;
import com.rallavik.waimai.adapter.OrderByPopAdapter;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.FoundGoods;
import com.rallavik.waimai.model.FoundNumberCache;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.ProductInfo;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FoundActivity extends BaseActivity {


    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView mRightIv;
    @BindView(R.id.found_gv)
    GridView mFoundGv;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.found_bottom_number_tv)
    TextView mNumberTv;
    @BindView(R.id.found_bottom_totalprice_tv)
    TextView mTotalpriceTv;
    @BindView(R.id.found_bottom_point_tv)
    TextView mPointTv;
    @BindView(R.id.found_commit_tv)
    AppCompatButton mSureBtn;
    @BindView(R.id.main_darkview)
    View darkView;
    @BindView(R.id.found_shopcar_iv)
    ImageView mShopCarIv;

    FoundItemAdapter foundAdapter;
    private PopupWindow popupWindow;

    OrderByPopAdapter firstAdapter;

    private List<ProductInfo> items;
    ListView listview;

    /**
     * Holds the most recently created animation layer; every ball animation makes its own layer.
     */
    private ViewGroup anim_mask_layout;//动画层
    private List<Items> mCateItems;
    /**
     * Cache key for the saved cart; it is set in initView before the first request.
     */
    String key;
    String cate_id;

    /**
     * Next page to ask for. Load-more increments it, refresh and category change reset it to 1,
     * and a failed load-more steps it back.
     */
    int pageNum = 1;
    /**
     * Set before a reload so the next successful product response clears productList before
     * appending.
     */
    boolean isRefresh;
    boolean isExist = false;
    /**
     * Products from every page loaded so far for the current category; this list is passed to the
     * grid adapter.
     */
    List<ProductInfo> productList = new ArrayList<>();

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // The launching intent must carry extras, or getExtras() returns null and this line
        // throws.
        cate_id = getIntent().getExtras().getString("cate_id");
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_found;
    }

    @Override
    protected View putHeadView() {
        // The title bar, found as the parent of the back arrow, is passed to the base class as the
        // header view.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        mTitleTv.setText(R.string.商城列表);
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setImageResource(R.mipmap.icon_more);

        //springview 初始化
        springview.setType(SpringView.Type.FOLLOW);
        // Both actions wait one second on the main thread before sending the request.
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() { //设置下拉刷新动作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh restarts at page 1 with an empty list; isRefresh makes the
                        // response clear the list once more before it appends.
                        isRefresh = true;
                        pageNum = 1;
                        productList.clear();
                        requestProducts("mall/product");
                        // The pull indicator is closed as soon as the request is sent, not when
                        // the response arrives.
                        if (springview != null)
                            springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() { //设置加载动作
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page is advanced before the request; onFailure in requestProducts
                        // undoes this if the load fails.
                        pageNum++;
                        //网络请求更新数据  productList
                        requestProducts("mall/product");
                        if (springview != null)
                            springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });
        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));

        // orderTips reads Global.number, totalprice, jifen and found_maps as they stand when the
        // adapter calls it, then copies them to the cache and the bottom bar.
        foundAdapter = new FoundItemAdapter(this, new FoundItemAdapter.OnGoodsListener() {
            @Override
            public void orderTips(ImageView ball, int[] startLocation) {
                // A null ball skips the animation, but the totals are still synced.
                if (ball != null) {
                    setAnim(ball, startLocation);//开始执行动画
                }


                // With a saved entry, a nonzero count overwrites it and shows the badge. A count
                // of 0 hides the badge and clears the entry. Example: Global.number 3 shows "3";
                // dropping to 0 hides it and removes the cache entry.
                if (FoundNumberCache.getInstance().isExist(key)) {
                    if (Global.number != 0) {
                        FoundGoods foundGoods = FoundNumberCache.getInstance().loadAccount(key);
                        foundGoods.maps = Global.found_maps;
                        foundGoods.number = Global.number;
                        foundGoods.totalprice = Global.totalprice;
                        foundGoods.jifen = Global.jifen;
                        FoundNumberCache.getInstance().saveAccount(foundGoods, key);
                        mNumberTv.setVisibility(View.VISIBLE);
                        mNumberTv.setText(Global.number + "");
                        mPointTv.setText(Utils.setFormat("#", Global.jifen + ""));
                        mTotalpriceTv.setText(getString(R.string.钱) + Utils.setFormat("#", Global.totalprice + ""));
                    } else {
                        mNumberTv.setVisibility(View.GONE);
                        mPointTv.setText(Utils.setFormat("#", Global.jifen + ""));
                        mTotalpriceTv.setText(getString(R.string.钱) + Utils.setFormat("#", Global.totalprice + ""));
                        FoundNumberCache.getInstance().clearAccount(key);
                    }

                } else {
                    // Without a saved entry, a new one is saved only once the count is nonzero; a
                    // zero count here leaves the bar unchanged.
                    if (Global.number != 0) {
                        FoundGoods foundGoods = new FoundGoods();
                        foundGoods.maps = Global.found_maps;
                        foundGoods.number = Global.number;
                        foundGoods.totalprice = Global.totalprice;
                        foundGoods.jifen = Global.jifen;
                        FoundNumberCache.getInstance().saveAccount(foundGoods, key);
                        mNumberTv.setVisibility(View.VISIBLE);
                        mNumberTv.setText(Global.number + "");
                        mPointTv.setText(Utils.setFormat("#", Global.jifen + ""));
                        mTotalpriceTv.setText(getString(R.string.钱) + Utils.setFormat("#", Global.totalprice + ""));
                    }
                }
            }
        });
        mFoundGv.setAdapter(foundAdapter);
        firstAdapter = new OrderByPopAdapter(this);
        // orderTips reads key when it runs, not when the adapter is built, so assigning it here
        // still comes before any use.
        key = "found_number";
        // Restores the saved quantities first, so products in the first response show their saved
        // counts (see the found_maps lookup in requestProducts).
        if (FoundNumberCache.getInstance().isExist(key)) {
            Global.found_maps = FoundNumberCache.getInstance().loadAccount(key).maps;
        }
        requestProducts("mall/product");
        requestCate("mall/cate");
        // The bar starts from the static Global totals; this sets the badge text but does not
        // change its visibility.
        mNumberTv.setText(Global.number + "");
        mPointTv.setText(Utils.setFormat("#", Global.jifen + ""));
        mTotalpriceTv.setText(getString(R.string.钱) + Utils.setFormat("#", Global.totalprice + ""));
    }


    //1 mall/cate 商城分类
    private void requestCate(String api) {
        // Sends the same cate_id and page as the product request. The items returned fill the
        // category popup, and a failure leaves mCateItems unchanged.
        JSONObject obj = new JSONObject();


        try {
            obj.put("cate_id", cate_id);
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();


        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    mCateItems = response.data.items;
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    //2 mall/product 商城产品列表
    private void requestProducts(String api) {
        // Snapshot of the values at send time, so onFailure can tell whether pageNum has moved
        // since this request was sent.
        final boolean refresh = isRefresh;
        final int page = pageNum;
        JSONObject obj = new JSONObject();


        try {
            obj.put("cate_id", cate_id);
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();


        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {

                    // This reads the live field, not the snapshot, so whichever response arrives
                    // first after a reload consumes the flag and clears the list.
                    if (isRefresh) {
                        isRefresh = false;
                        productList.clear();
                    }
                    // Every item read from the response must have a non-null field here. A failure
                    // in any item jumps to the catch, which skips the rest of the page and shows
                    // the items added before it.
                    for (int i = 0; i < response.data.items.size(); i++) {
                        ProductInfo product = new ProductInfo();

                        product.cate_id = response.data.items.get(i).cate_id;//分类id
                        product.product_id = response.data.items.get(i).product_id;//商品id
                        product.title = response.data.items.get(i).title;//商品标题
                        product.photo = response.data.items.get(i).photo;//商品图片
                        product.jifen = Float.parseFloat(response.data.items.get(i).jifen);//积分
                        product.info = response.data.items.get(i).info;//商品简介
                        product.sales = response.data.items.get(i).sales;//销量
                        product.sku = response.data.items.get(i).sku;//商品库存
                        product.orderby = response.data.items.get(i).orderby;
                        product.freight = response.data.items.get(i).freight;//运费
                        product.price = response.data.items.get(i).price;//价格

                        // A product seen for the first time gets a 0 entry in found_maps;
                        // otherwise its stored count is used. Example: found_maps {p7=2} gives p7
                        // number 2 and adds p9=0.
                        if (Global.found_maps.get(product.product_id) == null) {
                            Global.found_maps.put(product.product_id, 0);
                            product.number = 0;//数量
                        } else {
                            product.number = Global.found_maps.get(product.product_id);//数量
                        }


                        productList.add(product);

                    }

                    // Appends to Global.productList each product whose product_id is not already
                    // there. Example: Global holds p1,p2 and productList holds p2,p3; only p3 is
                    // added. Earlier pages are checked again each time but never added twice.
                    for(int i=0;i<productList.size();i++){
                        isExist=false;
                        for(int j=0;j<Global.productList.size();j++){
                            if(Global.productList.get(j).product_id.equals(productList.get(i).product_id)){
                                isExist=true;
                                break;
                            }
                        }
                        if(!isExist){
                            Global.productList.add(productList.get(i));
                        }
                    }

                    Log.e("+++++++++++++","productList="+productList.size());
                    Log.e("+++++++++++++","Global.productList="+Global.productList.size());

                    foundAdapter.setProduct(productList);
                    foundAdapter.notifyDataSetChanged();

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                    // Even after a failure partway through, the grid shows whatever productList
                    // holds.
                    foundAdapter.setProduct(productList);
                    foundAdapter.notifyDataSetChanged();

                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Steps back only for a load-more whose page is still current. Example: load-more
                // moves pageNum from 2 to 3 and page 3 fails, so pageNum returns to 2. If a
                // refresh has reset it to 1 in the meantime, it is left alone.
                if (!refresh && pageNum == page) {
                    pageNum--;
                }
            }
        });
    }

    @OnClick({R.id.title_back, R.id.found_commit_tv, R.id.title_right_iv})
    public void onClick(View view) {
        // The binder routes clicks on these three views here.
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;

            case R.id.found_commit_tv:
                // With no token the user is sent to log in; otherwise an empty cart shows a toast
                // instead of opening the order screen.
                if (Utils.isEmpty(Api.getTOKEN())) {
                    Intent intent = new Intent();
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    if (Global.number == 0) {
                        Toast.makeText(this, getString(R.string.请先选择商品), Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(this, FoundCommitOrderActivity.class);
                        startActivity(intent);
                    }

                }
                break;
            case R.id.title_right_iv:
                expandPopView();
                break;

            default:
                break;
        }
    }

    private void expandPopView() {

        // The popup is built once. Its dismiss listener hides the dark overlay shown with it.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(this);
            // 动画效果
            popupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
            popupWindow.setFocusable(true);
            // 设置允许在外点击消失
            popupWindow.setOutsideTouchable(true);
            // 设置布局的大小
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // The popup spans the full display width.
            popupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth());
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    darkView.setVisibility(View.GONE);
                }
            });
        }
        if (!popupWindow.isShowing()) { // 菜单关闭时弹出
            showTypePopView(popupWindow);
            darkView.setVisibility(View.VISIBLE); // 显示遮盖

        } else { // 菜单显示时关闭
            // Tapping while the menu is open closes it, and the dark overlay goes with it.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    darkView.setVisibility(View.GONE);
                }
            });
            popupWindow.dismiss();
        }
    }

    public void showTypePopView(PopupWindow popupWindow) {

        // The content view is rebuilt on every open, so the list reflects the current mCateItems.
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.found_popup_layout, null);

        listview = (ListView) view.findViewById(R.id.found_lv);
        firstAdapter.setType(2);
        //加载数据
        firstAdapter.setItems(mCateItems);
        // Position -1 means no category has been picked yet, so the first row is selected.
        if (firstAdapter.getPosition() == -1) {
            firstAdapter.setPosition(0);
            Log.e("+++++++++", "Position=" + "111111111111-1");
        } else {
            Log.e("+++++++++", "Position=" + "22222222");
            Log.e("+++++++++", "Position=" + firstAdapter.getPosition());
            firstAdapter.setPosition(firstAdapter.getPosition());
        }
        listview.setAdapter(firstAdapter);
        listview.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Stores the row for the next open, switches cate_id and reloads page 1
                        // with isRefresh set, so the response replaces the grid. Dismissing also
                        // hides the dark overlay through the dismiss listener.
                        firstAdapter.setPosition(i);
                        cate_id = mCateItems.get(i).cate_id;
                        pageNum = 1;
                        isRefresh = true;
                        requestProducts("mall/product");
                        popupWindow.dismiss();
                    }
                }
        );

        popupWindow.setContentView(view);
        ColorDrawable color = new ColorDrawable(Color.WHITE);
        popupWindow.setBackgroundDrawable(color);

        //设置popupwindow显示的位置
        popupWindow.showAsDropDown(findViewById(R.id.main_div_line));

    }

    // 购物车的小圆球
    public void setAnim(final View v, int[] startLocation) {

        // Each call adds another transparent full-screen layer to the decor view; it is removed
        // when the animation ends.
        anim_mask_layout = null;
        anim_mask_layout = createAnimLayout();
        final ViewGroup layer = anim_mask_layout;
        anim_mask_layout.addView(v);//把动画小球添加到动画层
        // Moves the ball to the start point by setting layout margins on it; the method returns
        // the same view.
        final View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);

        int[] endLocation = new int[2];// 存储购物车按钮的坐标
        mShopCarIv.getLocationInWindow(endLocation);


        // The horizontal move ends 40px from the left edge whatever the start. Example: start x
        // 500 gives endX -460.
        int endX = 0 - startLocation[0] + 40;// 动画位移的X坐标
        // The vertical move reaches the cart icon's y. Example: start y 900 and cart y 1800 give
        // endY 900.
        int endY = endLocation[1] - startLocation[1];// 动画位移的y坐标


        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);


        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);// 动画重复执行的次数
        translateAnimationX.setFillAfter(true);


        // With false, each child keeps its own interpolator: linear in x and accelerating in y,
        // which bends the path into a curve. The 800 ms duration applies to both.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(800);// 动画的执行时间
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
                // Once the animation ends, the ball is hidden and its layer is passed to
                // Utils.removeLater.
                v.setVisibility(View.GONE);
                Utils.removeLater(layer);
            }
        });

    }


    private ViewGroup createAnimLayout() {
        // The layer is added to the decor view, so it covers the whole window and the window
        // coordinates from getLocationInWindow line up with its margins.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        LinearLayout animLayout = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setId(Integer.MAX_VALUE - 1);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * 设置动画小球在动画层中的位置
     */
    private View addViewToAnimLayout(final ViewGroup parent, final View view, int[] location) {
        // location is in window coordinates and becomes the ball's left and top margins inside the
        // full-window layer.
        int x = location[0];
        int y = location[1];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setLayoutParams(lp);
        return view;
    }


}
