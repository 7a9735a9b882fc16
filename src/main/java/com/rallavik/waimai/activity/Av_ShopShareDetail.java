/*
 * Shows a paged income list for a shared shop, filtered by a year-month and by a source value of
 * "waimai" or "yunlian". initView reads the Intent extras; outside "normal" mode it prepares the
 * month picker and pull-to-refresh, then requests page 1. Every load goes through getMyScroeData,
 * which captures the page index and loadGeneration, fetches one page with OkGo, and replaces or
 * appends to mLv_data before initAdapter creates or refreshes the list adapter. refreshMyData
 * resets to page 1 and bumps the generation so late replies are dropped, and onDestroy cancels
 * requests still tagged to this activity.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ResUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 共享商铺收入明细：
 * Intent 中 what 为 "normal" 时显示共享者本人的详情
 * Intent 中 where 区分从外卖或从云联进入
 */
public class Av_ShopShareDetail extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.hcm_tmp2)
    TextView mTvCalendar;

    @BindView(R.id.hcm_toggle1)
    TextView mToggle1;
    @BindView(R.id.hcm_toggle2)
    TextView mToggle2;

    @BindView(R.id.hcm_lv_myscroe)
    ListView mLv;
    /**
     * Created by initAdapter when the first load finishes; later loads only call
     * notifyDataSetChanged on it.
     */
    private BaseAdapter mLv_adapter;
    @BindView(R.id.springview)
    SpringView springview;

    /**
     * Year-month picker, created only in the non-"normal" branch of initView, so it stays null in
     * "normal" mode.
     */
    private TimePickerView pvTime;

    /**
     * Page number last requested: it starts at 0, initView raises it to 1 before the first load,
     * and an empty or failed later page steps it back.
     */
    private int index = 0;
    /**
     * Month filter sent as the date parameter, formatted year/month with no zero padding.
     */
    private String dateStr;
    /**
     * Bumped on every reload from page 1, so replies to requests sent before it are ignored.
     */
    private int loadGeneration = 0;

    /**
     * True until the first request finishes; it decides whether onStart and onFinish use the
     * progress dialog or the SpringView's refresh indicators.
     */
    private boolean isFirst = true;
    /**
     * Source filter sent as FromWhere, which also picks the charge field each row shows; initView
     * overwrites it from the Intent.
     */
    private String where = "yunlian";

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {

        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_shopshare_detail_list;
    }

    @Override
    protected View putHeadView() {
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private String ssidStr;
    private void initView() {
        ssidStr = getIntent().getStringExtra("ssidStr");

        String shopName = getIntent().getStringExtra("title");

        String what = getIntent().getStringExtra("what");
        where = getIntent().getStringExtra("where");
        // An extra of "waimai" reveals two additional views, a null or empty extra falls back to
        // "yunlian", and any other value is sent unchanged.
        if(TextUtils.equals(where, "waimai")){
            findViewById(R.id.hcm_tmp10).setVisibility(View.VISIBLE);
            findViewById(R.id.hcm_tmp11).setVisibility(View.VISIBLE);
        }else if(TextUtils.isEmpty(where)){
            where = "yunlian";
        }
        // In "normal" mode only the header is filled and no list request is made; the picker,
        // refresh listener and first load exist only in the else branch.
        if(TextUtils.equals(what, "normal")){
            mTitleTv.setText("详情");

            findViewById(R.id.hcm_tmp5).setVisibility(View.VISIBLE);

            String mobile = getIntent().getStringExtra("mobile");
            String nikename = getIntent().getStringExtra("nikename");
            // Appends the phone, masked by Utils.HidePhone, in parentheses after the nickname.
            nikename += " ("+ Utils.HidePhone(mobile)+ ")";

            ((TextView)findViewById(R.id.hcm_tmp3)).setText(nikename);

        }else {
            findViewById(R.id.hcm_tmp6).setVisibility(View.VISIBLE);

            mTitleTv.setText(TextUtils.isEmpty(shopName) ? "共享商铺收入" : shopName);

            Calendar calendar = Calendar .getInstance();
            // Calendar.MONTH is zero-based, so for the fourth month it returns 3, and both the
            // label and dateStr show 4.
            mTvCalendar.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月");
            dateStr = calendar.get(Calendar.YEAR)+ "/"+(calendar.get(Calendar.MONTH)+1);
            // 日期 选择器
            pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH);
            pvTime.setTime(new Date());
            pvTime.setCyclic(false);
            pvTime.setCancelable(true);
            //时间选择后回调
            pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    Utils.syse("dateselet : "+date);
                    if (date != null) {
                        Calendar calendar = Calendar .getInstance();
                        calendar.setTime(date);

                        mTvCalendar.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月");
                        dateStr = calendar.get(Calendar.YEAR)+ "/"+(calendar.get(Calendar.MONTH)+1);
                        // A new month restarts from page 1, so the old month's rows are replaced,
                        // not appended.
                        refreshMyData();
                    }
                }
            });

            springview.setType(SpringView.Type.FOLLOW);
            springview.setListener(new SpringView.OnFreshListener() {
                @Override
                public void onRefresh() {
                    refreshMyData();
                }
                @Override
                public void onLoadmore() {
                    // index advances before the request, and the callback steps it back if this
                    // page comes back empty or fails, so the next pull asks for the same page
                    // again; for example 3 becomes 4, and an empty reply returns it to 3.
                    index++;
                    initData();
                }
            });
            springview.setHeader(new DefaultHeader(this));
            springview.setFooter(new DefaultFooter(this));

            // Moves index from 0 to 1 so the first request asks for page 1 and replaces the list.
            index++;
            initData();
        }
    }
    private void refreshMyData(){
        index = 1;
        // Example: a load-more for page 3 sent under generation 0 and answered after a toggle
        // raised it to 1 is ignored, so it neither appends old rows to the new list nor decrements
        // the reset index.
        loadGeneration++;
        initData();
    }
    private void initData() {
        getMyScroeData();
    }


    private void initAdapter(){
        if(mLv_adapter == null){
            mLv_adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return mLv_data.size();
                }

                @Override
                public Object getItem(int i) {
                    return i;
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(int i, View view, ViewGroup viewGroup) {
                    ViewHolder holder;
                    // Recycled rows carry their ViewHolder in the tag, so findViewById runs only
                    // when a row is first inflated.
                    if (view == null) {
                        view = View.inflate(Av_ShopShareDetail.this, R.layout.adapter_shopshare_detail, null);
                        holder = new ViewHolder();
                        view.setTag(holder);
                        holder.money4me = (TextView) view.findViewById(R.id.hcm_item_scroe_share_state);
                        holder.money4shop = (TextView) view.findViewById(R.id.hcm_item_scroe_share_phone);
                        holder.date = (TextView) view.findViewById(R.id.hcm_item_scroe_share_name);
                        holder.service_charge = (TextView) view.findViewById(R.id.hcm_item_scroe_share_charge);

                    } else {
                        holder = (ViewHolder) view.getTag();
                    }

                    if(mLv_data != null && mLv_data.size()>0){
                        JSRE_NEW tmpData = mLv_data.get(i);

                        // Own income goes through Html.fromHtml so it is colored #ff6600; the shop
                        // income stays plain text.
                        holder.money4me.setText(Html.fromHtml("<font color=\"#ff6600\">¥"+tmpData.MyIncome+"</font>"));
                        holder.money4shop.setText("¥"+tmpData.ShopIncome);
                        holder.date.setText(tmpData.PayTime);
                        // The charge column follows the current where value at draw time, so after
                        // a toggle the rows show the other field on the next redraw.
                        if(TextUtils.equals(Av_ShopShareDetail.this.where, "waimai"))
                            holder.service_charge.setText(tmpData.service_charge);
                        else
                            holder.service_charge.setText(tmpData.YunlianCharge);

                    }
                    return view;
                }

                class ViewHolder {
                    TextView money4me;
                    TextView money4shop;
                    TextView date;
                    TextView service_charge;
                }
            };
            // Set only once; because getCount and getView read the mLv_data field on each call, a
            // new list object assigned for page 1 still shows after notifyDataSetChanged.
            mLv.setAdapter(mLv_adapter);
        }else
            mLv_adapter.notifyDataSetChanged();
    }

    //商铺详情
    List<JSRE_NEW> mLv_data = new ArrayList<>();
    private void getMyScroeData() {
        // page and generation are captured now because index and loadGeneration may change before
        // the reply arrives.
        final int page = index;
        final int generation = loadGeneration;
        // Tagged with the activity so that cancelTag(this) in onDestroy stops it.
        OkGo.<JSR_NEW<List<JSRE_NEW>>>get(Api.BASE_URL_NEW+"/shareshop/"+Api.getUID()+"/queryShareShop?page="+index+"&date="+dateStr+"&ss_id="+ssidStr+"&FromWhere="+where)
                .tag(this)
                .execute(new HcmCallBack<List<JSRE_NEW>>() {
                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<List<JSRE_NEW>>> response) {
                        if (generation != loadGeneration)
                            return;
                        boolean isOk = false;
                        try {
                            List<JSRE_NEW> bean = response.body().dat;
                            if (bean != null && bean.size() > 0) {
                                // Page 1 replaces the list object with the reply, and later pages
                                // append to it.
                                if (page == 1)
                                    mLv_data = bean;
                                else
                                    mLv_data.addAll(bean);
                            } else {
                                // An empty page 1 clears the list and shows a no-data toast; an
                                // empty later page only undoes the index step that requested it.
                                if (page == 1) {
                                    ToastUtil.show(getApplicationContext(), "暂无该商铺收入数据");
                                    mLv_data.clear();
                                    initAdapter();
                                } else
                                    index--;
                            }
                            isOk = true;
                        } catch (Exception e) {
                            // A failure reading the body, such as a null body, leaves the list as
                            // it was; only later pages roll index back.
                            e.printStackTrace();
                            if (page > 1)
                                index--;
                        }
                        if (isOk)
                            initAdapter();
                    }
                    @Override
                    protected void onHcmErr(Response<JSR_NEW<List<JSRE_NEW>>> response) {
                        super.onHcmErr(response);
                        if (generation != loadGeneration)
                            return;
                        // A page 1 failure empties the list rather than leaving the previous
                        // filter's rows, while a later-page failure just undoes the index step.
                        if (page == 1) {
                            mLv_data.clear();
                            initAdapter();
                        } else
                            index--;
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The first request to finish dismisses the dialog opened in onStart;
                        // after that, each finish stops the SpringView's header or footer
                        // animation.
                        if(isFirst) {
                            ProgressDialogUtil.dismiss();
                            isFirst = false;
                        }else{
                            if (springview != null)
                                springview.onFinishFreshAndLoad();
                        }
                    }

                    @Override
                    protected boolean isArray() {
                        return true;
                    }

                    @Override
                    public void onStart(Request<JSR_NEW<List<JSRE_NEW>>, ? extends Request> request) {
                        super.onStart(request);
                        if(isFirst)
                            ProgressDialogUtil.showProgressDialog(Av_ShopShareDetail.this);

                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every OkGo request still tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick({R.id.title_back, R.id.hcm_tmp2, R.id.hcm_toggle1, R.id.hcm_toggle2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_tmp2:
                pvTime.show();
                break;
            // The toggles recolor as a pair, change where, and reload from page 1.
            case R.id.hcm_toggle1:
                mToggle1.setBackgroundColor(ResUtil.getColor(R.color.colorTheme));
                mToggle2.setBackgroundColor(ResUtil.getColor(R.color.white));
                where = "waimai";
                refreshMyData();
                break;
            case R.id.hcm_toggle2:
                mToggle1.setBackgroundColor(ResUtil.getColor(R.color.white));
                mToggle2.setBackgroundColor(ResUtil.getColor(R.color.colorTheme));
                where = "yunlian";
                refreshMyData();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open month picker; pvTime is null in "normal" mode, hence the
        // check.
        if (pvTime != null && pvTime.isShowing()) {
            pvTime.dismiss();
        } else
            super.onBackPressed();
    }
}
