/*
 * Lets the user choose a tip amount on a BubbleSeekBar and one of three payment ways, then reports
 * both to the listener given to the constructor. onCreate inflates the layout and binds the views
 * with ButterKnife, which routes every row and button tap to onClick. The alipay, wechat and money
 * flags record the chosen way, with exactly one of them set to 1. Confirm turns that flag into a
 * code string, reads the bar's progress, calls tip, and then dismisses.
 */
package com.rallavik.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallavik.waimai.R;
import com.xw.repo.BubbleSeekBar;

public class RewardDialog extends Dialog {
    Context context;
    @BindView(R.id.reward_seekbar)
    BubbleSeekBar tipSeekbar;
    @BindView(R.id.reward_alipay_iv)
    ImageView mAlipayIv;
    @BindView(R.id.reward_alipay_ll)
    LinearLayout mAlipayLl;
    @BindView(R.id.reward_wechat_iv)
    ImageView mWechatIv;
    @BindView(R.id.reward_wechat_ll)
    LinearLayout mWechatLl;
    @BindView(R.id.reward_money_iv)
    ImageView mMoneyIv;
    @BindView(R.id.reward_money_ll)
    LinearLayout mMoneyLl;
    @BindView(R.id.reward_cancle_tv)
    TextView mCancleTv;
    @BindView(R.id.reward_sure_tv)
    TextView mSureTv;

    int reward;
    /**
     * This starts at 1, so confirming without tapping a row reports "alipay".
     */
    int alipay = 1;
    int wechat = 0;
    int money = 0;
    String code;

    OnTipDialogListener tipDialogListener;

    public RewardDialog(Context context, OnTipDialogListener listener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        tipDialogListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_reward);
        // Binding must follow setContentView because it looks views up in the inflated layout;
        // tipSeekbar is null until it runs.
        ButterKnife.bind(this);

        tipSeekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListenerAdapter() {
            @Override
            public void getProgressOnActionUp(int progress) {
                // The check is true for any progress of 5 or below. So if the finger lifts with
                // the bar at, say, 3, the bar is moved back to 5, while 6 and up are left as they
                // are.
                boolean flag = progress < Integer.parseInt("5") || progress == Integer.parseInt("5");
                if (flag) {
                    tipSeekbar.setProgress(Integer.parseInt("5"));
                }
            }
        });
    }

    @OnClick({R.id.reward_alipay_ll, R.id.reward_wechat_ll, R.id.reward_money_ll, R.id.reward_cancle_tv, R.id.reward_sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Each row swaps the three icons so only the tapped one shows report_selected. It also
            // sets the matching flag to 1 and the other two to 0.
            case R.id.reward_alipay_ll:
                mAlipayIv.setImageResource(R.mipmap.report_selected);
                mWechatIv.setImageResource(R.mipmap.report_nomal);
                mMoneyIv.setImageResource(R.mipmap.report_nomal);
                alipay = 1;
                wechat = 0;
                money = 0;
                break;
            case R.id.reward_wechat_ll:
                mAlipayIv.setImageResource(R.mipmap.report_nomal);
                mWechatIv.setImageResource(R.mipmap.report_selected);
                mMoneyIv.setImageResource(R.mipmap.report_nomal);
                alipay = 0;
                wechat = 1;
                money = 0;
                break;
            case R.id.reward_money_ll:
                mAlipayIv.setImageResource(R.mipmap.report_nomal);
                mWechatIv.setImageResource(R.mipmap.report_nomal);
                mMoneyIv.setImageResource(R.mipmap.report_selected);
                alipay = 0;
                wechat = 0;
                money = 1;
                break;
            case R.id.reward_cancle_tv:
                dismiss();
                break;
            case R.id.reward_sure_tv:
                // The checks run in order, so if more than one flag were 1 the last match would
                // win; onClick keeps only one set.
                if (alipay == 1) {
                    code = "alipay";
                }

                if (wechat == 1) {
                    code = "wxpay";
                }

                if (money == 1) {
                    code = "money";
                }
                // The constructor's listener is called without a null check, so it must be
                // non-null.
                // The amount is the seek bar's when confirm is tapped, as the user left it.
                reward = tipSeekbar.getProgress();
                tipDialogListener.tip(reward, code);
                dismiss();
                break;
        }
    }

    public interface OnTipDialogListener {
        void tip(int reward, String code);
    }
}
