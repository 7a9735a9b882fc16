/*
 * Shows a shop's rating summary and pages through its comments, filtered by a rating tab and by a
 * content checkbox. onCreateView binds the views, then initData fills the header from
 * Global.shopData and sends the first request. Tab clicks, checkbox changes and the load-more
 * button each set pageNum, type, content and isRefresh, then call requestComment. requestComment
 * posts those values as JSON, and its callback replaces or extends items, updates the footer and
 * refreshes the adapter. requestSeq, shared across callbacks, drops replies that belong to an
 * earlier filter.
 */
package com.rallavik.waimai.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.CommentItemAdapter;
import com.rallavik.waimai.listener.WaimaiRequestCallback;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.ShopDetail;
import com.rallavik.waimai.model.WaiMaiItems;
import com.rallavik.waimai.model.WaiMaiResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

public class ShopCommentFragment extends Fragment implements View.OnClickListener{

    @BindView(R.id.goods_comment)
    TextView goodsComment;
    @BindView(R.id.service_star)
    RatingBar serviceStar;
    @BindView(R.id.goods_star)
    RatingBar goodsStar;
    @BindView(R.id.total_comment)
    TextView totalComment;
    @BindView(R.id.good_comment)
    TextView goodComment;
    @BindView(R.id.center_comment)
    TextView centerComment;
    @BindView(R.id.low_comment)
    TextView lowComment;
    @BindView(R.id.show_content)
    AppCompatCheckBox showContent;
    @BindView(R.id.comment_list)
    ListViewForScrollView commentList;
    @BindView(R.id.srcollview)
    ScrollView scrollView;
    @BindView(R.id.hcm_load_more)
    TextView hcm_load_more;

    /**
     * Footer row attached under the comment list; onSuccess hides its image and shows its text
     * only when no more pages are left.
     */
    View footerView;
    GifImageView footerIv;
    TextView footerTv;

    CommentItemAdapter commentAdapter;
    int shop_id;
    /**
     * Page of the most recent request, starting at 1; load-more raises it before sending, and an
     * empty or failed reply lowers it again.
     */
    int pageNum = 1;
    /**
     * Tab filter: 0 for all, 3, 2 and 1 for the good, middle and low tabs; 0 means no type key is
     * sent at all.
     */
    int type;
    /**
     * 1 when the checkbox is checked and 0 otherwise, always sent as the content key.
     */
    int content = 0;
    int itemCount;
    /**
     * List shown by the adapter; a page-1 reply replaces it with the reply's own list, later pages
     * are appended to it.
     */
    List<WaiMaiItems> items = new ArrayList<>();
    ShopDetail shopDetail;
    /**
     * True when the next reply starts a new list and takes a new sequence number; only load-more
     * sets it false.
     */
    boolean isRefresh = true;
    /**
     * Bumped on every refresh, so replies to an older filter are dropped.
     */
    int requestSeq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before initData, because initData uses the bound fields at
        // once.
        View view = inflater.inflate(R.layout.fragment_shop_comment, null);
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {

        commentList.setFocusable(false);
        commentAdapter = new CommentItemAdapter(getContext());
        commentList.setAdapter(commentAdapter);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.custom_footer_loading, null);
        footerIv = (GifImageView) footerView.findViewById(R.id.loading_img);
        footerTv = (TextView) footerView.findViewById(R.id.loading_text);
        commentList.addFooterView(footerView);
        //设置上部数据
        try {
            goodsComment.setText(Global.shopData.detail.agv + "%");
            if (Integer.parseInt(Global.shopData.detail.comments) == 0){//防止出现除0错误
                serviceStar.setRating(0);
                goodsStar.setRating(0);
            }else {
                // Ratings are averages: for example score_fuwu "45" over comments "10" gives 4.5
                // stars.
                serviceStar.setRating(Float.parseFloat(Global.shopData.detail.score_fuwu) / Float.parseFloat(Global.shopData.detail.comments));
                goodsStar.setRating(Float.parseFloat(Global.shopData.detail.score_kouwei) / Float.parseFloat(Global.shopData.detail.comments));
            }

            // Each tab label reads as its string resource followed by the count in brackets, taken
            // from comment_array.
            totalComment.setText(getActivity().getString(R.string.全部)+"("+Global.shopData.comment_array.all_comment+")");
            goodComment.setText(getActivity().getString(R.string.好评)+"("+Global.shopData.comment_array.good_comment+")");
            centerComment.setText(getActivity().getString(R.string.中评)+"("+Global.shopData.comment_array.m_comment+")");
            lowComment.setText(getActivity().getString(R.string.差评)+"("+Global.shopData.comment_array.bad_comment+")");
        }catch (Exception e){
            e.printStackTrace();
        }

        // Both branches reset to page 1 as a fresh list and differ only in content, so toggling
        // restarts the current tab's list with the new content value.
        showContent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChoose) {
                if (isChoose){

                    isRefresh = true;
                    content = 1;
                    pageNum = 1;
                    requestComment("shop/comment_items");
                }else {
                    isRefresh = true;
                    content = 0;
                    pageNum = 1;
                    requestComment("shop/comment_items");
                }

            }
        });
        // First load uses the field defaults: page 1, type 0 so no type key, content 0, isRefresh
        // true.
        requestComment("shop/comment_items");

    }


    @OnClick({R.id.total_comment, R.id.good_comment, R.id.hcm_load_more, R.id.center_comment, R.id.low_comment, R.id.show_content})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.total_comment:
                // Every tab case restores all four tabs, highlights the tapped one and restarts at
                // page 1 as a fresh list with its own type.
                reverseView();
                selectedView(totalComment);
                pageNum = 1;
                isRefresh = true;
                type = 0;
                requestComment("shop/comment_items");
                break;
            case R.id.good_comment:
                reverseView();
                selectedView(goodComment);
                pageNum = 1;
                isRefresh = true;
                type = 3;
                requestComment("shop/comment_items");
                break;
            case R.id.center_comment:
                reverseView();
                selectedView(centerComment);
                pageNum = 1;
                type = 2;
                isRefresh = true;
                requestComment("shop/comment_items");
                break;
            case R.id.low_comment:
                reverseView();
                selectedView(lowComment);
                pageNum = 1;
                type = 1;
                isRefresh = true;
                requestComment("shop/comment_items");
                break;
            case R.id.hcm_load_more:

                // Load-more keeps the filter and appends, so isRefresh is false and the reply
                // reuses the current sequence number.
                pageNum ++;
                isRefresh = false;
                requestComment("shop/comment_items");
                break;
        }
    }

    private void requestComment(String api){

        JSONObject obj = new JSONObject();
        try {
            obj.put("shop_id", Global.shopData.detail.shop_id);
            obj.put("page", pageNum);
            if (type != 0)
                obj.put("type", type);
            obj.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException above is only logged, so the request still goes out with whatever keys
        // were set.
        String data = obj.toString();
        // Copied at send time because isRefresh and requestSeq may change before the reply
        // arrives.
        final boolean refresh = isRefresh;
        // Example: requestSeq is 3, load-more sends with 3, then a tab tap sends with 4; the
        // load-more reply then fails the check and is dropped.
        final int seq = refresh ? ++requestSeq : requestSeq;

        HttpRequestUtil.request(api, data, new WaimaiRequestCallback() {
            @Override
            public void onSuccess(WaiMaiResponse response) {
                if (seq != requestSeq) return;
                try {
                    itemCount = response.data.items.size();
                    if (refresh){
                        items.clear();
                    }
                    // pageNum is read when the reply arrives, so a page-1 reply takes the reply's
                    // list as items rather than copying into the old one.
                    if (pageNum < 2){
                        items = response.data.items;
                    }else {
                        items.addAll(response.data.items);
                    }
                    // An empty page lowers pageNum, so the next load-more asks for the same page
                    // again; for example, an empty page 3 leaves pageNum 2 and the next tap
                    // requests 3.
                    if (itemCount == 0){
                        pageNum--;
                    }

                    // Pages are treated as 10 items: a 7-item reply shows the end text and hides
                    // load-more, while a 10-item reply shows load-more.
                    if (response.data.items.size() == 0 || response.data.items.size() < 10){
                        footerIv.setVisibility(View.GONE);
                        footerTv.setVisibility(View.VISIBLE);
                        footerTv.setText(R.string.没有更多数据了);
                        hcm_load_more.setVisibility(View.INVISIBLE);
                    }else {
                        footerTv.setVisibility(View.GONE);//加载更多
                        footerIv.setVisibility(View.GONE);//加载中
                        hcm_load_more.setVisibility(View.VISIBLE);//点击进行加载更多
                    }

                    commentAdapter.setItems(items);
                    commentAdapter.notifyDataSetChanged();
                }catch (Exception e){
                    // Any failure while applying the reply lowers pageNum, the same as an empty
                    // page, and is logged to the crash file.
                    pageNum--;
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }


            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // The error is logged even for a stale reply; only the pageNum rollback is
                // skipped.
                Utils.syso ("err : " + msg);
                if (seq != requestSeq) return;
                pageNum--;
            }
        });

    }

    /**
     * 点击之前恢复背景
     */
    private void reverseView(){
        // Resets all four tabs to the normal background and text colour, so the selectedView call
        // that follows leaves exactly one tab highlighted.
        goodComment.setBackgroundResource(R.drawable.choose_comment_normal);
        centerComment.setBackgroundResource(R.drawable.choose_comment_normal);
        lowComment.setBackgroundResource(R.drawable.choose_comment_normal);
        totalComment.setBackgroundResource(R.drawable.choose_comment_normal);
        goodComment.setTextColor(getResources().getColor(R.color.second_txt_color));
        centerComment.setTextColor(getResources().getColor(R.color.second_txt_color));
        lowComment.setTextColor(getResources().getColor(R.color.second_txt_color));
        totalComment.setTextColor(getResources().getColor(R.color.second_txt_color));
    }

    /**
     * 选中效果
     */
    private void selectedView(TextView tv){
        // Only the passed tab changes, so callers run reverseView first to clear the previous
        // selection.
        tv.setBackgroundResource(R.drawable.choose_comment_selected);
        tv.setTextColor(getResources().getColor(R.color.colorTheme));
    }
}
