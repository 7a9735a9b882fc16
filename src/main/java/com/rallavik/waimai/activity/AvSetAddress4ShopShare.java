/*
 * Lets the user view or set the province, city and area bound to a shared shop, identified by the
 * ssid intent extra. When the what extra is "show", the screen is read-only: hcm_tmp1 and the
 * submit control are hidden, and the saved address is fetched and displayed. Otherwise the full
 * region list is fetched and turned into a three-column picker that opens when the address field
 * is tapped. The chosen codes are kept in fields until submitData posts them. Every request is
 * tagged with the activity so onDestroy can cancel any that are still pending, and each request
 * shows a progress dialog from start to finish.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.JSRE_City;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ResUtil;
import com.rallavik.waimai.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Shows or sets the province/city/area a shared shop belongs to.
 */

public class AvSetAddress4ShopShare extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.hcm_tmp4)
    EditText mEditAddress;
    /**
     * Built only after the region list arrives, and never in show mode. onClick checks for null,
     * so taps before then do nothing.
     */
    private OptionsPickerView<String> opv;
    /**
     * Region tree from the server: provinces, each with a city list, each city with a regions
     * list. The picker's selected indices map back into this tree.
     */
    private List<JSRE_City> mData4Address = new ArrayList<>();
    /**
     * Codes of the last picked province, city and area. The select listener assigns all three
     * together, so a non-empty province code means a full selection was made.
     */
    private String mStr4ShengID;
    private String mStr4ShiID;
    private String mStr4QuID;
    /**
     * Shop id from the ssid extra, sent with both the lookup request and the submit request.
     */
    private String mStr4SSID;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_set_address4shopshare;
    }

    @Override
    protected View putHeadView() {
        // The header view handed to BaseActivity is the container holding the back button.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        mTitleTv.setText("共享商铺归属地");
        mStr4SSID = getIntent().getStringExtra("ssid");
        String what = getIntent().getStringExtra("what");
        // TextUtils.equals accepts null, so a missing what extra takes the editing branch.
        if(TextUtils.equals("show", what)) {
            findViewById(R.id.hcm_tmp1).setVisibility(View.INVISIBLE);
            findViewById(R.id.hcm_tmp3).setVisibility(View.INVISIBLE);
            // Clearing the key listener makes the field uneditable. "无" stays shown until the
            // lookup's success handler replaces it.
            mEditAddress.setKeyListener(null);
            mEditAddress.setText("无");
            initSaveData();
        } else {
            initAddressData();
        }
    }

    private void initSaveData() {
        JSONObject obj = new JSONObject();
        try {
            // If adding the key fails, the error is only logged and the request is still sent with
            // whatever was added.
            obj.put("ss_id", mStr4SSID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PostRequest< JSR_NEW<JSRE_NEW> > pr = OkGo.<JSR_NEW<JSRE_NEW>>post(Api.BASE_URL_NEW + "/shareshop/seeBindAreas").tag(this);
        pr.upJson(obj).execute(new HcmCallBack<JSRE_NEW>() {
            @Override
            public void onHcmSuccess(Response<JSR_NEW<JSRE_NEW>> response) {
                // Shows the saved province, city and area joined by single spaces.
                mEditAddress.setText(response.body().dat.province+" "+response.body().dat.city+" "+response.body().dat.area);
            }
            @Override
            public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                ProgressDialogUtil.showProgressDialog(AvSetAddress4ShopShare.this);
            }
            @Override
            public void onFinish() {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    private void initPicker() {

        // Three parallel lists feed the picker: province names, a list of city names per province,
        // and a list of area names per city per province. All are kept in the same order as
        // mData4Address, so the picked indices can be looked up there.
        ArrayList<String> data4sheng = new ArrayList<>();
        ArrayList<ArrayList<String>> data4shi = new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> data4qu = new ArrayList<>();

        opv = new OptionsPickerView<>(this);

        for(JSRE_City sheng : mData4Address) {
            data4sheng.add(sheng.name);

            ArrayList<String> cityStr = new ArrayList<>();
            ArrayList<ArrayList<String>> quList = new ArrayList<>();

            for(JSRE_City.CityBean shi : sheng.city) {
                cityStr.add(shi.name);
                //regions
                ArrayList<String> quStr = new ArrayList<>();
                for(JSRE_City.CityBean.RegionsBean qu : shi.regions) {
                    quStr.add(qu.name);
                }
                quList.add(quStr);
            }
            data4shi.add(cityStr);
            data4qu.add(quList);

        }
        opv.setPicker(data4sheng, data4shi, data4qu, true); //三级
        // None of the three columns wraps around.
        opv.setCyclic(false,false,false);
        opv.setCancelable(true);
        opv.setTitle("省市区");
        opv.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int oi, int oi1, int oi2) {
                try {
                    // Turns the indices back into tree entries; for example (1, 0, 2) picks the
                    // second province, its first city and that city's third area. Codes and text
                    // are assigned only after all three lookups succeed, so an out-of-range index
                    // is logged and leaves the previous selection unchanged.
                    JSRE_City tmpData = mData4Address.get(oi);
                    JSRE_City.CityBean tmpCity = tmpData.city.get(oi1);
                    JSRE_City.CityBean.RegionsBean tmpQu = tmpCity.regions.get(oi2);
                    mStr4ShengID = tmpData.code;
                    mStr4ShiID = tmpCity.code;
                    mStr4QuID = tmpQu.code;
                    mEditAddress.setText(tmpData.name+" "+tmpCity.name+" "+tmpQu.name);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request tagged with this activity, so pending callbacks do not update
        // a destroyed screen.
        OkGo.getInstance().cancelTag(this);
    }

    private void initAddressData() {
        PostRequest<JSR_NEW<List<JSRE_City>>> pr = OkGo.<JSR_NEW<List<JSRE_City>>>post(Api.BASE_URL_NEW + "/webdata/province_city_area_list").tag(this);
        pr.execute(new HcmCallBack<List<JSRE_City>>() {
            @Override
            public void onHcmSuccess(Response<JSR_NEW<List<JSRE_City>>> response) {
                // Replaces the list wholesale and then builds the picker from it. From this point
                // the address field's tap opens the picker.
                mData4Address = response.body().dat;
                initPicker();
            }
            @Override
            public void onStart(Request<JSR_NEW<List<JSRE_City>>, ? extends Request> request) {
                ProgressDialogUtil.showProgressDialog(AvSetAddress4ShopShare.this);
            }
            @Override
            public void onFinish() {
                ProgressDialogUtil.dismiss();
            }
            // These overrides report to HcmCallBack that the payload is an array whose elements
            // are JSRE_City.
            @Override
            protected boolean isArray() {return true;}
            @Override
            protected Class putConvertClass() {
                return JSRE_City.class;
            }
        });
    }

    /**
     * Posts the shop id and the three picked codes. On success it shows a toast, sets result code
     * 7777 for the caller and closes the screen.
     */
    private void submitData() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("ss_id", mStr4SSID);
            obj.put("province_id", mStr4ShengID);
            obj.put("city_id", mStr4ShiID);
            obj.put("areas_id", mStr4QuID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PostRequest< JSR_NEW<String> > pr = OkGo.<JSR_NEW<String>>post(Api.BASE_URL_NEW + "/shareshop/bindAreas").tag(this);
        pr.upJson(obj).execute(new HcmCallBack<String>() {
            @Override
            public void onHcmSuccess(Response<JSR_NEW<String>> response) {
                ToastUtil.show("补填成功");
                setResult(7777); finishSelf(AvSetAddress4ShopShare.this);
            }
            @Override
            public void onStart(Request<JSR_NEW<String>, ? extends Request> request) {
                ProgressDialogUtil.showProgressDialog(AvSetAddress4ShopShare.this);
            }
            @Override
            public void onFinish() {
                ProgressDialogUtil.dismiss();
            }
            // Marks the payload as a plain string for HcmCallBack, matching the String type
            // argument.
            @Override
            protected boolean isString() {return true;}
        });
    }

    @OnClick({R.id.title_back, R.id.hcm_tmp3, R.id.hcm_tmp4})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_tmp4:
                if(opv != null) {
                    opv.show();
                }
                break;
            case R.id.hcm_tmp3:
                // Without a shop id there is nothing to bind to, so a string resource message is
                // shown and nothing is sent.
                if(TextUtils.isEmpty(mStr4SSID)) {
                    ToastUtil.show(ResUtil.getString(R.string.网络有点小问题));
                    return;
                }
                // Only the province code is checked, because the select listener sets all three
                // codes at once.
                if(TextUtils.isEmpty(mStr4ShengID)) {
                    ToastUtil.show("请选择所属区域"); return;
                }
                submitData();
                break;
            default:
                break;
        }
    }
}
