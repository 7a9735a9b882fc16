/*
 * Waiting dialog that runs a ripple animation and shows the time elapsed since it was created.
 * onCreate records the start time, starts the ripple, builds the formatter and schedules a
 * scale-in of the device image after 3 s. onStart begins a loop that reposts itself every DELYED
 * ms to refresh the timer text, and onStop removes it.
 */
package com.rallavik.waimai.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.skyfishjy.library.RippleBackground;
import com.rallavik.waimai.R;
import com.rallavik.waimai.util.TimeCount;

import java.util.ArrayList;

/**
 * 带波纹动画和计时显示的等待弹窗
 */
public class VoiceDialog extends Dialog {

    @BindView(R.id.voice_time_tv)
    TextView mTimeTv;
    @BindView(R.id.voice_ripple)
    RippleBackground mVoiceRipple;
    @BindView(R.id.foundDevice)
    ImageView foundDevice;
    @BindView(R.id.centerImage)
    ImageView centerImage;


    Context context;
    TimeCount timeCount;
    /**
     * Set once in initView, so the timer counts from creation, not from each onStart.
     */
    private long stareTime;
    /**
     * Delay between timer refreshes and before the first one, in milliseconds.
     */
    private int DELYED = 1000;
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // The repost comes first, so the loop keeps ticking even if formatting or setText
                // throws.
                handler.postDelayed(this, DELYED);
                String timeStr = "";
                // Elapsed milliseconds; for example, 65 s after creation dif is about 65000, which
                // showTimeCount turns into the displayed text.
                long dif = System.currentTimeMillis() -stareTime;
                timeStr = timeCount.showTimeCount(dif);
                mTimeTv.setText(timeStr);

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    public VoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voice);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Removing any pending tick before posting keeps a repeated onStart from running two loops
        // at once.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, DELYED);//每秒刷新一次计时
    }

    @Override
    protected void onStop() {
        super.onStop();
        handler.removeCallbacks(runnable);
    }

    private void initView() {
        // This local Handler shadows the field, so the 3 s callback is posted here. The ticks are
        // posted by onStart, after timeCount is assigned, through the field handler.
        Handler handler = new Handler();
        // Taking the start time here, before any tick is posted from onStart, keeps dif from being
        // computed against zero.
        stareTime = System.currentTimeMillis();
        Log.e("+++++++++++", "stareTime="+stareTime );
        mVoiceRipple.startRippleAnimation();
        // This delayed animation is not cancelled in onStop, so it still runs if the dialog is
        // hidden within 3 s.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                foundDevice();

            }
        }, 3000);
        //timeCount用于把已用时间格式化为显示文字
        timeCount = new TimeCount();
    }


    /**
     * 发现设备时的缩放动画
     */
    private void foundDevice() {
        //搜索到设备时的动画
        AnimatorSet animatorSet_foundDevice = new AnimatorSet();
        animatorSet_foundDevice.setDuration(600);//动画时长
        animatorSet_foundDevice.setInterpolator(new AccelerateDecelerateInterpolator());//动画加速器设置为加速减速插值器

        ArrayList<Animator> animatorList = new ArrayList<Animator>();
        // Each axis scales from 0 up to full size, then settles at 0.8 within the set's 600 ms.
        ObjectAnimator scaleXAnimator_device = ObjectAnimator.ofFloat(foundDevice, "ScaleX", 0.0f, 1f, 0.8f);
        animatorList.add(scaleXAnimator_device);
        ObjectAnimator scaleYAnimator_device = ObjectAnimator.ofFloat(foundDevice, "ScaleY", 0.0f, 1f, 0.8f);
        animatorList.add(scaleYAnimator_device);
        animatorSet_foundDevice.playTogether(animatorList);

        // The view is made visible before the animation starts; the first frame is scale 0, so it
        // grows from nothing.
        foundDevice.setVisibility(View.VISIBLE);
        animatorSet_foundDevice.start();
    }
}
