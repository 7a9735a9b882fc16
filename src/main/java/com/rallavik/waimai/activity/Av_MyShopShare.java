/*
 * Shows the signed-in user's shared shops in a paged grid with pull-to-refresh and load-more, and
 * routes taps to the address, detail, sharing and purchase screens. initView wires the SpringView
 * listener and sends the first request; getMyScroeData asks for the page held in index, and its
 * callback replaces or extends mLv_data before initAdapter creates or refreshes the grid adapter.
 * index and lastIndex are shared by the refresh listener, the request callbacks and
 * onActivityResult, so an empty or failed request can step the page number back. The first request
 * shows a progress dialog, while later ones end the SpringView animation instead.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.ConfirmDialog;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.model.AccountInfo;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ResUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class Av_MyShopShare extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mTipTv;

    @BindView(R.id.hcm_lv_myscroe)
    GridView mLv;
    /**
     * Created once, on the first response, then only notified of changes.
     */
    private BaseAdapter mLv_adapter;

    @BindView(R.id.springview)
    SpringView springview;
    /**
     * Page number sent with the next request; it stays 0 until initView raises it to 1 for the
     * first load.
     */
    private int index = 0;
    /**
     * Page number in effect before the latest refresh or load-more; a failed request restores it.
     */
    private int lastIndex = 0;
    /**
     * True until the first request finishes; it decides between the progress dialog and the
     * SpringView refresh state.
     */
    private boolean isFirst = true;
    /**
     * Taken from the saved account in initView, and left null when no account is saved.
     */
    private String mobile;

    @Override protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.av_my_shopshare;
    }

    @Override protected View putHeadView() {
        // Reads the parent of the back icon, so mBackIv must already be bound when this is called.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        mTitleTv.setText(R.string.我的共享商铺);
        mTipTv.setVisibility(View.VISIBLE);
        mTipTv.setText("购买");

        Data data= AccountInfo.getInstance().loadAccount();
        if(data!=null){
            mobile = data.mobile;
        }

        //上拉下拉
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // A refresh remembers the current page and restarts at page 1; from page 3,
                // lastIndex becomes 3 and index 1, so a failed refresh puts index back to 3.
                lastIndex = index;
                index = 1;
                initData();
            }

            @Override
            public void onLoadmore() {
                // Load-more requests the next page; from index 2, lastIndex becomes 2 and the
                // request asks for page 3.
                lastIndex = index;
                index ++;
                initData();
            }
        });
        springview.setHeader(new DefaultHeader(this));
        springview.setFooter(new DefaultFooter(this));

        // Raises index from 0 to 1, so the first response replaces the list instead of appending
        // to it.
        index++;
        initData();

        mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mLv_data directly, so an empty list skips the tap.
                if (mLv_data!=null && mLv_data.size()>0) {
                    JSRE_NEW tmpData = mLv_data.get(position);
                    //进入区域信息页面。  is_bind_area  0 没有绑定   1 已经绑定
                    Intent it = new Intent(Av_MyShopShare.this, AvSetAddress4ShopShare.class);
                    it.putExtra("ssid",tmpData.ss_id);//商铺ID，填完信息后需要传给后台
                    // The "what" extra is added only when is_bind_area is "1"; the request code
                    // 7778 matches the one used by the confirm dialog below.
                    if(TextUtils.equals(tmpData.is_bind_area,"1")){
                        it.putExtra("what","show");
                    }
                    startActivityForResult(it,7778);
                }
            }
        });
    }

    private void initData(){
        getMyScroeData();
    }

    private void initAdapter() {
        // getCount and getView read the mLv_data field on every call, so notifying is enough even
        // after a page-1 response has replaced the list object.
        if (mLv_adapter == null) {
            mLv_adapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return mLv_data.size();
                }

                @Override
                public Object getItem(int position) {
                    return position;
                }

                @Override
                public long getItemId(int position) {
                    return position;
                }

                @Override
                public View getView(final int position, View convertView, ViewGroup parent) {
                    final JSRE_NEW tmpData = mLv_data.get(position);
                    ViewHolder holder;
                    // New rows are inflated, scaled once by AutoUtils and given a holder; recycled
                    // rows reuse the holder kept in their tag.
                    if (convertView == null) {
                        convertView = View.inflate(Av_MyShopShare.this, R.layout.adapter_my_shopshare_grid_up, null);
                        holder = new ViewHolder();
                        convertView.setTag(holder);
                        AutoUtils.autoSize(convertView);

                        holder.title = (TextView) convertView.findViewById(R.id.hcm_tmp2);
                        holder.btn = (TextView) convertView.findViewById(R.id.hcm_tmp3);
                        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
                        holder.dateStr = (TextView) convertView.findViewById(R.id.hcm_tmp6);
                        holder.nocity = (ImageView) convertView.findViewById(R.id.hcm_tmp7);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    // Every visual property is set on each call because a recycled convertView
                    // still carries the state of another row.
                    if(TextUtils.equals("0",tmpData.is_bind_area)){
                        holder.nocity.setVisibility(View.VISIBLE);
                    }else{
                        holder.nocity.setVisibility(View.GONE);
                    }

                    // A positive amount_back shows the amount already given; otherwise the
                    // cashBackTime text is shown.
                    if(Utils.toFloat(tmpData.amount_back)>0){
                        holder.dateStr.setText("已赠送"+tmpData.amount_back+"猫豆");
                    }else{
                        holder.dateStr.setText(tmpData.cashBackTime);
                    }

                    // cashBackBar is scaled from a fraction to a percentage and truncated by the
                    // cast: "0.355" gives 35.5, which becomes 35.
                    int pro= (int) ( Utils.toFloat(tmpData.cashBackBar)*100);
                    holder.progressBar.setProgress(pro);
                    Utils.syse("progress : "+pro);
                    // Statuses "1", "3" and "4" are styled as an occupied shop, titled with title
                    // or else nickname, and "2" as an empty slot; any other value leaves the
                    // recycled view's earlier styling.
                    switch (tmpData.ShareShopStatus) {
                        case "1":
                        case "3":
                        case "4": {
                            convertView.setBackgroundResource(R.mipmap.hcm_shopshare_kuang_select);
                            String s = TextUtils.isEmpty(tmpData.title) ? tmpData.nickname : tmpData.title;
                            holder.title.setText(Html.fromHtml("<font color=\"#ffffff\">" + (position + 1) + " ." + s + "</font>"));
                            holder.btn.setText("商家详情");
                            holder.btn.setBackground(getResources().getDrawable(R.drawable.bg_btn_white_to_gray));
                            holder.btn.setTextColor(ResUtil.getColor(R.color.colorTheme));
                            break;
                        }
                        case "2": {
                            convertView.setBackgroundResource(R.mipmap.hcm_shopshare_kuang_normal);
                            holder.title.setText(Html.fromHtml("<font color=\"#323232\">" + (position + 1) + " .暂无商家</font>"));
                            holder.btn.setText("推荐入驻");
                            holder.btn.setBackground(getResources().getDrawable(R.drawable.bg_btn_theme_to_gray));
                            holder.btn.setTextColor(ResUtil.getColor(R.color.hcm_blank1));
                            break;
                        }
                    }

                    // The listener is replaced on every bind so it matches this row's position,
                    // and it reads mLv_data again when clicked.
                    holder.btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final JSRE_NEW tmpData = mLv_data.get(position);
                            // An unbound area takes precedence over the status: the user is asked
                            // to fill in the area before any detail or sharing page opens.
                            if (TextUtils.equals(tmpData.is_bind_area, "0")) {//没有绑定区域
                                ConfirmDialog confirmDialog = new ConfirmDialog(Av_MyShopShare.this);
                                confirmDialog.setMessage("\n请补填所属区域\n");
                                confirmDialog.setCaption(ResUtil.getString(R.string.温馨提示));
                                confirmDialog.setNegativeButton(getString(R.string.取消), null);
                                confirmDialog.setPositiveButton("去补填", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        Intent it = new Intent(Av_MyShopShare.this, AvSetAddress4ShopShare.class);
                                        it.putExtra("ssid",tmpData.ss_id);//商铺ID，填完信息后需要传给后台
                                        startActivityForResult(it,7778);
                                    }
                                });
                                confirmDialog.show();
                            } else {
                                switch (tmpData.ShareShopStatus) {
                                    case "1":
                                    case "3":
                                    case "4": {
                                        Intent it = new Intent(Av_MyShopShare.this, Av_ShopShareDetail.class);
                        /*商家详情页面传递对应商家编号和标题*/
                                        it.putExtra("ssidStr",tmpData.ss_id);
                                        it.putExtra("title",TextUtils.isEmpty(tmpData.title)?tmpData.nickname:tmpData.title);
                                        it.putExtra("nikename",tmpData.nickname);
                                        it.putExtra("mobile",tmpData.sub_mobile);
                                        it.putExtra("where",tmpData.bind_type);
                                        // Only status "4" adds the what=normal extra; "1" and "3"
                                        // open the same page without it.
                                        if(TextUtils.equals(tmpData.ShareShopStatus,"4")){
                                            it.putExtra("what","normal");
                                        }
                                        startActivity(it);
                                        break;
                                    }
                                    case "2": {
                                        // The sharing page receives the id under "ss_id", a
                                        // different key from the detail page's "ssidStr".
                                        Intent it2 = new Intent(Av_MyShopShare.this, Av_ShareFriends.class);
                                        it2.putExtra("ss_id",tmpData.ss_id);
                                        startActivity(it2);
                                        break;
                                    }

                                }
                            }
                        }
                    });

                    return convertView;
                }

                class ViewHolder {
                    TextView title;
                    TextView btn;
                    TextView dateStr;
                    ImageView nocity;
                    ProgressBar progressBar;
                }
            };
            mLv.setAdapter(mLv_adapter);
        } else {
            mLv_adapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared by the adapter, the item and button clicks and the ten-shop purchase check; a
     * non-empty page-1 response replaces it with the response list.
     */
    List<JSRE_NEW> mLv_data = new ArrayList<>();
    private void getMyScroeData() {
        // The page is read from index when the request is built, and tag(this) lets onDestroy
        // cancel the request.
        OkGo.<JSR_NEW<List<JSRE_NEW>>>get(Api.BASE_URL_NEW+"/shareshop/"+Api.getUID()+"/getShareShop?page="+index)
                .tag(this)
                .execute(new HcmCallBack<List<JSRE_NEW>>() {
                    @Override
                    public void onHcmSuccess(Response<JSR_NEW<List<JSRE_NEW>>> response) {
                        try {
                            List<JSRE_NEW> bean = response.body().dat;
                            if(bean!=null && bean.size()>0){
                                // 更新UI
                                if (index == 1) {
                                    mLv_data = bean;
                                } else {
                                    mLv_data.addAll(bean);
                                }
                            }else{
                                // An empty page 1 clears the list with a toast; an empty later
                                // page steps index back, so after page 4 comes back empty index is
                                // 3 and the next load-more asks for page 4 again.
                                if (index == 1) {
                                    ToastUtil.show(getApplicationContext(),"暂无共享商铺");
                                    mLv_data.clear();
                                }else{
                                    index--;
                                }
                            }

                        } catch (Exception e){
                            e.printStackTrace();
                            // A body that cannot be read restores the page in effect before; the
                            // adapter is still refreshed below.
                            index = lastIndex;
                        }
                        // The adapter is created or refreshed even when the body could not be
                        // read.
                        initAdapter();
                    }

                    @Override protected void onHcmErr(Response<JSR_NEW<List<JSRE_NEW>>> response) {
                        super.onHcmErr(response);
                        // A failed request puts back the page number saved by the refresh or
                        // load-more that started it.
                        index = lastIndex;
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The first request only closes the dialog opened in onStart, and later
                        // requests end the pull animation; the null check covers a SpringView that
                        // is no longer bound.
                        if (isFirst) {
                            ProgressDialogUtil.dismiss();
                            isFirst = false;
                        }else if(springview!=null){
                            springview.onFinishFreshAndLoad();
                        }
                    }

                    @Override protected boolean isArray() {
                        return true;
                    }

                    @Override public void onStart(Request<JSR_NEW<List<JSRE_NEW>>, ? extends Request> request) {
                        super.onStart(request);
                        // Only the first load blocks the screen with a dialog, because later loads
                        // already show the SpringView header or footer.
                        if (isFirst) {
                            ProgressDialogUtil.showProgressDialog(Av_MyShopShare.this);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any request still tagged with this activity.
        OkGo.getInstance().cancelTag(this);
    }

    @OnClick({R.id.title_back,R.id.hcm_buy_shopshare,R.id.title_text_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.hcm_buy_shopshare:
            case R.id.title_text_tip:
                // Buying is refused with a toast when exactly ten shops are loaded.
                if(mLv_data!=null && mLv_data.size()==10){
                    ToastUtil.show("一个创业会员最多只能购买10间");
                    return;
                }
                //进入购买
                Intent it1 = new Intent(this, Av_BuyShopShare.class);
                it1.putExtra("auto", "0");
                // The purchase screen is started for a result under request code 6666.
                startActivityForResult(it1,6666);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so a 7777 or 8888 result from any started screen
        // reloads from page 1, and lastIndex keeps the old page in case that reload fails.
        if (resultCode == 7777 || resultCode == 8888) {
            lastIndex = index;
            index = 1;
            initData();
        }
    }
}
