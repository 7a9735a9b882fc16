/*
 * Builds the errand home screen: a title bar with an order-list icon, plus three entry views for
 * buy, send and other errands. setLayoutId supplies the layout, and init sets up the title bar and
 * fetches the errand configuration into Global's static fields. Taps go to onClick, which opens
 * the order list, the login screen when no token is stored, or the map screen with a type extra
 * naming the errand. LocalImageHolderView is a banner page that loads each image path relative to
 * Api.BASE_FILE_URL.
 */
package com.rallavik.waimai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.gyf.barlibrary.ImmersionBar;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.LoginActivity;
import com.rallavik.waimai.activity.RunMapActivity;
import com.rallavik.waimai.activity.RunOrderActivity;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;

import org.json.JSONObject;

public class RunFragment extends BaseFragment {

    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView mRightIv;
    @BindView(R.id.run_buy_ll)
    ViewGroup mBuyLl;
    @BindView(R.id.run_other_ll)
    ViewGroup mOtherLl;
    @BindView(R.id.run_song_ll)
    ViewGroup mSongLl;

    @Override
    protected void immersionInit() {
        super.immersionInit();
        // The back icon's parent is passed as the title bar so that ImmersionBar can offset it
        // below the status bar; mBackIv must already be bound when this runs.
        ImmersionBar.with(this)
                .titleBar((View) mBackIv.getParent())
                .init();
    }

    @Override
    protected void init(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        myInitView();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_run_up;
    }

    private void myInitView() {
        mTitleTv.setText(R.string.派活);
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setImageResource(R.mipmap.icon_none_runorder);
        // Only the icon is hidden; its parent still serves as the immersion title bar.
        mBackIv.setVisibility(View.GONE);
        requestonfig("paotui/cfg");
    }

    private void requestonfig(String api) {
        JSONObject obj = new JSONObject();
        // An empty JSONObject serializes to {}, so the configuration request carries no
        // parameters.
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    // Overwrites the shared config and the other-category list. A reply without
                    // data throws here and is caught, which keeps the previous values.
                    Global.config = response.data.cfg;
                    Global.other_cate = response.data.other_cate;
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

    @OnClick({R.id.title_right_iv,R.id.run_buy_ll,R.id.run_other_ll,R.id.run_song_ll})
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.title_right_iv://派活订单
                // A non-empty token opens the errand order list; otherwise the login screen opens
                // instead.
                if(!Utils.isEmpty(Api.getTOKEN())){
                    intent.setClass(getActivity(),RunOrderActivity.class);
                    startActivity(intent);
                }else {
                    intent.setClass(getActivity(),LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.run_buy_ll:
                intent.setClass(getActivity(), RunMapActivity.class);
                // Each entry opens RunMapActivity with its own type extra: buy, song or other.
                intent.putExtra("type","buy");
                startActivity(intent);
                break;
            case R.id.run_song_ll:
                intent.setClass(getActivity(), RunMapActivity.class);
                intent.putExtra("type","song");
                startActivity(intent);
                break;
            case R.id.run_other_ll:
                intent.setClass(getActivity(), RunMapActivity.class);
                intent.putExtra("type","other");
                startActivity(intent);
                break;
        }
    }


    /**
     * 按文件地址加载图片
     *
     */
    public class LocalImageHolderView implements Holder<String> {
        /**
         * Created in createView and reused by UpdateUI, so UpdateUI needs createView to have run
         * first on the same holder.
         */
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {

            // data is a path appended to Api.BASE_FILE_URL, and Glide loads the resulting address
            // into the holder's view.
            Glide.with(context).load(Api.BASE_FILE_URL + data).into(imageView);


        }
    }
}
