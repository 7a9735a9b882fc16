/*
 * Shows shop search results split into label tabs, with one FmPublicShopList page per tab and a
 * keyword box and address bar above them. Start-up reads the coordinates and address name from the
 * Intent, then requests the label list. Only when that reply arrives are the pages built, the
 * pager given an adapter and the tab strip bound to it. The selected page index, kept in
 * mPoi4ViewPager by the pager listener, decides which page receives keyword searches and location
 * refreshes. Picking a new address through SearchAddressActivity rewrites the static lat and lng
 * and reloads the current page.
 */
package com.rallavik.waimai.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.ResUtil;
import com.rallavik.waimai.widget.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class AvPublicShopSearch extends BaseActivity {


    @BindView(R.id.title_back)
    View mBackIv;

    @BindView(R.id.hcm_pubShopSearch_tv_address)
    TextView mTvAddrss;

    @BindView(R.id.hcm_public_shop_search_keywords)
    EditText mEditKeywords;


    @BindView(R.id.hcm_magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.hcm_view_pager)
    ViewPager mViewPager;
    private List<FmPublicShopList> mFms = new ArrayList<>();

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        // Restored pages would load before the labels arrive and stay empty, and searches would
        // go to the new pages in mFms: drop them, so the label reply builds fresh ones.
        if (savedInstanceState != null)
            for (Fragment f : getSupportFragmentManager().getFragments())
                if (f instanceof FmPublicShopList)
                    getSupportFragmentManager().beginTransaction().remove(f).commitNow();
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_public_shop_search;
    }

    @Override
    protected View putHeadView() {
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        // Missing extras fall back to 0 for both coordinates. These statics are what each page
        // receives as its lng and lat arguments, and any address picked later overwrites them.
        lat = getIntent().getDoubleExtra("lat", 0);
        lng = getIntent().getDoubleExtra("lng", 0);
        String locationStr = getIntent().getStringExtra("address_name");
        if (!TextUtils.isEmpty(locationStr))
            mTvAddrss.setText(locationStr);
        // The request is asynchronous, so mFms is still empty while the listeners below are
        // installed; their size checks cover that window.
        initLableData();

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks the visible page. It starts at 0, the pager's first item, before any
                // selection event fires.
                mPoi4ViewPager = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mEditKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the keyboard's search action is handled. Other actions return false, so
                // their default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) mEditKeywords.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    // The text is trimmed first, so input of only spaces does not search. A search
                    // goes to the current page only if that page has been built; for example,
                    // index 0 with an empty mFms is skipped.
                    String keys = mEditKeywords.getText().toString().trim();
                    if (!TextUtils.isEmpty(keys) && mPoi4ViewPager < mFms.size()) {
                        //此处开始搜索
                        mFms.get(mPoi4ViewPager).reflashData4Keyword(keys);
                    }
                    // The search action counts as handled even when nothing was sent, so the
                    // keyboard action is consumed either way.
                    handled = true;

                }
                return handled;
            }
        });
        mEditKeywords.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Clearing the box reloads the current page with an empty keyword, so removing the
                // search text brings back the unfiltered list without pressing search.
                if (TextUtils.isEmpty(charSequence)) {
                    if (mPoi4ViewPager < mFms.size())
                        mFms.get(mPoi4ViewPager).reflashData4Keyword("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    /**
     * The generated binder routes clicks from both views here; the id picks back navigation or the
     * address picker.
     */
    @OnClick({R.id.title_back, R.id.hcm_pubShopSearch_tv_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_pubShopSearch_tv_address://地址栏
                Intent i = new Intent();
                i.setClass(this, SearchAddressActivity.class);
                // The result comes back to onActivityResult under SEARCH_ADDRESS.
                startActivityForResult(i, SEARCH_ADDRESS);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any label request still tagged with this activity, so its reply cannot build
        // pages for a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    private void initLableData() {
        // The reply's dat list gives one label per tab. Each label becomes a page whose arguments
        // carry its position, the current coordinates and the label id as pid.
        OkGo.<JSR_NEW<List<JSRE_NEW>>>get(Api.BASE_URL_NEW + "/cloud/label")
                .tag(this)
                .execute(new HcmCallBack<List<JSRE_NEW>>() {
                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<List<JSRE_NEW>>> response) {
                        try {
                            mLableBigData = response.body().dat;
                            for (int i = 0; i < mLableBigData.size(); i++) {
                                JSRE_NEW tmpData = mLableBigData.get(i);
                                FmPublicShopList tempFm = new FmPublicShopList();
                                Bundle bd = new Bundle();
                                bd.putInt("index", i);
                                // Coordinates are turned into strings by concatenation; for
                                // example, 0.0 becomes "0.0".
                                bd.putString("lng", "" + lng);
                                bd.putString("lat", "" + lat);
                                bd.putString("pid", tmpData.label_id);
                                tempFm.setArguments(bd);
                                mFms.add(tempFm);
                            }
                            // The pager only gets an adapter when at least one label came back,
                            // while the tab strip is set up either way from mLableBigData.
                            if (mFms.size() > 0)
                                initViepager();
                            initMagicIndicator();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected boolean isArray() {
                        return true;
                    }
                });
    }

    /**
     * Filled from the label reply. It stays null until the reply arrives and then holds one entry
     * per page in mFms.
     */
    public List<JSRE_NEW> mLableBigData;
    private int mPoi4ViewPager;

    private void initViepager() {
        // The offscreen limit equals the page count, so every page stays created once built and
        // keeps its loaded list when the user switches away.
        mViewPager.setOffscreenPageLimit(mFms.size());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                // Count and items come straight from mFms, which is filled before the adapter is
                // set and is not changed afterwards in this class.
                return mFms.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFms.get(position);
            }

        });
    }

    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With fewer than 7 labels the tabs stretch to fill the width; for example, 3 labels share
        // it. With 7 or more they keep their natural width and the strip scrolls.
        if (mLableBigData != null && mLableBigData.size() < 7)
            commonNavigator.setAdjustMode(true);//设置可以拉伸
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mLableBigData.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                JSRE_NEW bigLable = mLableBigData.get(index);
                simplePagerTitleView.setText(bigLable.title);
                simplePagerTitleView.setTextSize(18);
                simplePagerTitleView.setNormalColor(ResUtil.getColor(R.color.hcm_blank1));
                simplePagerTitleView.setSelectedColor(ResUtil.getColor(R.color.colorTheme));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a tab moves the pager, which in turn updates mPoi4ViewPager
                        // through the page listener.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The underline's offset of 10 dp is converted to pixels for the current screen.
                indicator.setYOffset(UIUtil.dip2px(context, 10));
                // The start and end edges use different interpolators, so the line's two ends move
                // at different speeds while paging.
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(0.4f));
                indicator.setColors(ResUtil.getColor(R.color.colorTheme));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding passes pager scrolling and selection to the strip, so the tab highlight follows
        // swipes.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
    }

    /**
     * These fields are static, so values set here are shared with every other user of these fields
     * and outlive this activity.
     */
    public static double lng;
    public static double lat;
    /**
     * Request code for the address picker, compared in onActivityResult.
     */
    private int SEARCH_ADDRESS = 291;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SEARCH_ADDRESS) {
            // Result codes 1 and 2 are handled the same way. The returned address text and
            // coordinates replace the current ones, missing coordinates become 0, and the visible
            // page reloads.
            if (resultCode == 1) {
                String location = data.getStringExtra("address");
                lat = data.getDoubleExtra("lat", 0);
                lng = data.getDoubleExtra("lng", 0);
                mTvAddrss.setText(location);
                //刷新界面；
                reflashFm();
            } else if (resultCode == 2) {
                String location = data.getStringExtra("address");
                lat = data.getDoubleExtra("lat", 0);
                lng = data.getDoubleExtra("lng", 0);
                mTvAddrss.setText(location);
                reflashFm();
            }
        }
    }

    private void reflashFm() {
        try {
            // Only the visible page reloads; the others keep their earlier results. An empty mFms
            // makes get throw, and that exception is caught and printed.
            mFms.get(mPoi4ViewPager).reflashData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
