/*
 * Searches the products of one shop, whose id arrives in the launching Intent, and keeps a cart
 * bar in step with the cart state held in Global. Typing shows a search button; tapping it posts
 * the shop id, keyword and page to "shop/search" and fills the list, while pull-to-refresh reloads
 * page 1 and load-more appends the next page. A cart change reported by an adapter plays a
 * fly-to-cart animation and writes the Global totals to ShopNumberCache under "shop_" plus the
 * shop id, or clears that entry once the count is zero. The cart bar opens a popup listing rows
 * rebuilt by getShopOrder, and both checkout buttons go to login without a token, else to order
 * submission once the minimum amount is reached.
 */
package com.rallavik.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.GoodsItemAdapter;
import com.rallavik.waimai.adapter.ShopCarAdapter;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.FoundGoods;
import com.rallavik.waimai.model.FoundNumberCache;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.model.Product;
import com.rallavik.waimai.model.ShopNumberCache;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopSearchActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.input_goods)
    EditText inputGoods;
    @BindView(R.id.search_lv)
    ListView mSearchLv;
    @BindView(R.id.springview)
    SpringView springview;
    /**
     * Full-window overlay created by setAnim on each add-to-cart; a new one replaces the reference
     * every call.
     */
    private ViewGroup anim_mask_layout;//动画层
    List<String> goodsData = new ArrayList<>();
    TextView search;
    /**
     * Keyword captured when the search button is tapped; refresh and load-more reuse it, so they
     * repeat the last submitted search rather than the text currently in the input.
     */
    String content;
    /**
     * pageNum starts at 1, is reset to 1 by refresh and by a new search, and is incremented by
     * load-more; j holds the number of items in the last response page.
     */
    int pageNum = 1, j;
    /**
     * Read in onSuccess to decide whether the results list is emptied before the new page is
     * appended.
     */
    boolean isRefresh;
    GoodsItemAdapter goodsAdapter;
    @BindView(R.id.shop_car_iv)
    ImageView mShopCarIv;
    @BindView(R.id.shop_count)
    TextView mShopCountTv;
    @BindView(R.id.total_price)
    TextView mTotalPriceTv;
    @BindView(R.id.choose_ok)
    AppCompatButton chooseOk;
    /**
     * shop_id comes from the launching Intent; key is "shop_" plus that id and is the entry used
     * in ShopNumberCache.
     */
    String shop_id, key;
    @BindView(R.id.shop_car_layout)
    View mShopCarLl;
    /**
     * All loaded results across pages; item clicks index into it by list position, so it must hold
     * the same rows the adapter shows.
     */
    List<Items> items = new ArrayList<>();
    @BindView(R.id.root)
    RelativeLayout root;
    /**
     * Created once in initData; show() gives it fresh content, size and listeners each time it
     * opens.
     */
    private PopupWindow popupWindow;
    @BindView(R.id.shop_transparent)
    LinearLayout mTransparentLl;
    /**
     * Used only by getShopOrder, which clears it first, to keep each product or spec from being
     * added twice.
     */
    private HashMap<String, Integer> goods_maps = new HashMap<String, Integer>();
    /**
     * selectedProducts, mPosList and mSpecList are parallel: for row k, mSpecList holds the
     * category index and mPosList the product index within that category in Global.productsList.
     */
    List<Product> selectedProducts = new ArrayList<>();
    List<Integer> mPosList = new ArrayList<>();
    List<Integer> mSpecList = new ArrayList<>();
    ShopCarAdapter shopCarAdapter;
    LinearLayoutManager goodsManager;
    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // The launching Intent must carry extras with "shop_id"; without extras getExtras()
        // returns null and this line throws.
        shop_id = getIntent().getExtras().getString("shop_id");
        key = "shop_" + shop_id;
        initData();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_shop_search;
    }

    @Override
    protected View putHeadView() {
        // The container of the back button is handed to the base class as the header view.
        return (View) back.getParent();
    }
    @Override
    protected boolean isUseButterKnife() {
        return true;
    }
    private void initData() {
        Log.e("++++++++++++","ShopSearchActivity");
        search = (TextView) findViewById(R.id.search);
        // The 55 height and full width are only initial values; show() sets WRAP_CONTENT height
        // and the display width before the popup appears.
        popupWindow = new PopupWindow(LinearLayout.LayoutParams.MATCH_PARENT, 55);
        // Fills the cart bar from the Global totals before any interaction, so it matches the
        // state left by earlier screens.
        mShopCountTv.setText("" + Global.shop_number);
        mTotalPriceTv.setText(getString(R.string.钱) + Utils.setFormat("#.##", "" + Global.shop_totalprice));
        getBottomStutas();
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // Both listeners wait 1000 ms on a Handler created on the UI thread; the spring
                // view is closed right after the request is sent, and onSuccess closes it again
                // when the page arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh resets paging and marks the next response as a replacement of
                        // the list.
                        isRefresh = true;
                        pageNum = 1;
                        requestSearch("shop/search");
                        if (springview != null) {
                            springview.onFinishFreshAndLoad();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A load-more keeps the list and asks for the next page, e.g. pageNum 1
                        // becomes 2 and page 2 is appended to items.
                        isRefresh = false;
                        pageNum++;
                        requestSearch("shop/search");
                        if (springview != null) {
                            springview.onFinishFreshAndLoad();
                        }
                    }
                }, 1000);
            }
        });

        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));
        inputGoods.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Empty input hides both the search button and the result list; non-empty input
                // shows only the button, and the list reappears on the next search tap.
                if (TextUtils.isEmpty(charSequence) || charSequence.length() == 0) {
                    search.setVisibility(View.GONE);
                    mSearchLv.setVisibility(View.GONE);
                } else {
                    search.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        goodsAdapter = new GoodsItemAdapter(this);
        goodsAdapter.setGoodsListener(new GoodsItemAdapter.OnGoodsListener() {
            @Override
            public void orderTips(ImageView ball, int[] startLocation) {
                if (ball != null) {
                    setAnim(ball, startLocation);
                }
                goodsAdapter.notifyDataSetChanged();
                getBottomStutas();
                // Four cases: an existing entry with a non-zero count is loaded, overwritten from
                // Global and saved; an existing entry with count zero is cleared and the bar reset
                // to zero; no entry with a non-zero count saves a new FoundGoods; no entry and
                // count zero changes nothing.
                if (ShopNumberCache.getInstance().isExist(key)) {
                    if (Global.shop_number != 0) {
                        FoundGoods foundGoods = FoundNumberCache.getInstance().loadAccount(key);
                        foundGoods.maps = Global.shop_maps;
                        foundGoods.number = Global.shop_number;
                        foundGoods.Des = Global.selectedProduct4Des;
                        foundGoods.totalprice = Global.shop_totalprice;
                        ShopNumberCache.getInstance().saveAccount(foundGoods, key);
                        mShopCountTv.setVisibility(View.VISIBLE);
                        mShopCountTv.setText("" + Global.shop_number);
                        mTotalPriceTv.setText(getString(R.string.钱) + Utils.setFormat("#", "" + Global.shop_totalprice));
                    } else {
                        mShopCountTv.setVisibility(View.GONE);
                        Global.shop_totalprice = 0;
                        mTotalPriceTv.setText(getString(R.string.钱) + "0");
                        ShopNumberCache.getInstance().clearAccount(key);
                    }
                } else {
                    if (Global.shop_number != 0) {
                        FoundGoods foundGoods = new FoundGoods();
                        foundGoods.maps = Global.shop_maps;
                        foundGoods.Des = Global.selectedProduct4Des;
                        foundGoods.number = Global.shop_number;
                        foundGoods.totalprice = Global.shop_totalprice;
                        ShopNumberCache.getInstance().saveAccount(foundGoods, key);
                        mShopCountTv.setVisibility(View.VISIBLE);
                        mShopCountTv.setText("" + Global.shop_number);
                        mTotalPriceTv.setText(getString(R.string.钱) + Utils.setFormat("#", "" + Global.shop_totalprice));
                    }
                }
            }
        });
        mSearchLv.setAdapter(goodsAdapter);
        back.setOnClickListener(this);
        chooseOk.setOnClickListener(this);
        mShopCarLl.setOnClickListener(this);
        search.setOnClickListener(this);
        mSearchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen gets the item's product id, its position and section looked up
                // in the Global maps by product_id and cate_id, and a cache key built from the
                // item's own shop_id.
                Intent goodsI = new Intent(ShopSearchActivity.this, GoodsDetailActivity.class);
                goodsI.putExtra("product_id", items.get(position).product_id);
                goodsI.putExtra("position", Global.shop_goods_maps.get(items.get(position).product_id));
                goodsI.putExtra("section", Global.shop_type_maps.get(items.get(position).cate_id));
                goodsI.putExtra("key", "shop_" + items.get(position).shop_id);
                startActivity(goodsI);
            }
        });
    }

    /**
     * Compares the Global total with the shop's min_amount parsed as a float, so min_amount must
     * be numeric. Example: minimum 20 and total 12.5 give a shortfall of 7.5, a gray button and
     * the shortfall text; a total of 20 or more gives the confirm style and text.
     */
    private void getBottomStutas() {
        if (Global.shop_totalprice < Float.parseFloat(Global.shopData.detail.min_amount)) {
            float tip = Float.parseFloat(Global.shopData.detail.min_amount) - Global.shop_totalprice;
            chooseOk.setBackgroundResource(R.color.gray);
            chooseOk.setText(getString(R.string.还差) + Utils.setFormat("#", "" + tip) + getString(R.string.元));
        } else {
            chooseOk.setBackgroundResource(R.drawable.home_title_bg);
            chooseOk.setText(getString(R.string.选好了));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mTotalPriceTv.setText(getString(R.string.钱) + Global.shop_totalprice);
        mShopCountTv.setText("" + Global.shop_number);
        getBottomStutas();
        goodsAdapter.notifyDataSetChanged();
    }

    /**
     * Sends a JSON body with shop_id, keyword and page, the page as a string, e.g. {"shop_id":...,
     * "keyword":"rice", "page":"2"}, to the given path.
     */
    private void requestSearch(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("shop_id", shop_id);
            obj.put("keyword", content);
            obj.put("page", "" + pageNum);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                Log.e("++++++++++++","444444");
                try{
                    // A response without data or items throws here; the catch prints it and passes
                    // it to Utils.saveCrashInfo2File, leaving the list unchanged.
                    j = response.data.items.size();
                    // A refresh or a new search clears items; a load-more skips this step.
                    if (isRefresh) {
                        items.clear();
                    }
                    for (int i = 0; i < j; i++) {
                        items.add(response.data.items.get(i));
                    }
                    // The adapter is given the same list object each time, so it always sees the
                    // accumulated pages.
                    goodsAdapter.setItems(items);
                    goodsAdapter.notifyDataSetChanged();
                    if (springview != null) {
                        springview.onFinishFreshAndLoad();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.search:
                // The list is shown before the empty check, so an empty submission still reveals
                // the previous results alongside the toast.
                mSearchLv.setVisibility(View.VISIBLE);
                content = inputGoods.getText().toString();
                if (Utils.isEmpty(content)) {
                    Log.e("++++++++++++","2222222");
                    Toast.makeText(this, R.string.请输入搜索内容, Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("++++++++++++","33333333");
                // A new search starts at page 1 and replaces the results of the last one.
                isRefresh = true;
                pageNum = 1;
                requestSearch("shop/search");
                break;
            case R.id.shop_car_layout:
                // The selected rows are rebuilt from Global before deciding, so the popup always
                // reflects the current counts; a second tap while it is showing closes it.
                getShopOrder();
                if (selectedProducts.size() == 0) {
                    Log.e("++++++++++++","111111111");
                    Toast.makeText(ShopSearchActivity.this, R.string.暂无商品, Toast.LENGTH_SHORT).show();
                } else {
                    Log.e("++++++++++++","22222222");
                    if (!popupWindow.isShowing()) {
                        show();
                        Log.e("++++++++++++","333333333");
                    } else {
                        Log.e("++++++++++++","444444444");
                        popupWindow.dismiss();
                    }
                }
                break;
            case R.id.choose_ok:
                Intent intent = new Intent();
                // Without a token the user goes to login; with one, checkout needs a non-zero
                // count and a total at least min_amount, otherwise the tap does nothing. This path
                // adds "isbuy" set to true.
                if (Utils.isEmpty(Api.getTOKEN())) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else if (Global.shop_number != 0 && Global.shop_totalprice >= Float.parseFloat(Global.shopData.detail.min_amount)) {
                    intent.setClass(this, SubmitOrderActivity.class);
                    intent.putExtra("shop_id", Global.shopData.detail.shop_id);
                    intent.putExtra("amount", "" + Global.shop_totalprice);
                    intent.putExtra("isbuy", true);
                    startActivity(intent);
                }
                break;
        }
    }
    private void show() {
        // A new content view is inflated on every opening, so its count, price and button are read
        // from Global each time.
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_shopcar, null);
        popupWindow.setContentView(view);
        ColorDrawable color = new ColorDrawable(0xffffffff);
        popupWindow.setBackgroundDrawable(color);
        popupWindow.setAnimationStyle(R.style.pw);
        popupWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth());
        popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key events such as back while it is shown.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(root, Gravity.BOTTOM, 0, 0);
        // The overlay made visible below is hidden again whenever the popup closes, by any path.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTransparentLl.setVisibility(View.GONE);
            }
        });
        LinearLayout mCleanLl = (LinearLayout) view.findViewById(R.id.pop_clear_ll);
        ListView mOrderLv = (ListView) view.findViewById(R.id.shopcar_list);
        TextView mPopCountTv = (TextView) view.findViewById(R.id.shop_count);
        TextView mPopTotalPriceTv = (TextView) view.findViewById(R.id.total_price);
        AppCompatButton mPopSettlementTv = (AppCompatButton) view.findViewById(R.id.commit_btn);
        mPopCountTv.setText("" + Global.shop_number);
        mPopTotalPriceTv.setText(getString(R.string.钱) + Utils.setFormat("#", "" + Global.shop_totalprice));
        // Same threshold rule as getBottomStutas, applied to the popup's own checkout button.
        if (Global.shop_totalprice < Float.parseFloat(Global.shopData.detail.min_amount)) {
            float tip = Float.parseFloat(Global.shopData.detail.min_amount) - Global.shop_totalprice;
            mPopSettlementTv.setBackgroundResource(R.color.gray);
            mPopSettlementTv.setText(getString(R.string.还差) + Utils.setFormat("#", "" + tip) + getString(R.string.元));
        } else {
            mPopSettlementTv.setBackgroundResource(R.drawable.home_title_bg);
            mPopSettlementTv.setText(getString(R.string.选好了));
        }
        // Called when quantities change inside the popup; it updates the popup and the cart bar
        // together and applies the same four cache cases as the goods adapter callback.
        shopCarAdapter = new ShopCarAdapter(this, new ShopCarAdapter.OnOrderListener() {
            @Override
            public void orderTips() {
                if (Global.shop_totalprice < Float.parseFloat(Global.shopData.detail.min_amount)) {
                    float tip = Float.parseFloat(Global.shopData.detail.min_amount) - Global.shop_totalprice;
                    mPopSettlementTv.setBackgroundResource(R.color.gray);
                    mPopSettlementTv.setText(getString(R.string.还差) + Utils.setFormat("#", "" + tip) + getString(R.string.元));
                    chooseOk.setBackgroundResource(R.color.gray);
                    chooseOk.setText(getString(R.string.还差) + Utils.setFormat("#", "" + tip) + getString(R.string.元));
                } else {
                    mPopSettlementTv.setBackgroundResource(R.drawable.home_title_bg);
                    mPopSettlementTv.setText(getString(R.string.选好了));
                    chooseOk.setBackgroundResource(R.drawable.home_title_bg);
                    chooseOk.setText(getString(R.string.选好了));
                }
                if (ShopNumberCache.getInstance().isExist(key)) {
                    Log.e("+++++++++++", "11111");
                    if (Global.shop_number != 0) {
                        Log.e("+++++++++++", "22222");
                        FoundGoods foundGoods = FoundNumberCache.getInstance().loadAccount(key);
                        foundGoods.maps = Global.shop_maps;
                        foundGoods.Des = Global.selectedProduct4Des;
                        foundGoods.number = Global.shop_number;
                        foundGoods.totalprice = Global.shop_totalprice;
                        ShopNumberCache.getInstance().saveAccount(foundGoods, key);
                        mPopCountTv.setVisibility(View.VISIBLE);
                        mPopCountTv.setText("" + Global.shop_number);
                        mShopCountTv.setVisibility(View.VISIBLE);
                        mShopCountTv.setText("" + Global.shop_number);
                        mTotalPriceTv.setText(getString(R.string.钱) + Utils.setFormat("#", "" + Global.shop_totalprice));
                        mPopTotalPriceTv.setText(getString(R.string.钱) + Utils.setFormat("#", "" + Global.shop_totalprice));
                    } else {
                        Log.e("+++++++++++", "33333");
                        mPopCountTv.setVisibility(View.GONE);
                        Global.shop_totalprice = 0;
                        mPopTotalPriceTv.setText(getString(R.string.钱) + "0");
                        mShopCountTv.setVisibility(View.GONE);
                        mTotalPriceTv.setText(getString(R.string.钱) + "0");
                        ShopNumberCache.getInstance().clearAccount(key);
                    }
                } else {
                    Log.e("+++++++++++", "44444");
                    if (Global.shop_number != 0) {
                        Log.e("+++++++++++", "55555");
                        FoundGoods foundGoods = new FoundGoods();
                        foundGoods.maps = Global.shop_maps;
                        foundGoods.Des = Global.selectedProduct4Des;
                        foundGoods.number = Global.shop_number;
                        foundGoods.totalprice = Global.shop_totalprice;
                        ShopNumberCache.getInstance().saveAccount(foundGoods, key);
                        mPopCountTv.setVisibility(View.VISIBLE);
                        mPopCountTv.setText("" + Global.shop_number);
                        mShopCountTv.setVisibility(View.VISIBLE);
                        mShopCountTv.setText("" + Global.shop_number);
                        mTotalPriceTv.setText(getString(R.string.钱) + Utils.setFormat("#", "" + Global.shop_totalprice));
                        mPopTotalPriceTv.setText(getString(R.string.钱) + Utils.setFormat("#", "" + Global.shop_totalprice));
                    }
                }
                goodsAdapter.notifyDataSetChanged();
            }
        });
        // The adapter gets the activity's own list objects, so the next getShopOrder rebuild
        // changes what it holds.
        shopCarAdapter.setSelectedProducts(selectedProducts);
        shopCarAdapter.setmPosList(mPosList);
        shopCarAdapter.setmSpecList(mSpecList);
        mOrderLv.setAdapter(shopCarAdapter);
        Utils.setListViewHeightBasedOnChildren(mOrderLv);
        mTransparentLl.setVisibility(View.VISIBLE);

        mCleanLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing empties the row lists and Global.selectedProduct and zeroes the totals,
                // then walks Global.productsList: every spec of a spec product gets count 0 and a
                // shop_maps entry keyed product_id_spec_id set to 0, while plain products are
                // reset only when their count is non-zero.
                selectedProducts.clear();
                mPosList.clear();
                Global.selectedProduct.clear();
                Global.shop_totalprice = 0;
                Global.shop_number = 0;
                for (int i = 0; i < Global.productsList.size(); i++) {
                    for (int j = 0; j < Global.productsList.get(i).product.size(); j++) {
                        if (Global.productsList.get(i).product.get(j).is_spec.equals("1")) {
                            for (int m = 0; m < Global.productsList.get(i).product.get(j).spec.size(); m++) {
                                Global.shop_maps.put(Global.productsList.get(i).product.get(j).product_id + "_" +
                                        Global.productsList.get(i).product.get(j).spec.get(m).spec_id, 0);
                                Global.productsList.get(i).product.get(j).spec.get(m).number = 0;
                            }
                        } else {
                            if (Global.productsList.get(i).product.get(j).number != 0) {
                                Global.productsList.get(i).product.get(j).number = 0;
                                Global.shop_maps.put(Global.productsList.get(i).product.get(j).product_id, 0);
                            }
                        }
                    }
                }
                // With everything zeroed the badge is hidden, the cache entry removed and the
                // button recomputed against min_amount; dismissing the popup also hides the
                // overlay through its dismiss listener.
                mShopCountTv.setVisibility(View.GONE);
                mTotalPriceTv.setText(getString(R.string.钱) + "0");
                ShopNumberCache.getInstance().clearAccount(key);
                getBottomStutas();
                goodsAdapter.notifyDataSetChanged();
                popupWindow.dismiss();
            }
        });

        mPopSettlementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                if (Utils.isEmpty(Api.getTOKEN())) {
                    intent.setClass(ShopSearchActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else if (Global.shop_number != 0 && Global.shop_totalprice >= Float.parseFloat(Global.shopData.detail.min_amount)) {
                    intent.setClass(ShopSearchActivity.this, SubmitOrderActivity.class);
                    intent.putExtra("shop_id", Global.shopData.detail.shop_id);
                    intent.putExtra("amount", "" + Global.shop_totalprice);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Rebuilds selectedProducts, mSpecList and mPosList from Global.productsList. goods_maps lets
     * each product_id, and each spec of a spec product, be added once, so a spec product
     * contributes a row for each spec with a non-zero count. Example: specs with counts 0, 2, 1
     * produce two rows, for the second and third spec.
     */
    private void getShopOrder() {
        // The four collections are cleared first so each call starts a full rebuild.
        Log.e("++++++++++++","0000000");
        selectedProducts.clear();
        mPosList.clear();
        mSpecList.clear();
        goods_maps.clear();
        for (int i = 0; i < Global.productsList.size(); i++) {
            for (int j = 0; j < Global.productsList.get(i).product.size(); j++) {
                // Products whose is_spec is "1" contribute one row for each spec with a count;
                // others contribute one row if their own count is non-zero.
                if (Global.productsList.get(i).product.get(j).is_spec.equals("1")) {
                    for (int m = 0; m < Global.productsList.get(i).product.get(j).spec.size(); m++) {
                        if (Global.productsList.get(i).product.get(j).spec.get(m).number != 0 &&
                                goods_maps.get(Global.productsList.get(i).product.get(j).product_id + "_" + m) == null) {
                            Product product = new Product();
                            // The row title is the product's title followed by the spec
                            // name in parentheses.
                            product.title = Global.productsList.get(i).product.get(j).title + "(" + Global.productsList.get(i).product.get(j).spec.get(m).spec_name + ")";
                            product.number = Global.productsList.get(i).product.get(j).spec.get(m).number;
                            product.price = Global.productsList.get(i).product.get(j).spec.get(m).price;
                            product.product_id = Global.productsList.get(i).product.get(j).product_id + "_" + j;
                            selectedProducts.add(product);
                            mSpecList.add(i);
                            mPosList.add(j);
                            goods_maps.put(Global.productsList.get(i).product.get(j).product_id + "_" + m, 1);
                        }
                    }
                } else {
                    if (Global.productsList.get(i).product.get(j).number != 0 &&
                            goods_maps.get(Global.productsList.get(i).product.get(j).product_id) == null) {
                        // A plain product's row is the same object held in Global.productsList,
                        // whereas each spec row is a new Product.
                        selectedProducts.add(Global.productsList.get(i).product.get(j));
                        mSpecList.add(i);
                        mPosList.add(j);
                        goods_maps.put(Global.productsList.get(i).product.get(j).product_id, 1);
                    }
                }
            }
        }
    }
    //将商品添加到购物车中
    public void setAnim(final View v, int[] startLocation) {
        // The returned view is the one animated; v itself is added to the overlay and positioned
        // at the tap location.
        anim_mask_layout = null;
        // Each call adds another full-window overlay to the decor view; it is removed when the
        // animation ends.
        anim_mask_layout = createAnimLayout();
        final ViewGroup layer = anim_mask_layout;
        anim_mask_layout.addView(v);
        View view = addViewToAnimLayout(anim_mask_layout, v, startLocation);
        int[] endLocation = new int[2];
        mShopCarIv.getLocationInWindow(endLocation);
        // endX moves the view from its start x to x = 40, e.g. start 300 gives -260; endY is the
        // vertical distance to the cart icon, e.g. icon at 1700 and start at 600 give 1100.
        int endX = 0 - startLocation[0] + 40;
        int endY = endLocation[1] - startLocation[1];
        TranslateAnimation translateAnimationX = new TranslateAnimation(0, endX, 0, 0);
        translateAnimationX.setInterpolator(new LinearInterpolator());
        translateAnimationX.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        TranslateAnimation translateAnimationY = new TranslateAnimation(0, 0, 0, endY);
        // X moves linearly while Y accelerates, which bends the path into a curve as the view
        // falls.
        translateAnimationY.setInterpolator(new AccelerateInterpolator());
        translateAnimationY.setRepeatCount(0);
        translateAnimationX.setFillAfter(true);
        // false lets each translation keep its own interpolator; the 1000 ms duration set below
        // applies to both.
        AnimationSet set = new AnimationSet(false);
        set.setFillAfter(false);
        set.addAnimation(translateAnimationY);
        set.addAnimation(translateAnimationX);
        set.setDuration(1000);
        view.startAnimation(set);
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
                Utils.removeLater(layer);
            }
        });
    }
    /**
     * @Description: 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // The overlay is added to the window's decor view and matches its size, so it covers the
        // whole window, including the header.
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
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
     * * @Description: 设置View在动画层中的起始位置
     */
    private View addViewToAnimLayout(final ViewGroup parent, final View view, int[] location) {
        // The overlay starts at the window origin, so margins equal to the window coordinates
        // place the view where the tap happened; the same view is returned.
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
