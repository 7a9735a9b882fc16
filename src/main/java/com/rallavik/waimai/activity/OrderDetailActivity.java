/*
 * Shows one order's details from values passed in the launching intent's extras: order id, shop
 * title, three phone numbers and a starting tab index. A ViewPager filled by an OrderDetailAdapter
 * keyed on the order id is linked to the tab layout. The back button finishes the screen, the
 * report icon opens ReportActivity with the order id and shop name, and the phone icon opens an
 * action sheet with three contacts. Picking a contact requests CALL_PHONE through RxPermissions;
 * if it is granted and the matching number is non-empty, a direct call starts. mAsPhonePop is
 * shared between the phone sheet, the back button and the system back key, so an open sheet is
 * dismissed first.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.actionsheet.ActionSheet;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.OrderDetailAdapter;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.BaseApplication;

import io.reactivex.functions.Consumer;

/**
 * 订单详情
 */

public class OrderDetailActivity extends BaseActivity implements ActionSheet.ActionSheetListener {

    /**
     * These are assigned directly by OrderDetailActivity$$ViewBinder, so they cannot be private.
     */
    @BindView(R.id.shop_name) TextView shopName;
    @BindView(R.id.title_back) LinearLayout titleBack;
    @BindView(R.id.shop_report) ImageView shopReport;
    @BindView(R.id.call_phone) ImageView callPhone;
    @BindView(R.id.tab_layout) TabLayout tabLayout;
    @BindView(R.id.view_pager) ViewPager viewPager;

    OrderDetailAdapter detailAdapter;
    String order_id;
    /**
     * Each number belongs to one action sheet button: shop_mobile to index 0, staff_mobile to
     * index 1, shop_phone to index 2.
     */
    String shop_mobile;
    String staff_mobile;
    String shop_phone;

    String title;
    /**
     * The tab to open first, passed as a string and parsed below.
     */
    String index;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // Every extra is read as a String; a key that is absent yields null.
        order_id = getIntent().getExtras().getString("order_id");
        title = getIntent().getExtras().getString("title");
        shop_mobile = getIntent().getExtras().getString("shop_mobile");
        shop_phone = getIntent().getExtras().getString("shop_phone");
        staff_mobile = getIntent().getExtras().getString("staff_mobile");
        index = getIntent().getExtras().getString("index");

        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);

        // The adapter is set before setupWithViewPager so the tabs are built from the adapter's
        // pages.
        detailAdapter = new OrderDetailAdapter(getSupportFragmentManager(),order_id);
        viewPager.setAdapter(detailAdapter);
        tabLayout.setupWithViewPager(viewPager);

        shopName.setText(title);

        // For example, index "1" is parsed to 1 and setCurrentItem(1) opens the second page. A
        // null or empty index skips this step, and an exception while parsing is printed and
        // ignored, so the pager keeps its first page.
        if (!TextUtils.isEmpty(index))
        {
            try
            {
                int postion = Utils.toInt(index);
                viewPager.setCurrentItem(postion);
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected View putHeadView() {
        // The header view handed to BaseActivity is the parent of the back-button layout.
        return (View) titleBack.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @OnClick({R.id.title_back, R.id.shop_report, R.id.call_phone})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.title_back:
                // Closes an action sheet that is still showing before the screen finishes.
                if (mAsPhonePop != null && mAsPhonePop.isVisible()) mAsPhonePop.dismiss();
                finish();
                break;

            case R.id.shop_report:
                // The report screen receives the order id and the shop title under the key
                // "shopName".
                Intent reportI = new Intent(this,ReportActivity.class);
                reportI.putExtra("order_id",order_id);
                reportI.putExtra("shopName",title);
                startActivity(reportI);
                break;

            case R.id.call_phone:
                callPhone();
                break;

            default:
        }
    }

    /**
     * Holds the last action sheet shown; it stays null until the phone icon is first tapped.
     */
    private ActionSheet mAsPhonePop;

    private void callPhone() {

        // The order of the button titles fixes the index passed to onOtherButtonClick: 0 contacts
        // the merchant, 1 the rider and 2 customer service. Cancel is not one of these indexes.
        mAsPhonePop = ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setOtherButtonTitles(getString(R.string.联系商家), getString(R.string.联系骑手), getString(R.string.联系客服))
                .setCancelButtonTitle(getString(R.string.取消))
                .setCancelableOnTouchOutside(true)
                .setListener(this).show();
    }

    /**
     * Nothing is done when the sheet closes.
     */
    @Override
    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

    }

    @Override
    public void onOtherButtonClick(ActionSheet actionSheet, final int index) {

        // The permission is requested on every pick; the consumer receives true only when
        // CALL_PHONE is granted.
        new RxPermissions(this)
                .request("android.permission.CALL_PHONE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // One intent is filled with a tel: URI and ACTION_CALL, which dials at
                            // once instead of opening the dialer.
                            Intent callI = new Intent();

                            if (index == 0) {

                                // An empty number shows a toast and returns without calling.
                                if (TextUtils.isEmpty(shop_mobile)) {
                                    Toast.makeText(OrderDetailActivity.this, "商家电话为空", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    callI.setData(Uri.parse("tel:" + shop_mobile));
                                    callI.setAction(Intent.ACTION_CALL);
                                    startActivity(callI);
                                }

                            } else if (index == 1) {

                                if (TextUtils.isEmpty(staff_mobile)) {
                                    Toast.makeText(OrderDetailActivity.this, "骑手电话为空", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    callI.setData(Uri.parse("tel:" + staff_mobile));
                                    callI.setAction(Intent.ACTION_CALL);
                                    startActivity(callI);
                                }


                            } else if (index == 2) {

                                if (TextUtils.isEmpty(shop_phone)) {
                                    Toast.makeText(OrderDetailActivity.this, "客服电话为空", Toast.LENGTH_SHORT).show();
                                    return;
                                } else {
                                    callI.setData(Uri.parse("tel:" + shop_phone));
                                    callI.setAction(Intent.ACTION_CALL);
                                    startActivity(callI);
                                }
                            }
                        } else {
                            // When the permission is refused, only a toast is shown, using the
                            // application context.
                            ToastUtil.show(BaseApplication.context, "请允许【拨打电话】权限");
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open sheet; the next one leaves the screen.
        if (mAsPhonePop != null && mAsPhonePop.isVisible()) mAsPhonePop.dismiss();
        else super.onBackPressed();
    }
}
