/*
 * Shows the merchant application form: label texts, a two-level type picker and a free-text
 * content field with a live count of characters left. initView fills the labels and builds the
 * picker from fixed parent and child lists. It then sets the count and attaches the text watcher.
 * The watcher trims the content until calculateLength is at most MAX_COUNT and refreshes the count
 * through setLeftCount. onClick handles the back button and opens the picker from the type field.
 */
package com.rallavik.waimai.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.rallavik.waimai.R;

import java.util.ArrayList;

/**
 * Description:我要入驻
 */
public class MerchantsSettledActivity extends BaseActivity {
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_text_tip)
    TextView mRightTv;
    @BindView(R.id.merchant_first_tips_tv)
    TextView mFirstTipsTv;
    @BindView(R.id.merchant_second_tips_tv)
    TextView mSecondTipsTv;
    @BindView(R.id.merchant_verify_tv)
    TextView mVerifyTv;
    @BindView(R.id.merchant_third_tips_tv)
    TextView mThirdTipsTv;
    @BindView(R.id.merchant_password_et)
    EditText mPasswordEt;
    @BindView(R.id.merchant_name_et)
    EditText mNameEt;
    @BindView(R.id.merchant_mobile_et)
    EditText mMobileEt;
    @BindView(R.id.merchant_type_et)
    TextView mTypeEt;
    @BindView(R.id.merchant_type_ll)
    LinearLayout mTypeLl;
    @BindView(R.id.merchant_address_et)
    EditText mAddressEt;
    @BindView(R.id.merchant_content_et)
    EditText mContentEt;
    @BindView(R.id.merchant_count_tv)
    TextView mCountTv;
    @BindView(R.id.merchant_commit_tv)
    TextView mCommitTv;
    @BindView(R.id.merchant_addr_ll)
    LinearLayout mAddrLl;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_merchant_settled;
    }

    @Override
    protected View putHeadView() {
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    /**
     * The limit applies to calculateLength's weighted count, where ASCII characters count as half.
     * So 400 ASCII characters or 200 other characters fit.
     */
    private static final int MAX_COUNT = 200;//输入字数的最大限制
    OptionsPickerView pvOptions;

    /**
     * Parent entries of the type picker; options2Items holds one child list per parent, at the
     * same index.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();


    private void initView() {
        mTitleTv.setText(R.string.我要入驻);
        mFirstTipsTv.setText(getString(R.string.申请人) + "    ");
        mSecondTipsTv.setText(getString(R.string.验证码) + "    ");
        mThirdTipsTv.setText(getString(R.string.密码) + "        ");
        pvOptions = new OptionsPickerView<String>(this);
        //选项1
        options1Items.add("父级选项1");
        options1Items.add("父级选项2");
        options1Items.add("父级选项3");
        options1Items.add("父级选项4");
        options1Items.add("父级选项5");
        //选项2
        ArrayList<String> options2_1 = new ArrayList<>();//选项1
        options2_1.add("子选项1");
        options2_1.add("子选项1");
        options2_1.add("子选项1");
        options2_1.add("子选项1");
        options2_1.add("子选项1");
        ArrayList<String> options2_2 = new ArrayList<>();//选项2
        options2_2.add("子选项2");
        options2_2.add("子选项2");
        options2_2.add("子选项2");
        options2_2.add("子选项2");
        options2_2.add("子选项2");
        ArrayList<String> options2_3 = new ArrayList<>();//选项3
        options2_3.add("子选项3");
        options2_3.add("子选项3");
        options2_3.add("子选项3");
        options2_3.add("子选项3");
        options2_3.add("子选项3");
        ArrayList<String> options2_4 = new ArrayList<>();//选项4
        options2_4.add("子选项4");
        options2_4.add("子选项4");
        options2_4.add("子选项4");
        options2_4.add("子选项4");
        options2_4.add("子选项4");
        ArrayList<String> options2_5 = new ArrayList<>();//选项5
        options2_5.add("子选项5");
        options2_5.add("子选项5");
        options2_5.add("子选项5");
        options2_5.add("子选项5");
        options2_5.add("子选项5");

        options2Items.add(options2_1);
        options2Items.add(options2_2);
        options2Items.add(options2_3);
        options2Items.add(options2_4);
        options2Items.add(options2_5);

        // The second wheel shows the child list at the selected parent's index, so options2Items
        // must have one entry per parent.
        pvOptions.setPicker(options1Items, options2Items, true);
        // Both wheels wrap around at their ends.
        pvOptions.setCyclic(true);
        //设置默认选中的项目
        pvOptions.setSelectOptions(2, 2);
        //监听确定选择按钮
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1)
                        + options2Items.get(options1).get(option2);
                // The toast shows the parent text followed by the child text for the chosen
                // positions; the third position is not used.
                Toast.makeText(MerchantsSettledActivity.this, tx, Toast.LENGTH_SHORT).show();
            }
        });
        // Called before the watcher is attached, so the count is correct before any typing.
        setLeftCount();
        initListeners();
    }

    @OnClick({R.id.title_back, R.id.merchant_type_et, R.id.merchant_commit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.merchant_type_et:
                // Tapping the type field opens the picker built in initView.
                pvOptions.show();
                break;
            case R.id.merchant_commit_tv:
                break;
        }
    }

    /**
     * 设置可输入的字符数
     */
    private void setLeftCount() {
        // Fills the resource's format placeholder with MAX_COUNT minus the weighted length. For
        // example, 10 ASCII characters give 200 - 5 = 195.
        mCountTv.setText(String.format(getString(R.string.caption_content_surplus_words), String.valueOf((MAX_COUNT - getInputCount()))));
    }

    /**
     * 监听输入
     */
    private void initListeners() {
        mContentEt.addTextChangedListener(new TextWatcher() {
            private int editStart;
            private int editEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cursor range is captured before any trimming, so characters are removed from
                // just before the cursor.
                editStart = mContentEt.getSelectionStart();
                editEnd = mContentEt.getSelectionEnd();
                // The watcher is detached while editing, so s.delete and setText do not run this
                // method again.
                mContentEt.removeTextChangedListener(this);
                // Each pass deletes from one before editStart up to editEnd, then moves both back
                // by one. With no selection, that removes the character just before the cursor.
                // Passes repeat until the rounded count is MAX_COUNT or below.
                while (calculateLength(s.toString()) > MAX_COUNT) {
                    s.delete(editStart - 1, editEnd);
                    editStart--;
                    editEnd--;
                }
                mContentEt.setText(s);
                // The cursor goes back to where trimming stopped.
                mContentEt.setSelection(editStart);
                mContentEt.addTextChangedListener(this);
                // The count is refreshed on every change, whether or not anything was trimmed.
                setLeftCount();
            }

        });
    }

    /**
     * Weighted length of the current content, using the same rule as the trimming loop.
     */
    private long getInputCount() {
        return calculateLength(mContentEt.getText().toString());
    }

    /**
     * 计算字数，ASCII 字符按半个计算
     */
    private long calculateLength(CharSequence c) {
        // Adds 0.5 for each char with code 1 to 126 and 1 for any other char, including codes 0
        // and 127, then rounds half up. For example, "abc" gives 1.5 and returns 2, and "ab" plus
        // one Chinese character gives 2.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }
}
