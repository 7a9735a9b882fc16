/*
 * Shows a grid of six share targets and a cancel text. The two arrays are paired by index, each
 * name with the icon at the same position, and handed to ShareAdapter in onCreate after
 * ButterKnife binds mShareGv. A grid tap reaches onShareClick, which shows the tapped position in
 * a toast.
 */
package com.rallavik.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.umeng.socialize.UMShareAPI;
import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.ShareAdapter;

public class ShareDialog extends Dialog {
    @BindView(R.id.share_gv)
    GridView mShareGv;
    @BindView(R.id.share_cancle_tv)
    TextView mCancleTv;

    Context context;
    UMShareAPI mShareAPI;
    /**
     * infos and images must keep the same length and order, since position i of each describes one
     * grid item.
     */
    String[] infos = new String[]{"微信", "新浪微博", "腾讯微博", "QQ", "QQ空间", "朋友圈"};
    int[] images = new int[]{R.mipmap.icon_share_wechat, R.mipmap.icon_share_sina, R.mipmap.icon_share_tencent,
            R.mipmap.icon_share_qq, R.mipmap.icon_share_zone, R.mipmap.icon_share_friends};
    ShareAdapter shareAdapter;

    public ShareDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        ButterKnife.bind(this);

        shareAdapter = new ShareAdapter(context, infos, images);
        mShareGv.setAdapter(shareAdapter);
    }

    @OnItemClick(R.id.share_gv)
    void onShareClick(int position) {
        Toast.makeText(context, "position=" + position, Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.share_cancle_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_cancle_tv:
                dismiss();
                break;
        }
    }

    /**
     * The dialog receives this for touches that no view inside it handles, such as those outside
     * its window, and it closes on any of them.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dismiss();
        return true;
    }

}
