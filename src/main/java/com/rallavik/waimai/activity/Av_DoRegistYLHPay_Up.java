/*
 * Shows and submits a shop's basic details for a registration or an update: contact, name, phone,
 * opening hours and weekdays, region, street address with coordinates, one business label, a logo
 * and a licence photo. On start it loads the label list, the region tree and an upload token; when
 * given an id it also loads the saved record and fills in the form. On submit it validates the
 * form, uploads any changed photo through uploadEasy, and only once both photo names are known
 * does it post the JSON to the add or edit endpoint. State is shared through fields: photo paths
 * and change flags, uploaded photo names, region codes, coordinates and the chosen label id.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.JSRE_City;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ResUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.BaseApplication;
import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新资料，添加产品的基本信息
 */

public class Av_DoRegistYLHPay_Up extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.hcm_tmp12)
    TextView mTvMobile;//手机号
    @BindView(R.id.hcm_reigist4ylhpay_name)
    EditText mEditName;//联系人
    @BindView(R.id.hcm_reigist4ylhpay_shopname)
    EditText mEditShopName;//门店名称
    @BindView(R.id.hcm_reigist4ylhpay_phone2)
    EditText mEditPhone2;//门店电话
    @BindView(R.id.hcm_reigist4ylhpay_opentime_s)
    EditText mEditOpenTimeS;//营业时间
    @BindView(R.id.hcm_reigist4ylhpay_opentime_e)
    EditText mEditOpenTimeE;//营业时间
    @BindView(R.id.hcm_reigist4ylhpay_keys)
    EditText mEditKeys;//搜索关键字
    @BindView(R.id.hcm_reigist4ylhpay_shopaddress)
    EditText mEditAddress;//省市区
    @BindView(R.id.hcm_reigist4ylhpay_shopaddress2)
    EditText mEditAddress2;//详细地址
    @BindView(R.id.hcm_tmp1)
    CheckBox mTvWifi;//是否有wifi
    @BindView(R.id.hcm_tmp2)
    CheckBox mTvParking;//是否有停车场
    @BindView(R.id.hcm_reigist4ylhpay_logo)
    ImageView mIvLogo;//logo 照片
    @BindView(R.id.hcm_reigist4ylhpay_card)
    ImageView mIvIDCard;//证件照
    @BindView(R.id.hcm_tmp_gp)
    LinearLayout mGp_desc;
    @BindView(R.id.hcm_reigist4ylhpay_shoptag_gp)
    LinearLayout mGp_lable;

    @BindView(R.id.hcm_tmp10)
    View lableLayout;
    @BindView(R.id.hcm_tmp6)
    ImageView mIvNext;//下一步
    /**
     * The binder stores these in this order, so index 0 is week7 and indexes 1 to 6 are week1 to
     * week6; initSaveData uses the server's week numbers directly as indexes into this list.
     */
    @BindViews({R.id.hcm_shopstatus_week7,R.id.hcm_shopstatus_week1,R.id.hcm_shopstatus_week2,R.id.hcm_shopstatus_week3,
            R.id.hcm_shopstatus_week4,R.id.hcm_shopstatus_week5,R.id.hcm_shopstatus_week6})
    List<CheckBox> mCheckBox4Week;//营业星期几


    /**
     * These hold a local file path for a newly picked photo, or the marker "has save" when the
     * photo is already stored on the server; an empty value makes validation fail.
     */
    private String mStrPath4Logo,mStrPath4Card;//logo ，身份证照图片的path
    /**
     * These hold the names returned for uploaded photos, or the names from the saved record;
     * upLoadData refuses to post while either one is empty.
     */
    private String mStrUpLoadName4Logo,mStrUpLoadName4Card;//需要上传的图片的名字
    /**
     * True when the intent extra "what" is "update": the submit button changes, success shows a
     * message instead of opening the next screen, and status_id is sent.
     */
    private boolean isUpdate;
    /**
     * True when a record id exists, either passed in or returned by the first successful add; it
     * picks the edit endpoint and adds id to the JSON.
     */
    public boolean isEdit;//是否是编辑模式
    /**
     * Filled in asynchronously by getQiNiuToken; submitting is blocked while it is empty.
     */
    private String mStrUpToken;
    /**
     * Region picker; it stays null until the region list has loaded, so tapping the region field
     * before then does nothing.
     */
    private OptionsPickerView<String> opv;
    private String mStr4LogoUpImgKey;//上传的标记
    private String mStr4CardUpImgKey;//上传的标记
    /**
     * Set only when a new photo is picked in onActivityResult; on submit it decides whether that
     * photo is uploaded again.
     */
    private boolean mLogoPhotoIsChange;//照片是否更改了
    private boolean mCardPhotoIsChange;//证件照是否更改了
    /**
     * Province list whose nested cities and regions line up index for index with the picker
     * columns built in initPicker.
     */
    private List<JSRE_City> mData4Address = new ArrayList<>();
    /**
     * The submit posts to the add endpoint unless isEdit is set, in which case it posts to the
     * edit endpoint.
     */
    private String mApi4Add = Api.BASE_URL_NEW + "/member/cloud/collect/apply/v2";//提交
    private String mApi4Edit = Api.BASE_URL_NEW + "/member/cloud/collect/update/v2";//提交
    private String mStr4Lat,mStr4Lng;//门店地址经纬度
    /**
     * Province, city and region codes from the picker or the saved record; all three must be
     * non-empty to submit. mStr4ID is the record id.
     */
    private String mStr4ShengID,mStr4ShiID,mStr4QuID,mStr4ID;//地址id
    /**
     * Only one label id is kept; choosing another label replaces it.
     */
    private String mStr4CheckLableId;//选中的营业标签的id
    /**
     * Reused buffer that the upload progress callback rewrites on each call.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * Read by the upload cancellation signal; volatile because the upload library may read it on
     * another thread after onDestroy sets it.
     */
    private volatile boolean isCancelled = false;
    private TimePickerView pvTime;
    /**
     * Set from the tag of the touched time field and read when a time is chosen; only the values
     * "s" and "e" write into a field.
     */
    private String mTag4PTime;
    /**
     * Handles a tap on a label chip: the chosen label becomes the single entry in mGp_lable, and
     * the full label list is hidden.
     */
    private TagFlowLayout.OnTagClickListener mEvent4LalbleClick = new TagFlowLayout.OnTagClickListener() {
        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            mGp_lable.removeAllViews();
            TextView tmpTv = (TextView) view;
            TextView addTv = (TextView) getLayoutInflater().inflate(R.layout.adapter_lable_desc_item, mGp_lable, false);
            // The category title is taken as the first child of the flow layout's parent, which is
            // the row inflated in initLableData.
            TextView tvType = (TextView) ((ViewGroup)parent.getParent()).getChildAt(0);
            // The chip tag joins the category tag and the label tag with "+"; only the label tag
            // is kept as the chosen id.
            addTv.setTag(tvType.getTag()+"+"+tmpTv.getTag());
            mStr4CheckLableId = (String) tmpTv.getTag();
            // For example, a category "Cuisine：" and a label "Noodles" show as "Cuisine： Noodles
            // X".
            addTv.setText(tvType.getText()+" "+tmpTv.getText()+" X");
            addTv.setOnClickListener(mEvent4LableClick);
            mGp_lable.addView(addTv);
            // The label list is hidden until the chosen chip or lableLayout is tapped, which shows
            // it again through mEvent4LableClick.
            mGp_desc.setVisibility(View.GONE);
            return true;
        }
    };
    /**
     * Shows the full label list again so another label can be picked; the current choice stays
     * until a new one replaces it.
     */
    private View.OnClickListener mEvent4LableClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mGp_desc.setVisibility(View.VISIBLE);
        }
    };

    private boolean doNotSave = false;

    @Override
    protected int putLayoutId() {
        return R.layout.av_do_regist_ylhpay_up;
    }

    @Override
    protected View putHeadView() {
        // The header is the parent of the back button.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    /**
     * Sets up the screen. The time picker is created before the touch listener is attached,
     * because that listener calls pvTime.show() without a null check.
     */
    private void initView() {
        mTitleTv.setText(R.string.基本信息);
        //设置手机号
        Data user = AccountInfo.getInstance().loadAccount();
        if (user != null) {
            mTvMobile.setText("门店绑定手机号：" + Utils.HidePhone(user.mobile));
        }
        //判断更新还是编辑
        String what = getIntent().getStringExtra("what");
        // Any value other than "update", including a missing extra, leaves the screen in
        // registration mode.
        if (TextUtils.equals("update",what)){
            isUpdate = true;
            mIvNext.setImageResource(R.mipmap.hcm_btn_reg_submit);
        }
        initPickOpenTime();
        mEditOpenTimeE.setOnTouchListener(editTouchEvent);
        mEditOpenTimeS.setOnTouchListener(editTouchEvent);
        mEditAddress.setOnTouchListener(editTouchEvent);
        initLableData();
        mStr4ID = getIntent().getStringExtra("id");
        // With an id the saved record fills the form and the weekdays; without one, all seven
        // weekdays start checked.
        if (!TextUtils.isEmpty(mStr4ID)){
            initSaveData(mStr4ID);
        }else {
            for (CheckBox cb : mCheckBox4Week) {
                cb.setChecked(true);
            }
        }
        // The token is fetched on every open; the photo upload and the submit check both need it.
        getQiNiuToken();
        lableLayout.setOnClickListener(mEvent4LableClick);
        initAddressData();
    }

    /**
     * Loads the province, city and region tree; the region picker is built only after it arrives.
     */
    private void initAddressData() {
        ((PostRequest)OkGo.post(Api.BASE_URL_NEW+"/webdata/province_city_area_list").tag(this))
                .execute(new HcmCallBack<List<JSRE_City>>(){
                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<List<JSRE_City>>> response) {
                        mData4Address = response.body().dat;
                        initPicker();
                    }

                    @Override
                    protected Class putConvertClass() {
                        return JSRE_City.class;
                    }

                    @Override
                    protected boolean isArray() {
                        return true;
                    }
                });
    }

    /**
     * Builds three parallel column lists from mData4Address, so that a selected index in each
     * column maps back to the same province, city and region objects.
     */
    private void initPicker() {
        ArrayList<String> data4sheng = new ArrayList<>();
        ArrayList<ArrayList<String>> data4shi = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> data4qu = new ArrayList<>();
        opv = new OptionsPickerView<>(this);
        for (JSRE_City sheng : mData4Address) {
            data4sheng.add(sheng.name);
            ArrayList<String> cityStr = new ArrayList<>();
            ArrayList<ArrayList<String>> quList = new ArrayList<>();
            for (JSRE_City.CityBean shi : sheng.city) {
                cityStr.add(shi.name);
                ArrayList<String> quStr = new ArrayList<>();
                for (JSRE_City.CityBean.RegionsBean qu :shi.regions){
                    quStr.add(qu.name);
                }
                quList.add(quStr);
            }

            data4shi.add(cityStr);
            data4qu.add(quList);
        }

        // The picker gets the province names, then a city list per province, then a region list
        // per city, all in the same order as mData4Address.
        opv.setPicker(data4sheng, data4shi, data4qu, true);
        opv.setCyclic(false, false, false);
        opv.setCancelable(true);
        opv.setTitle("省市区");
        opv.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                try {
                    // If any index is out of range, for example for a city with no regions, the
                    // exception is caught and the earlier codes and text stay as they were.
                    JSRE_City tmpData = mData4Address.get(options1);
                    JSRE_City.CityBean tmpCity = tmpData.city.get(option2);
                    JSRE_City.CityBean.RegionsBean tmpQu = tmpCity.regions.get(options3);
                    mStr4ShengID = tmpData.code;
                    mStr4ShiID = tmpCity.code;
                    mStr4QuID = tmpQu.code;
                    mEditAddress.setText(tmpData.name+" "+tmpCity.name+" "+tmpQu.name);
                    // The city name is later passed to the map search as searchCity.
                    mStr4CityName = tmpCity.name;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }
    private String mStr4CityName;
    /**
     * Loads a saved record into the form and sets isEdit, so the next submit goes to the edit
     * endpoint with this id.
     */
    private void initSaveData(String id) {
        if (!TextUtils.isEmpty(id)){
            isEdit = true;
            ((GetRequest)OkGo.get(Api.BASE_URL_NEW+"/member/cloud/collect/see/v2/"+id).tag(this))
                    .execute(new HcmCallBack<JSRE_NEW>(){

                        @Override
                        protected void onHcmErr(Response<JSR_NEW<JSRE_NEW>> response) {
                            // If the load fails, all weekdays are checked, the same default as a
                            // new registration.
                            super.onHcmErr(response);
                            for (CheckBox cb : mCheckBox4Week) {
                                cb.setChecked(true);
                            }
                        }

                        @Override
                        public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                            ProgressDialogUtil.showProgressDialog(Av_DoRegistYLHPay_Up.this);
                        }

                        @Override
                        public void onFinish() {
                            ProgressDialogUtil.dismiss();
                        }

                        @Override
                        public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                            JSRE_NEW data = response.body().dat;
                            // The toggle method is called with "0" so it draws the checked style
                            // and sets the tag to "1", keeping the tag in step with the checkbox.
                            if (TextUtils.equals(data.has_wifi,"1")) {
                                ((CheckBox) findViewById(R.id.hcm_tmp1)).setChecked(true);
                                toggleWifi("0");
                            }
                            if (TextUtils.equals(data.has_stop_car,"1")) {
                                ((CheckBox) findViewById(R.id.hcm_tmp2)).setChecked(true);
                                toggleParking("0");
                            }
                            mEditName.setText(data.consignee);
                            mEditPhone2.setText(data.tel);
                            mEditShopName.setText(data.title);
                            if (!TextUtils.isEmpty(data.address)){
                                mEditAddress2.setText(data.address);
                            }
                            if (!TextUtils.isEmpty(data.region)){
                                mEditAddress.setText(data.region);
                            }
                            mEditKeys.setText(data.keywords);
                            mEditOpenTimeS.setText(data.start_time);
                            mEditOpenTimeE.setText(data.end_time);
                            mStr4Lat = data.lat;
                            mStr4Lng = data.lng;
                            mStr4ShengID = data.province_id;
                            mStr4ShiID = data.city_id;
                            mStr4QuID = data.areas_id;


                            try {
                                // The week value is a comma list of list indexes. For example,
                                // "1,2,0" checks week1, week2 and then index 0, which is week7. A
                                // value that does not parse, or one past 6, checks all days
                                // instead.
                                if (!TextUtils.isEmpty(data.week)){
                                    String[] weekStr = data.week.split(",");
                                    for (String str : weekStr) {
                                        Utils.syso("week str : "+str);
                                        mCheckBox4Week.get(Integer.valueOf(str)).setChecked(true);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                for (CheckBox cb : mCheckBox4Week) {
                                    cb.setChecked(true);
                                }
                            }
                            if (!TextUtils.isEmpty(data.logo_link)) {
                                Glide.with(Av_DoRegistYLHPay_Up.this)
                                        .load(data.logo_link)
                                        .override(400,400)
                                        .into(mIvLogo);
                                // The marker only lets validation pass; no upload happens for it,
                                // because mLogoPhotoIsChange stays false until a new photo is
                                // picked.
                                mStrPath4Logo = "has save";
                            }

                            if (!TextUtils.isEmpty(data.bl_url_link)){
                                Glide.with(Av_DoRegistYLHPay_Up.this)
                                        .load(data.bl_url_link)
                                        .override(400,400)
                                        .into(mIvIDCard);
                                mStrPath4Card = "has save";
                            }
                            // The stored names are reused as is when the photos are not changed,
                            // so an edit can be submitted without uploading anything.
                            mStrUpLoadName4Card = data.bl_url;
                            mStrUpLoadName4Logo = data.logo;
                            //标签
                            if (data.label_arr!=null&&data.label_arr.size()>0){
                                // Every saved label is shown, but mStr4CheckLableId ends up
                                // holding the id of the last one in the list.
                                mGp_lable.removeAllViews();
                                for (JSRE_NEW.Class4Lable tmp : data.label_arr) {
                                    TextView addTv = (TextView) getLayoutInflater().inflate(R.layout.adapter_lable_desc_item, mGp_lable, false);
                                    addTv.setTag(tmp.label_id);
                                    mStr4CheckLableId = tmp.label_id;
                                    addTv.setText(tmp.ft_title+" "+tmp.title+" X");
                                    addTv.setOnClickListener(mEvent4LableClick);
                                    mGp_lable.addView(addTv);
                                    mGp_desc.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 将上传的数据先检查，这里主要是判空
     * @return 检查未通过时的提示信息，通过时为null
     */
    private String checkUploadData() {
        // Checks run in a fixed order and only the first failure is reported; null means the form
        // may be submitted.
        String msg = null;
        if (TextUtils.isEmpty(mEditName.getText().toString())) {
            msg = "联系人不能为空";
        } else if (TextUtils.isEmpty(mEditShopName.getText().toString())) {
            msg = "商店名称非空";
        } else if (TextUtils.isEmpty(mEditPhone2.getText().toString())) {
            msg = "门店固话不能为空";
        } else if (TextUtils.isEmpty(mStrUpToken)) {
            msg = "上传凭证为空请退出重试";
        } else if (TextUtils.isEmpty(mStrPath4Logo)) {
            msg = "未选择logo照片";
        } else if (TextUtils.isEmpty(mStrPath4Card)) {
            msg = "未选择营业执照";
        } else if (TextUtils.isEmpty(mEditOpenTimeS.getText().toString())) {
            msg = "请选择开始营业时间";
        } else if (TextUtils.isEmpty(mEditOpenTimeE.getText().toString())) {
            msg = "请选择结束营业时间";
        } else {
            // Both times are placed on today's date with zero seconds and compared. For example,
            // "09:00" to "08:30" fails, and equal times also fail because start must be strictly
            // before end. Text that does not split into hour and minute is caught and skips this
            // check.
            try {
                String[] tmp4S = mEditOpenTimeS.getText().toString().split(":");
                String[] tmp4E = mEditOpenTimeE.getText().toString().split(":");
                Calendar s = Calendar.getInstance();
                s.set(Calendar.HOUR_OF_DAY,Integer.valueOf(tmp4S[0]));
                s.set(Calendar.MINUTE,Integer.valueOf(tmp4S[1]));
                s.set(Calendar.SECOND,0);
                s.set(Calendar.MILLISECOND,0);
                Calendar e = Calendar.getInstance();
                e.set(Calendar.HOUR_OF_DAY,Integer.valueOf(tmp4E[0]));
                e.set(Calendar.MINUTE,Integer.valueOf(tmp4E[1]));
                e.set(Calendar.SECOND,0);
                e.set(Calendar.MILLISECOND,0);
                if (!s.before(e))
                    return "结束营业时间必须大于开始营业时间";
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After the time check, the next checks need the three region codes, then the street
            // address, then the coordinates from the map screen, then a label.
            if (TextUtils.isEmpty(mStr4ShengID) || TextUtils.isEmpty(mStr4ShiID) || TextUtils.isEmpty(mStr4QuID)) {
                msg = "请选择位置";
            } else {
                String str4Address = mEditAddress2.getText().toString().trim();
                if (TextUtils.isEmpty(str4Address)) {
                    msg = "请填写门牌号";
                }else{
                    if (TextUtils.isEmpty(mStr4Lat) || TextUtils.isEmpty(mStr4Lng)) {
                        msg = "您未定位门牌号，请定位";
                    }else{
                        if (TextUtils.isEmpty(mStr4CheckLableId)) {
                            msg = "请设置标签";
                        }
                    }
                }
            }
        }
        return msg;
    }

    /**
     * 上传数据，数据检查过
     */
    private void upLoadData() {
        // Any progress dialog left open by the photo upload is closed first, since this is also
        // reached from the upload callback.
        ProgressDialogUtil.dismiss();
        // These checks guard against a photo upload that failed or returned no name; the names are
        // cleared before a new upload starts.
        if (TextUtils.isEmpty(mStrUpLoadName4Logo)) {
            ToastUtil.show("未上传店铺Logo");
            return;
        }

        if (TextUtils.isEmpty(mStrUpLoadName4Card)) {
            ToastUtil.show("未上传营业执照");
            return;
        }


        // The JSON is built from the current form state at the moment of sending, not from the
        // state when submit was pressed.
        JSONObject obj = formatUploadData();
        ((PostRequest)OkGo.post(isEdit?mApi4Edit:mApi4Add).tag(this))
                .upJson(obj)
                .execute(new HcmCallBack<JSRE_NEW>(){
                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                        // A new registration takes its id from the response, so later submits post
                        // to the edit endpoint with that id.
                        if (TextUtils.isEmpty(mStr4ID)){
                            mStr4ID = response.body().dat.id;
                        }

                        if (isUpdate) {
                            String msg = response.body().msg;
                            if (TextUtils.isEmpty(msg))
                                msg = "修改成功！";
                            ToastUtil.show(msg);
                        }else{
                            // After the first successful add, isEdit makes a return to this screen
                            // and a second submit update the record instead of creating another.
                            isEdit = true;
                            Intent it = new Intent(Av_DoRegistYLHPay_Up.this,Av_PublicShopPhotos.class);
                            it.putExtra("ylh_id",mStr4ID);
                            startActivity(it);
                        }
                    }

                    @Override
                    public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                        ProgressDialogUtil.showProgressDialog(Av_DoRegistYLHPay_Up.this);
                    }

                    @Override
                    public void onFinish() {
                        ProgressDialogUtil.dismiss();
                    }
                });
    }

    /**
     * Builds the request body. Empty values are left out rather than sent as empty strings,
     * because put skips them.
     */
    private JSONObject formatUploadData() {
        JSONObject obj = new JSONObject();

        try {
            Data user = AccountInfo.getInstance().loadAccount();
            if (user != null)
                put(obj, "mobile", user.mobile);
            // The id is included only in edit mode; the add endpoint gets none.
            if (isEdit)
                put(obj, "id", mStr4ID);
            put(obj, "consignee", mEditName.getText().toString());
            put(obj, "title", mEditShopName.getText().toString());
            put(obj, "tel", mEditPhone2.getText().toString());
            put(obj, "logo", mStrUpLoadName4Logo);
            put(obj, "open_time", mEditOpenTimeS.getText().toString()+","+mEditOpenTimeE.getText().toString());
            put(obj, "bl_url", mStrUpLoadName4Card);
            put(obj, "address", mEditAddress2.getText().toString().trim());

            put(obj, "lat", mStr4Lat);
            put(obj, "lng", mStr4Lng);
            put(obj, "province_id", mStr4ShengID);
            put(obj, "city_id", mStr4ShiID);
            put(obj, "areas_id", mStr4QuID);
            put(obj, "label", mStr4CheckLableId);
            put(obj, "keywords", formatKeys(mEditKeys.getText().toString()));

            // Joins the tags of the checked weekday boxes with commas and removes the trailing
            // comma. For example, two checked boxes give "a,b," and then "a,b"; with none checked
            // an empty week is left out by put.
            StringBuilder sb = new StringBuilder();
            for (CheckBox c : mCheckBox4Week){
                if (c.isChecked()){
                    sb.append((String) c.getTag());
                    sb.append(",");
                }
            }
            if (sb.length()>1){
                sb.deleteCharAt(sb.length()-1);
            }
            put(obj, "week", sb.toString());
            // Wifi and parking are read from the checkbox state, not from the tags that the toggle
            // methods keep for styling.
            put(obj, "has_wifi", ((CheckBox)findViewById(R.id.hcm_tmp1)).isChecked()?"1":"0");
            put(obj, "has_stop_car", ((CheckBox)findViewById(R.id.hcm_tmp2)).isChecked()?"1":"0");
            // status_id is sent only in update mode.
            if (isUpdate)
                put(obj, "status_id", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * Replaces full-width commas with ASCII ones so the keywords use one separator; for example
     * "a，b" becomes "a,b". Null or empty input is returned unchanged.
     */
    private String formatKeys(String kes) {
        try {
            if (!TextUtils.isEmpty(kes)){
                kes = kes.replace("，",",");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return kes;
    }

    /**
     * Puts the pair only when the key and the value are both non-empty, so a missing field drops
     * the key from the JSON.
     */
    private void put(JSONObject obj, String key, String value) throws JSONException {
        if (obj != null && !TextUtils.isEmpty(value) && !TextUtils.isEmpty(key))
            obj.put(key, value);
    }


    /**
     * Fetches the upload token; a response with an empty token leaves the earlier value in place.
     */
    private void getQiNiuToken() {
        ((GetRequest)OkGo.get(Api.BASE_URL_NEW+"/qiniu/uptoken-only").tag(this))
                .execute(new HcmCallBack<JSRE_NEW>(){

                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                        String token = response.body().dat.token;
                        if (!TextUtils.isEmpty(token))
                            mStrUpToken = token;
                    }
                });
    }

    /**
     * Only sets the flag; uploads still running stop when the library next reads the cancellation
     * signal.
     */
    private void cancell(){
        isCancelled = true;
    }

    private boolean isUploading;
    /**
     * Uploads one photo file with the token; params carries "x:type", which the completion handler
     * reads back from the response to know which photo name to fill in.
     */
    private void upLoadImg(String select_path, Map<String, String> params) {
        isUploading = true;
        BaseApplication.qiniuUp.uploadEasy(select_path
                , null
                , mStrUpToken
                , new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        Utils.syso("key: "+key + ",\r\n info: "+info + ",\r\n res :"+res);
                        isUploading = false;
                        mIvIDCard.setClickable(true);
                        try {
                            // A failed upload only closes the dialog and shows a message; the
                            // response is still read below, and if res is null the lookup throws
                            // and is caught.
                            if (info.isOK()){
                                Utils.syso("qiniu Upload Success");
                            }else{
                                Utils.syso("qiniu Upload err");
                                ProgressDialogUtil.dismiss();
                                ToastUtil.show("图片上传失败，请重试");
                            }
                            // The stored name is the response's "hash" for the type echoed back,
                            // so a finished logo upload fills only the logo name.
                            String type = res.optString("x:type");
                            if (TextUtils.equals("logo",type)) {
                                mStrUpLoadName4Logo = res.optString("hash");
                            }else if (TextUtils.equals("card",type)) {
                                mStrUpLoadName4Card = res.optString("hash");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Each completion checks for both names; the data is posted from whichever
                        // callback finds both filled, which is immediately when only one photo
                        // changed during an edit.
                        if (!TextUtils.isEmpty(mStrUpLoadName4Logo) && !TextUtils.isEmpty(mStrUpLoadName4Card)) {
                            //两个图片都上传完了，开始上传数据
                            Utils.syso("upload name is check ,doupload now");
                            upLoadData();
                        }
                    }
                },
                new UploadOptions(params, null, false,
                        new UpProgressHandler() {
                            public void progress(String key, double percent) {
                                // For example, percent 0.5 gives "上传进度：50.00%".
                                sb.setLength(0);
                                sb.append("上传进度：");
                                sb.append(String.format("%.2f", percent * 100));
                                sb.append("%");
                            }
                        }, new UpCancellationSignal() {
                    // Returns the flag set in onDestroy, so uploads still running can stop after
                    // the screen closes.
                    public boolean isCancelled() {
                        return isCancelled;
                    }
                }));
    }

    /**
     * Loads the label categories. Each row gets a title and a flow layout of label chips, and
     * every chip's tag holds its label id for the tap handler.
     */
    private void initLableData() {
        ((GetRequest)OkGo.get(Api.BASE_URL_NEW+"/cloud/label").tag(this))
                .execute(new HcmCallBack<List<JSRE_NEW>>(){

                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<List<JSRE_NEW>>> response) {

                        for (JSRE_NEW tmpData : response.body().dat) {
                            // The row root is tagged with the category's label id.
                            View v = View.inflate(Av_DoRegistYLHPay_Up.this, R.layout.dview_labeldesc,null);
                            v.setTag(tmpData.label_id);
                            ((TextView) v.findViewById(R.id.hcm_tmp_title)).setText(tmpData.title+"：");
                            TagFlowLayout tmpTag = (TagFlowLayout) v.findViewById(R.id.hcm_tmp_flowlayout);

                            tmpTag.setAdapter(new TagAdapter<JSRE_NEW.SonBean>(tmpData.son){
                                @Override
                                public View getView(FlowLayout parent, int position, JSRE_NEW.SonBean son) {
                                    // Each chip's text view carries the label id that becomes
                                    // mStr4CheckLableId when the chip is tapped.
                                    View v = View.inflate(Av_DoRegistYLHPay_Up.this,R.layout.adapter_lable_desc_item,null);

                                    TextView hotTv = (TextView) v.findViewById(R.id.specification_name);
                                    hotTv.setText(son.title);
                                    hotTv.setTag(son.label_id);
                                    AutoUtils.autoSize(v);
                                    return v;
                                }
                            });
                            tmpTag.setOnTagClickListener(mEvent4LalbleClick);
                            mGp_desc.addView(v);
                        }

                    }

                    @Override
                    protected boolean isArray() {
                        return true;
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sets the upload cancel flag and then cancels every network request tagged with this
        // activity; all requests here use that tag.
        cancell();
        OkGo.getInstance().cancelTag(this);
    }

    @Override
    public void onBackPressed() {
        // An open time picker is closed first, so Back leaves the screen only when no picker is
        // showing.
        if (pvTime!=null&&pvTime.isShowing()){
            pvTime.dismiss();
            return;
        }
        super.onBackPressed();
    }


    /**
     * One handler for every clickable view, chosen by view id.
     */
    @OnClick({R.id.title_back,R.id.hcm_tmp2,R.id.hcm_tmp1,R.id.hcm_tmp6,R.id.hcm_tmp8,R.id.hcm_reigist4ylhpay_logo,R.id.hcm_reigist4ylhpay_card})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_tmp2://停车
                // The view's current tag decides which state to draw: "0" switches to the checked
                // style and tag "1", anything else switches back.
                toggleParking((String) view.getTag());
                break;
            case R.id.hcm_tmp1://wifi
                toggleWifi((String) view.getTag());
                break;
            case R.id.hcm_tmp8://查询地址，定位
                // Opens the map search with the street text and the city from the region picker;
                // the map screen's result supplies the coordinates.
                String searchAddr = mEditAddress2.getText().toString().trim();
                if (TextUtils.isEmpty(searchAddr)){
                    ToastUtil.show("请输入地址后再去定位");
                }else {
                    if (TextUtils.isEmpty(searchAddr)){
                        ToastUtil.show("请输入门牌号后再去定位");
                    }else {
                        Intent intent = new Intent();
                        intent.setClass(Av_DoRegistYLHPay_Up.this,SearchMapActivity.class);
                        intent.putExtra("addrStr",searchAddr);
                        intent.putExtra("searchCity",mStr4CityName);
                        startActivityForResult(intent,RESULT_ADDRESS);
                    }
                }
                break;
            case R.id.hcm_tmp6://提交基本信息
                // Validation runs before any upload, so invalid input never sends photos.
                String msg = checkUploadData();
                if (!TextUtils.isEmpty(msg)) {//如果检查结果提示不为空信息则显示信息，直接return穿件失败
                    ToastUtil.show(msg);
                    return;
                }
                // In edit mode with neither photo changed, the stored names are posted directly
                // and no upload runs.
                if (isEdit && !mCardPhotoIsChange && !mLogoPhotoIsChange) {
                    //没有更改图片，直接提交数据
                    upLoadData();
                }else{
                    if (mLogoPhotoIsChange) {
                        mStr4LogoUpImgKey = System.currentTimeMillis()+"1";
                        // Clearing the name makes upLoadData wait until the new upload returns its
                        // name.
                        mStrUpLoadName4Logo = null;
                    }

                    if (mCardPhotoIsChange) {
                        mStr4CardUpImgKey = System.currentTimeMillis()+"2";
                        mStrUpLoadName4Card = null;
                    }

                    //检查通过，上传图片
                    boolean isShowProgress = false;
                    Map<String, String> params;
                    params = new HashMap<>();
                    // With both photos changed, two uploads start one after the other with the
                    // same params map, and the dialog is shown only once.
                    if (mLogoPhotoIsChange){
                        ProgressDialogUtil.showProgressDialog(this);
                        isShowProgress = true;
                        params.put("x:type","logo");
                        upLoadImg(mStrPath4Logo,params);
                    }
                    if (mCardPhotoIsChange){
                        if (!isShowProgress){
                            ProgressDialogUtil.showProgressDialog(this);
                        }
                        // The same params map is updated here to "card" for the second upload.
                        params.put("x:type","card");
                        upLoadImg(mStrPath4Card,params);
                    }
                }
                break;
            case R.id.hcm_reigist4ylhpay_logo:
                openPhotoSelect(RESULT_LOGO);
                break;
            case R.id.hcm_reigist4ylhpay_card:
                openPhotoSelect(RESULT_CARD);
                break;
            default:
                break;
        }
    }

    /**
     * Request codes passed to the image selector and the map screen; onActivityResult uses them to
     * tell the results apart.
     */
    private final int RESULT_LOGO = 7780;
    private final int RESULT_CARD = 7779;
    private final int RESULT_ADDRESS = 7781;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The switch is on the result code: RESULT_OK comes from the image selector, and the value
        // 1 is handled as the map screen's coordinate result.
        switch (resultCode) {
            case RESULT_OK:
                // Single selection mode returns one path, so only the first entry is used.
                List<String> mPathList = data.getStringArrayListExtra("select_result");
                String select_path = mPathList.get(0);
                Utils.syso("oreo image path " + select_path);
                if (requestCode == RESULT_LOGO) {
                    mStrPath4Logo = select_path;
                    Glide.with(this).load(new File(select_path)).override(400,400).into(mIvLogo);
                    mLogoPhotoIsChange = true;
                } else if (requestCode == RESULT_CARD) {
                    mStrPath4Card = select_path;
                    Glide.with(this).load(new File(select_path)).override(400,400).into(mIvIDCard);
                    mCardPhotoIsChange = true;
                }
                break;
            // Coordinates are stored as decimal strings; any problem reading the extras is caught
            // and the old coordinates stay.
            case 1:
                try {
                    Bundle bundle = data.getExtras();
                    Utils.syso("select address = "+bundle.getString("Snippet") + " - "+bundle.getString("Title") + bundle.getDouble("lat") + " - "+bundle.getDouble("lng"));
                    mStr4Lat = bundle.getDouble("lat") + "";
                    mStr4Lng = bundle.getDouble("lng") + "";
                    Utils.syso(mStr4Lat + " -- " + mStr4Lng);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Asks for the camera and storage permissions, then opens single-image selection with the
     * given request code; if they are refused, a message is shown instead.
     */
    private void openPhotoSelect(final int code) {

        RxPermissions permissions = new RxPermissions(this);
        permissions.request("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            MultiImageSelector.create()
                                    .single()
                                    .start(Av_DoRegistYLHPay_Up.this, code);
                        } else {
                            ToastUtil.show(BaseApplication.context, "请允许【拍照-相册,读存储】权限");
                        }
                    }
                });

    }

    /**
     * 是否有wifi
     */
    private void toggleWifi(String tag) {
        Drawable drawable ;
        // Tag "0" means not selected: the view switches to the highlighted icon and color and its
        // tag becomes "1"; any other tag switches it back to "0".
        if (TextUtils.equals(tag, "0")) {
            drawable = getResources().getDrawable(R.mipmap.hcm_icon_wifi_press);
            mTvWifi.setTag("1");
            mTvWifi.setTextColor(ResUtil.getColor(R.color.colorTheme));
        } else {
            drawable = getResources().getDrawable(R.mipmap.hcm_icon_wifi);
            mTvWifi.setTextColor(ResUtil.getColor(R.color.hcm_blank1));
            mTvWifi.setTag("0");
        }
        // setCompoundDrawables uses the drawable's bounds, so they are set to the minimum size
        // first; without this the icon would not show.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        mTvWifi.setCompoundDrawables(drawable,null,null,null);
    }
    /**
     * 是否有停车场
     */
    private void toggleParking(String tag) {
        Drawable drawable ;
        if (TextUtils.equals(tag, "0")) {
            drawable = getResources().getDrawable(R.mipmap.hcm_icon_parking_press);
            mTvParking.setTag("1");
            mTvParking.setTextColor(ResUtil.getColor(R.color.colorTheme));
        } else {
            drawable = getResources().getDrawable(R.mipmap.hcm_icon_parking);
            mTvParking.setTag("0");
            mTvParking.setTextColor(ResUtil.getColor(R.color.hcm_blank1));
        }
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        mTvParking.setCompoundDrawables(drawable,null,null,null);
    }

    /**
     * Creates the hour and minute picker once. The result goes to the start or end field depending
     * on mTag4PTime.
     */
    private void initPickOpenTime() {
        if (pvTime == null) {
            //时间选择器
            pvTime = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
            //设置界面的初始日期
            pvTime.setTime(new Date());
            pvTime.setCyclic(false);
            pvTime.setCancelable(true);
            //时间选择后回调
            pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

                @Override
                public void onTimeSelect(Date date) {
                    Utils.syse("dateselet : "+date);
                    if (date != null) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int min = calendar.get(Calendar.MINUTE);
                        // Hours and minutes are zero-padded to "HH:mm", for example 9:05 becomes
                        // "09:05", the form that checkUploadData splits on ":".
                        String str = ""+(hour<10?"0"+hour:hour)+":"+(min<10?"0"+min:min);
                        if (TextUtils.equals("s",mTag4PTime))
                            mEditOpenTimeS.setText(str);
                        else if (TextUtils.equals("e",mTag4PTime))
                            mEditOpenTimeE.setText(str);

                    }
                }
            });
        }
    }

    /**
     * Opens a picker when one of the time or region fields is tapped.
     */
    View.OnTouchListener editTouchEvent = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            try {

                // Down and move events are passed on by returning false, so only the finger lift
                // opens a picker.
                if (action != MotionEvent.ACTION_UP) {
                    return false;
                }
                if (v.getId()==R.id.hcm_reigist4ylhpay_shopaddress) {
                    if (opv != null) {
                        //弹出选择器
                        opv.show();
                    }
                }else{
                    // The touched field's tag, expected to be "s" or "e", tells the time listener
                    // which field to fill.
                    mTag4PTime = (String) v.getTag();
                    pvTime.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The lift event is consumed, so the field does not go on to handle that touch itself.
            return true;
        }
    };
}
