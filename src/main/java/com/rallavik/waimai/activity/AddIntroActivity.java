/*
 * Lets the user build an order note from six preset tag views plus free text. Tapping a tag
 * toggles it between selected and unselected and adds or removes its text in introData, which
 * keeps first-insertion order and no duplicates. On open, the earlier choice is restored from
 * Global.note, where tag texts are joined with "、", and from Global.note4edit. The title-bar tip
 * acts as "done": it hides the keyboard, writes the joined tags, the trimmed free text and the
 * "Note" marker into Global, then finishes after 300 ms.
 */
package com.rallavik.waimai.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Global;

import java.util.LinkedHashSet;

public class AddIntroActivity extends BaseActivity {

    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.title_text_tip)
    TextView titleTextTip;

    @BindViews({R.id.intro_tip_first, R.id.intro_tip_first2, R.id.intro_tip_second, R.id.intro_tip_second2, R.id.intro_tip_third, R.id.intro_tip_third2})
    TextView[] tips;

    @BindView(R.id.input_intro)
    EditText inputIntro;

    /**
     * Insertion order decides the order of tags in getNotes' output.
     */
    LinkedHashSet<String> introData = new LinkedHashSet<>();

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        initData();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_add_intro;
    }

    @Override
    protected View putHeadView() {
        return (View) titleBack.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    //检查历史数据
    private void splitStr() {
        try {
            if (!TextUtils.isEmpty(Global.note)) {
                // Every split piece goes into introData even when no tag view matches it, so it is
                // written back unchanged on done. For example, "A、B" adds "A" and "B", in that
                // order.
                String[] tmpArray = Global.note.split("、");
                for (String s : tmpArray) {
                    introData.add(s);
                    for (TextView t : tips) {
                        if (TextUtils.equals(s, t.getText().toString().trim())) {
                            // Tag "0" is the selected state that tipClickEvent reads, so restored
                            // tags deselect on the first tap.
                            t.setTag("0");
                            t.setBackgroundResource(R.drawable.choose_comment_press);
                            t.setTextColor(getResources().getColor(R.color.white));
                            // The search stops at the first view whose text matches, so only one
                            // view is marked per piece.
                            break;
                        }
                    }
                }
            }

            if (!TextUtils.isEmpty(Global.note4edit)) {
                inputIntro.setText(Global.note4edit);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initData() {
        titleName.setText(R.string.添加备注);
        titleTextTip.setVisibility(View.VISIBLE);
        titleTextTip.setText(R.string.完成);

        // Tag views get the toggle listener here rather than through @OnClick, so the binder's
        // unbind does not remove it.
        if (tips != null && tips.length > 0) {
            for (TextView tmp : tips) {
                tmp.setOnClickListener(tipClickEvent);
            }
        }

        //输入框字符长度过滤
        inputIntro.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        splitStr();
    }

    @OnClick({R.id.title_back, R.id.title_text_tip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_text_tip:
                InputMethodManager imm = (InputMethodManager) inputIntro.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inputIntro.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // getNotes is read when done is tapped, so it reflects every toggle since the
                // screen opened.
                Global.note = getNotes();
                Global.note4edit = inputIntro.getText().toString().trim();
                Global.Tag = "Note";
                // finish runs 300 ms later, and the isFinishing check skips it if the activity is
                // already closing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            finish();
                        }
                    }
                }, 300);
                break;
        }
    }

    /**
     * 获取notes，并处理格式
     */
    public String getNotes() {
        // Each entry is appended with "、" after it, so {"A","B"} builds "A、B、" before the last
        // character is removed.
        StringBuffer sb = new StringBuffer();
        for (String str : introData) {
            sb.append(str).append("、");
        }
        // The trailing separator is removed whenever the buffer is not empty. An empty
        // set gives "".
        if (sb.length() > 0)
            sb.deleteCharAt(sb.length() - 1);

        return sb.toString();
    }

    /**
     * 选择备注标签事件
     */
    View.OnClickListener tipClickEvent = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only TextView clicks are handled, and the tag text is trimmed before it is compared
            // with introData.
            if (v instanceof TextView) {
                TextView tmpTv = (TextView) v;
                String tmpStr = tmpTv.getText().toString().trim();
                String tag = (String) v.getTag();

                // A null, empty or "1" tag counts as unselected and switches to selected ("0").
                // Any other value switches to unselected ("1").
                if (TextUtils.isEmpty(tag) || TextUtils.equals("1", tag)) {
                    tmpTv.setBackgroundResource(R.drawable.choose_comment_press);
                    tmpTv.setTextColor(getResources().getColor(R.color.white));
                    tag = "0";
                    if (!introData.contains(tmpStr)) {
                        introData.add(tmpStr);
                    }
                } else {
                    tmpTv.setBackgroundResource(R.drawable.choose_comment_normal);
                    tmpTv.setTextColor(getResources().getColor(R.color.second_txt_color));
                    tag = "1";
                    if (introData.contains(tmpStr)) {
                        introData.remove(tmpStr);
                    }
                }
                // The new state is stored on the view so the next tap flips it back.
                v.setTag(tag);

            }
        }
    };
}
