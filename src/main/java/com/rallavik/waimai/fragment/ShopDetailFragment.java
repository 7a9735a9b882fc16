/*
 * Shows a shop's detail page. onCreateView inflates the layout, binds the views and fills them
 * from Global.shopData.detail, so that shared data must be set before the view is created.
 * Sections whose data is empty or zero are hidden. Taps on the bound views go through onClick,
 * which opens the coupon, group-buy, shop, map or report screens, or places a phone call after a
 * confirm dialog. A tap on the photo grid stores the image list in Hawk and opens the photo
 * viewer, and onDestroyView releases the bindings.
 */
package com.rallavik.waimai.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.orhanobut.hawk.Hawk;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AvViewPagerPhoto;
import com.rallavik.waimai.activity.GetTicketActivity;
import com.rallavik.waimai.activity.ReportActivity;
import com.rallavik.waimai.activity.ShopMapActivity;
import com.rallavik.waimai.activity.TuanActivity;
import com.rallavik.waimai.adapter.ShowPicAdapter;
import com.rallavik.waimai.dialog.ConfirmDialog;
import com.rallavik.waimai.listener.ShopDetailCallbackListener;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JSRE_Photos4RegsYLHPay;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商铺详情
 * A simple {@link Fragment} subclass.
 */

public class ShopDetailFragment extends Fragment implements ShopDetailCallbackListener {
    /**
     * The fields below are filled by ButterKnife.bind in onCreateView and set to null again in
     * onDestroyView, so they are usable only while the view exists.
     */
    @BindView(R.id.quan_count)
    TextView quanCount;
    @BindView(R.id.quan_layout)
    LinearLayout quanLayout;
    @BindView(R.id.quan_line)
    View quanLine;
    @BindView(R.id.shop_phone)
    TextView shopPhone;
    @BindView(R.id.shop_address)
    TextView shopAddress;
    @BindView(R.id.shop_time)
    TextView shopTime;
    @BindView(R.id.first_discount)
    TextView firstDiscount;
    @BindView(R.id.first_discount_layout)
    LinearLayout firstDiscountLayout;
    @BindView(R.id.first_line)
    View firstLine;
    @BindView(R.id.man_Jian)
    TextView manJian;
    @BindView(R.id.man_jian_layout)
    LinearLayout manJianLayout;
    @BindView(R.id.jian_line)
    View jianLine;
    @BindView(R.id.my_manmian)
    TextView my_manmian;
    @BindView(R.id.my_manmian_layout)
    View my_manmian_layout;
    @BindView(R.id.youhui_line) View youhuiLine;
    @BindView(R.id.quan_info_tv) TextView youhuiInfos;
    @BindView(R.id.youhui_layout) LinearLayout youhuiLl;
    @BindView(R.id.img_count)
    TextView imgCount;
    @BindView(R.id.shop_img)
    GridViewForScrollView shopImg;
    @BindView(R.id.report_shop)
    TextView reportShop;
    ShowPicAdapter showPicAdapter;
    /**
     * Set in initData from the global shop data and read later by onClick. The tuan and dian cases
     * read Global.shopData directly instead.
     */
    Items shopDetail;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout params on the layout's root element are not applied.
        View view = inflater.inflate(R.layout.fragment_shop_detail, null);
        // Binding has to come before initData, which dereferences the bound views straight away.
        unbinder = ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        // Global.shopData and its detail must be non-null here, or the first field access throws.
        shopDetail = Global.shopData.detail;
        Log.e("++++++++++++++","detail");


        shopAddress.setText(shopDetail.addr);
        //满减优惠
        if(TextUtils.isEmpty(shopDetail.youhui_title)){
            manJianLayout.setVisibility(View.GONE);
        }else{
            manJian.setText(shopDetail.youhui_title);
        }
        //优惠信息
        if(TextUtils.isEmpty(shopDetail.coupon_title)){
            youhuiLine.setVisibility(View.GONE);
            youhuiLl.setVisibility(View.GONE);
        }else{
            youhuiInfos.setText(shopDetail.coupon_title);
        }
        //首单减
        if(shopDetail.first_amount.equals("0.00")){
            firstDiscountLayout.setVisibility(View.GONE);
        }else{
            firstDiscount.setText(getActivity().getString(R.string.新用户首次下单减)+shopDetail.first_amount+getContext().getString(R.string.元));
        }
        //优惠券信息
        quanCount.setText(shopDetail.coupon_count+getActivity().getString(R.string.张优惠券));

        // The row is hidden for null, "" or "0". For example, fullFree "30" shows 满30元免配送费.
        if(TextUtils.isEmpty(shopDetail.fullFree) || TextUtils.equals(shopDetail.fullFree,"0")){
            my_manmian_layout.setVisibility(View.GONE);
        }else{
            // The row is made visible explicitly on this branch too, so the outcome does not
            // depend on the layout's default visibility.
            my_manmian_layout.setVisibility(View.VISIBLE);
            my_manmian.setText("满"+shopDetail.fullFree+"元免配送费");
        }

        shopPhone.setText(shopDetail.mobile);
        shopAddress.setText(shopDetail.addr);

        String timeStr = "";
        // At most the first three entries are used, each as "start-end" followed by two spaces.
        // For example, 08:00–12:00 and 14:00–20:00 give "08:00-12:00  14:00-20:00  ". A null or
        // empty list leaves the string empty, and 全天 is shown instead.
        if(shopDetail.yy_time!=null&&shopDetail.yy_time.size()>0){
            for (int i=0;i<shopDetail.yy_time.size()&&i<3;i++){
                Items.Ytime tmpData = shopDetail.yy_time.get(i);
                timeStr +=tmpData.start_time+"-"+tmpData.end_time+"  ";
            }
        }
        shopTime.setText(TextUtils.isEmpty(timeStr)?"全天":timeStr);

        imgCount.setText("("+shopDetail.pics_count+getActivity().getString(R.string.张_括号));
        showPicAdapter = new ShowPicAdapter(getActivity());
        showPicAdapter.setItems(shopDetail.pics);
        shopImg.setAdapter(showPicAdapter);
        shopImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The click reads the global data at tap time instead of shopDetail, so each link
                // in that chain is checked for null.
                if(Global.shopData == null || Global.shopData.detail == null || Global.shopData.detail.pics == null){
                    return;
                }
                List<JSRE_Photos4RegsYLHPay> imgs = new ArrayList<>();
                for(String tmpPic : Global.shopData.detail.pics){
                    // Each stored picture path gets Api.BASE_FILE_URL in front of it to form the
                    // full address passed to the viewer.
                    imgs.add(new JSRE_Photos4RegsYLHPay(Api.BASE_FILE_URL + tmpPic, "1"));
                }

                // Old values are removed first, then the image list and the tapped grid index are
                // saved under these two keys before the viewer activity starts.
                Hawk.delete("photoview_imgs");
                Hawk.delete("photoview_select");
                Hawk.put("photoview_imgs", imgs);
                Hawk.put("photoview_select", position);
                startActivity(new Intent(getActivity(), AvViewPagerPhoto.class));

            }
        });

    }

    /**
     * All six ids end up here through the binder's debouncing listeners, and each case is chosen
     * by view id.
     */
    @OnClick({R.id.quan_layout, R.id.tuan_layout,R.id.dian_layout, R.id.shop_phone, R.id.shop_address, R.id.report_shop})
    public void onClick(View view) {
        // One Intent is shared by the cases that start an activity directly; the phone case builds
        // its own inside the dialog.
        Intent intent = new Intent();
        switch (view.getId()) {
            //优惠券
            case R.id.quan_layout:
                intent.setClass(getActivity(), GetTicketActivity.class);
                intent.putExtra("shop_id", shopDetail.shop_id);
                startActivity(intent);
                break;
            //拼团
            case R.id.tuan_layout:
                intent.setClass(getActivity(), TuanActivity.class);
                // Global.shopData.link must be non-null here; the url extra is the only difference
                // between this case and the dian case.
                intent.putExtra("url", Global.shopData.link.pintuan_link);
                startActivity(intent);
                break;
            //微店
            case R.id.dian_layout:
                intent.setClass(getActivity(), TuanActivity.class);
                intent.putExtra("url", Global.shopData.link.widian_link);
                startActivity(intent);
                break;
            //拨打电话
            case R.id.shop_phone:
                // The call is placed only from the dialog's positive button; the negative button
                // has no listener.
                final ConfirmDialog confirmDialog = new ConfirmDialog(getActivity());
                confirmDialog.setCaption(getActivity().getString(R.string.你确定要拨打商家电话吗));
                confirmDialog.setNegativeButton(getString(R.string.取消), null);
                confirmDialog.setPositiveButton(getString(R.string.确定), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The number is read when the user confirms, not when the dialog
                            // opens.
                            String number = shopDetail.mobile;
                            // ACTION_CALL dials without further user confirmation and needs the
                            // CALL_PHONE permission. Permission is checked at tap time; if it is
                            // missing, a toast is shown and the permission is requested.
                            Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + number));

                            // The permission request uses code 1 and goes through the activity.
                            // Nothing here places the call once permission is granted, so the user
                            // has to tap again.
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                ToastUtil.show(getActivity(),"请设置允许本应用拨打电话的权限");
                                ActivityCompat.requestPermissions(getActivity(),
                                        new String[]{Manifest.permission.CALL_PHONE}, 1);
                            } else {
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.show(getActivity(),"无法拨打电话");
                        }
                    }
                });
                confirmDialog.show();
                break;
            //进地图
            case R.id.shop_address:
                intent.setClass(getActivity(), ShopMapActivity.class);
                // The coordinates are passed as the same types as they have in Items, so the
                // receiving activity must read them with matching types.
                intent.putExtra("lat", shopDetail.lat);
                intent.putExtra("lng", shopDetail.lng);
                intent.putExtra("title", getString(R.string.商家地址_addr));
                startActivity(intent);
                break;
            //举报商家
            case R.id.report_shop:
                intent.setClass(getActivity(), ReportActivity.class);
                // The report screen gets the order id and the shop's title from the same detail
                // object.
                intent.putExtra("order_id", shopDetail.order_id);
                intent.putExtra("shopName", shopDetail.title);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and the reset below keep unbind from being called twice, because a second
        // call would throw IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void shopDetailResponse(Data data) {
    }

}
