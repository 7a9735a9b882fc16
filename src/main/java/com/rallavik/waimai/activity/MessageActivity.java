/*
 * Shows the user's message list with pull-to-refresh and load-more, and marks a message read when
 * its row is tapped. initView sets up the adapter and the SpringView listeners, then sends the
 * first request. requestMsg posts the current pageNum to the message endpoint and either replaces
 * or extends the items list that the adapter displays. pageNum and isRefresh are shared state:
 * refresh, load-more and the mark-read callback each set them before calling requestMsg, which
 * copies both at send time. When the adapter ends up empty, the list is hidden and an empty layout
 * is shown; tapping that layout checks again.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.MessageAdapter;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Items;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.message_listview)
    ListView mListView;
    @BindView(R.id.message_empty_ll)
    LinearLayout mEmptyLl;
    @BindView(R.id.springview)
    SpringView springView;
    /**
     * Handed to the adapter through setItems; the success callback clears this same list or
     * appends to it.
     */
    List<Items> items = new ArrayList<>();
    MessageAdapter messageAdapter;
    int j;
    /**
     * Page sent in the next request. It starts at 1, is reset to 1 by refresh and by a successful
     * mark-read, and is advanced by load-more.
     */
    int pageNum = 1;
    /**
     * Taken when a request is sent: when true, that request's response replaces the list. When
     * false, it is appended, so load-more keeps the earlier pages.
     */
    boolean isRefresh = true;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected View putHeadView() {
        // The title bar is taken as the parent of the back button, so mBackIv must already be
        // bound when this is called.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        mTitleTv.setText(R.string.消息中心);
        mRightTv.setVisibility(View.GONE);
        messageAdapter = new MessageAdapter(MessageActivity.this);
        mListView.setAdapter(messageAdapter);
        springView.setType(SpringView.Type.FOLLOW);
        springView.setListener(new SpringView.OnFreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs one second after the pull. The header is finished right after
                // the request is sent, and again in onSuccess once data arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = true;
                        pageNum = 1;
                        requestMsg("member/msg");
                        if (springView != null) {
                            springView.onFinishFreshAndLoad();
                        }
                    }
                }, 1000);
            }

            @Override
            public void onLoadmore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isRefresh = false;
                        // Load-more asks for the next page, e.g. 1 becomes 2, and its response is
                        // appended. If that request fails, onFailure sets pageNum back to 1.
                        pageNum++;
                        requestMsg("member/msg");
                        if (springView != null) {
                            springView.onFinishFreshAndLoad();
                        }
                    }
                }, 1000);
            }
        });
        springView.setHeader(new DefaultHeader(MessageActivity.this));//添加头部刷新view
        springView.setFooter(new DefaultFooter(MessageActivity.this));//添加底部加载更多view
        // The first load runs with the initial pageNum of 1 and isRefresh true.
        requestMsg("member/msg");
    }

    //获取消息
    private void requestMsg(String api) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("type", "0");
            obj.put("is_read", "0");
            // page carries whichever value refresh, load-more or mark-read last set.
            obj.put("page", pageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = obj.toString();
        // Both values are copied now because pageNum and isRefresh can change before the response
        // arrives, e.g. a refresh resetting pageNum while a load-more is still pending.
        final boolean refresh = isRefresh;
        final int page = pageNum;
        Log.e("++++++++++", "data=" + data);
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {

                    // This local j shadows the field and counts only this response's items. Any
                    // exception thrown while handling the response is caught, printed and saved to
                    // a file.
                    int j = response.data.items.size();
                    if (refresh) {
                        items.clear();
                    }
                    for (int i = 0; i < j; i++) {
                        items.add(response.data.items.get(i));
                    }
                    // setItems is given the same list each time; notifyDataSetChanged then redraws
                    // the rows.
                    messageAdapter.setItems(items);
                    messageAdapter.notifyDataSetChanged();

                    // Checked after every successful load, so a refresh that returns no items
                    // switches to the empty layout. A load-more that adds nothing leaves the count
                    // above zero.
                    getEmpty();

                    if (springView != null) {
                        springView.onFinishFreshAndLoad();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            // Failures leave the list as it was; a failed load-more gives its page number back.
            @Override
            public void onFailure(int errorCode, String msg) {
                // pageNum is rolled back only if no other request has moved it since this one was
                // sent. With page 3 failing while pageNum is still 3, pageNum becomes 2. A refresh
                // or another load-more in between leaves it alone.
                if (!refresh && pageNum == page) {
                    pageNum = page - 1;
                }
            }
        });

    }

    /**
     * This only switches to the empty state; nothing here shows the list again, which happens in
     * the empty-layout click.
     */
    private void getEmpty() {
        if (messageAdapter.getCount() == 0) {
            springView.setVisibility(View.GONE);
            mEmptyLl.setVisibility(View.VISIBLE);
        }
    }

    //标记已读
    @OnItemClick(R.id.message_listview)
    void onItemClik(int position) {
        // position is used directly as an index into items, so it relies on the adapter's rows
        // being in the same order as items.
        requestReadMsg("member/readmsg", items.get(position).message_id);
    }

    private void requestReadMsg(String api, String message_id) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("message_id", message_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // After a message is marked read, the list is reloaded from page 1 and
                    // replaced, so pages added by load-more are dropped.
                    isRefresh = true;
                    pageNum = 1;
                    requestMsg("member/msg");
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });

    }

    @OnClick({R.id.title_back, R.id.message_empty_ll})
    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.message_empty_ll:
                // This shows the list again and re-runs getEmpty without sending a request. If the
                // adapter is still empty, it goes straight back to the empty layout.
                springView.setVisibility(View.VISIBLE);
                mEmptyLl.setVisibility(View.GONE);
                messageAdapter.notifyDataSetChanged();
                getEmpty();
                break;
        }
    }
}
