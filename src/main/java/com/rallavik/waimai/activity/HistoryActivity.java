/*
 * Lists the member's past red packets page by page, with pull-to-refresh and load-more on a
 * SpringView. Every request goes to "member/hongbao" with fixed type and status values and the
 * current pageNum. Each reply either replaces or extends the items list that the adapter shows.
 * The refresh and load-more callbacks set isRefresh and pageNum before each request. Each request
 * captures both values, so a late reply acts on the page it asked for.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.HongBaoAdapter;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryActivity extends BaseActivity{

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.history_lv)
    ListView mHistoryLv;
    HongBaoAdapter hongBaoAdapter;
    @BindView(R.id.springview)
    SpringView springview;

    int pageNum=1,itemCount;
    /**
     * isRefresh starts false, so the first load from initView appends; because the list is still
     * empty, the result is the same as a replace.
     */
    boolean isRefresh;
    List<Items> items=new ArrayList<>();

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_history;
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
        // 设置上下拉刷新监听
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs one second after the pull, on the main thread where the Handler was
                        // created, and restarts at page 1 in replace mode.
                        isRefresh = true;
                        pageNum = 1;
                        requestHongBao("member/hongbao");
                        // springview is null once the views have been released, for example if the
                        // activity was left during the delay; the request above is sent in either
                        // case.
                        if(springview!=null)
                            springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = false;
                        // Asks for the next page in append mode; after pages 1 and 2, this
                        // requests page 3.
                        pageNum++;
                        requestHongBao("member/hongbao");
                        if(springview!=null)
                            springview.onFinishFreshAndLoad();
                    }
                }, 1000);
            }
        });

        springview.setHeader(new DefaultHeader(HistoryActivity.this));
        springview.setFooter(new DefaultFooter(HistoryActivity.this));

        mTitleTv.setText(R.string.历史红包);
        mRightTv.setVisibility(View.GONE);
        hongBaoAdapter=new HongBaoAdapter(this);
        hongBaoAdapter.setType(2);
        mHistoryLv.setAdapter(hongBaoAdapter);

        requestHongBao("member/hongbao");
    }

    private void requestHongBao(String api) {

        JSONObject obj =new JSONObject();
        try {
            obj.put("type", "0");
            obj.put("status", "2");
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = obj.toString();
        // The mode and page are captured here because another refresh or load-more can change the
        // fields before this reply arrives.
        final boolean refresh = isRefresh;
        final int page = pageNum;

        HttpRequestUtil.httpRequest(api ,data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {

                try {
                    itemCount=response.data.items.size();
                    // An empty load-more reply after page 1 steps pageNum back, unless a later
                    // request has already moved it. After pages 1 to 3, an empty page 4 returns
                    // pageNum to 3, so the next load-more asks for page 4 again.
                    if(itemCount==0&&!refresh&&page>1&&pageNum==page){
                        pageNum--;
                    }
                    // In refresh mode the old rows are cleared first; otherwise the new rows are
                    // added after the ones already shown.
                    if(refresh){
                        items.clear();
                    }
                    for(int i=0;i<itemCount;i++){
                        items.add(response.data.items.get(i));
                    }
                    // The same list instance is handed to the adapter each time, and
                    // notifyDataSetChanged redraws the rows from it.
                    hongBaoAdapter.setItems(items);
                    hongBaoAdapter.notifyDataSetChanged();
                }
                catch (Exception e){
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // A failed load-more rolls back by the same rule as an empty reply, so a failed
                // page 4 is requested again on the next load-more.
                if(!refresh&&page>1&&pageNum==page){
                    pageNum--;
                }
            }

        });
    }

    @OnClick(R.id.title_back)
    public void onClick() {
        finish();
    }
}
