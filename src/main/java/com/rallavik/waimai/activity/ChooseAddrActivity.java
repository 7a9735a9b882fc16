/*
 * Lists the user's saved addresses in two lists, split by comparing each address's distance from a
 * caller-supplied point with the freight_stage threshold. requestAddr posts the page number to
 * member/addr and, on success, replaces or extends items and sends each newly loaded item to
 * addrItems (within range) or stageItems (beyond it). The SpringView pull-down and pull-up
 * handlers set isRefresh and pageNum before calling it. When opened with from equal to order,
 * tapping an in-range address copies it into Global fields, sets Global.Tag to back and closes.
 * onResume reloads page one whenever Global.Tag is back.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.umeng.analytics.MobclickAgent;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.AddressAdapter;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAddrActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.address_add_ll)
    LinearLayout mAddLl;
    @BindView(R.id.address_lv)
    ListViewForScrollView mAddressLv;
    @BindView(R.id.stage_lv)
    ListViewForScrollView mStageLv;
    @BindView(R.id.springview)
    SpringView springview;
    /**
     * pageNum and isRefresh describe the next request; requestAddr copies them so a late response
     * acts on the values it was sent with.
     */
    int pageNum = 1;
    boolean isRefresh = true;
    AddressAdapter addressAdapter;
    /**
     * from, freight_stage, lat and lng come from the launching intent; lat and lng are the
     * reference point, and freight_stage is compared against the Distance result divided by 1000.
     */
    String from;
    String freight_stage;
    AddressAdapter stageAdapter;
    String lat;
    String lng;
    int j;
    /**
     * items holds every address loaded so far across pages; addrItems and stageItems are its two
     * subsets, shown by addressAdapter and stageAdapter respectively.
     */
    List<Items> items = new ArrayList<>();
    List<Items> addrItems = new ArrayList<>();
    List<Items> stageItems = new ArrayList<>();
    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // The launching intent must carry extras, as getExtras is used without a check.
        from = getIntent().getExtras().getString("from");
        freight_stage = getIntent().getExtras().getString("freight_stage");
        lat = getIntent().getExtras().getString("lat");
        lng = getIntent().getExtras().getString("lng");
        Log.e("111111111111","freight_stage1111=="+Utils.toFloat(freight_stage));
        Log.e("111111111111","freight_stage2222=="+Float.parseFloat(freight_stage));
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_choose_addr;
    }

    @Override
    protected View putHeadView() {
        return ((View) mBackIv.getParent());
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The reload is posted with a one-second delay, and onFinishFreshAndLoad is called
                // right after sending, so the header closes before the response arrives; onSuccess
                // calls it again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        pageNum=1;
                        requestAddr("member/addr");
                        if (springview!=null){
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
                        // Example: after pages 1 and 2 are loaded, a pull-up sends page 3 with
                        // refresh false, so its items are appended rather than replacing the
                        // lists.
                        isRefresh = false;
                        pageNum++;
                        requestAddr("member/addr");
                        if (springview!=null){
                            springview.onFinishFreshAndLoad();
                        }
                    }
                }, 1000);

            }
        });
        //设置 Header 为 DefaultHeader
        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));
        mTitleTv.setText(R.string.收货地址);
        mRightTv.setVisibility(View.GONE);
        addressAdapter = new AddressAdapter(this);
        // The same adapter class serves both lists, told apart only by the type value set on each.
        addressAdapter.setType(1);
        mAddressLv.setAdapter(addressAdapter);
        stageAdapter = new AddressAdapter(this);
        stageAdapter.setType(2);
        mStageLv.setAdapter(stageAdapter);
        mAddressLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the in-range list reacts to taps, and only when from is order; from must be
                // non-null, and position indexes addrItems, the list handed to addressAdapter.
                if (from.equals("order")){
                    Global.address =addrItems.get(position).addr;
                    Global.house = addrItems.get(position).house;
                    Log.e("+++++++++++++++","address="+addrItems.get(position).addr);
                    Log.e("+++++++++++++++","house="+addrItems.get(position).house);
                    Global.addr_id =addrItems.get(position).addr_id;
                    Global.name = addrItems.get(position).contact;
                    Global.mobile =addrItems.get(position).mobile;
                    Global.addr_lat =addrItems.get(position).lat;
                    Global.addr_lng =addrItems.get(position).lng;
                    // Global.Tag is the shared flag that onResume tests; the chosen address itself
                    // travels through the other Global fields.
                    Global.Tag = "back";
                    finish();
                }
            }
        });
        requestAddr("member/addr");

    }

    private void requestAddr(String api) {
        // Captured now because the fields can change before the callback runs, for example when
        // another pull-up increments pageNum.
        final boolean refresh = isRefresh;
        final int page = pageNum;
        JSONObject obj = new JSONObject();
        try {
            // The body carries only the page, e.g. {"page":2}.
            obj.put("page",pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data  = obj.toString();
        HttpRequestUtil.httpRequest(api, data,new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                // Any failure while parsing, such as a non-numeric lat or lng, lands in the catch.
                // The lists may then be partly filled; the catch still shows what was added.
                try {
                    int j = response.data.items.size();
                    Log.e("+++++++++","j="+j);
                    // A refresh empties all three lists first, so page one replaces everything; a
                    // load-more keeps them and appends.
                    if (refresh){
                        items.clear();
                        addrItems.clear();
                        stageItems.clear();
                    }
                    for(int i=0;i<j;i++){
                        items.add(response.data.items.get(i));
                    }
                    if (j>0){
                        // only sort the newly added page; earlier pages are already sorted
                        for (int i = items.size()-j;i<items.size();i++){
                            Log.e("111111111111","distance=="+(Utils.Distance(Double.parseDouble(lat),Double.parseDouble(lng),Double.parseDouble(items.get(i).lat),Double.parseDouble(items.get(i).lng)))/1000.0);
                            Log.e("111111111111","freight_stage=="+Utils.toFloat(freight_stage));
                            // Example: with freight_stage 3 and a Distance result of 4500, 4.5 > 3
                            // sends the address to stageItems; a result of exactly 3000 stays in
                            // addrItems because the test is strictly greater.
                            if ((Utils.Distance(Double.parseDouble(lat),Double.parseDouble(lng),Double.parseDouble(items.get(i).lat),Double.parseDouble(items.get(i).lng)))/1000.0>Utils.toFloat(freight_stage)){
                                stageItems.add(items.get(i));
                                Log.e("+++++++++","stageItems_postion="+i);
                            }else {
                                Log.e("+++++++++","addrItems_postion="+i);
                                addrItems.add(items.get(i));
                            }
                        }
                        Log.e("+++++++++","addrItems="+addrItems.size());
                        Log.e("+++++++++","stageItems="+stageItems.size());
                    }
                    // Both adapters are updated even when the page was empty, so a refresh that
                    // returns no items shows two empty lists.
                    addressAdapter.setItems(addrItems);
                    addressAdapter.notifyDataSetChanged();
                    stageAdapter.setItems(stageItems);
                    stageAdapter.notifyDataSetChanged();
                    if (springview!=null){
                        springview.onFinishFreshAndLoad();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                    addressAdapter.setItems(addrItems);
                    addressAdapter.notifyDataSetChanged();
                    stageAdapter.setItems(stageItems);
                    stageAdapter.notifyDataSetChanged();
                }
            }

            // A failed load-more steps pageNum back so the same page is requested again. The lists
            // keep their previous contents and the spinner is left to the delayed callback to close.
            @Override
            public void onFailure(int errorCode, String msg) {
                // The step back only happens if no newer request has moved pageNum; e.g. page 3
                // fails while pageNum is still 3, so it returns to 2 and the next pull-up asks for
                // 3 again.
                if (!refresh && pageNum == page) {
                    pageNum--;
                }
            }
        });
    }
    @OnClick({R.id.title_back,R.id.address_add_ll})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            // The add row keeps this screen open, so coming back from AddAddressActivity passes
            // through onResume.
            case R.id.address_add_ll:
                Intent intent = new Intent();
                intent.setClass(this,AddAddressActivity.class);
                intent.putExtra("type", "add");
                startActivity(intent);
                break;
        }
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Global.Tag must be non-null here; when it is back, the list restarts from page one and
        // replaces what was loaded.
        if (Global.Tag.equals("back")){
            pageNum = 1;
            isRefresh = true;
            requestAddr("member/addr");
        }
    }
    @Override
    @SuppressWarnings("deprecation")
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
