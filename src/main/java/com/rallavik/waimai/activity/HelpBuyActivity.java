/*
 * Collects a purchase order on one screen and posts it to the paotui/buy endpoint, then opens the
 * payment screen with the returned order id. The address starts from the launching intent and can
 * be replaced by a map search result in onActivityResult or by values in Global read in onResume.
 * onResume also applies or clears a hongbao according to Global.Tag, while a TipDialog supplies
 * the tip. The total in paotui_amount is recomputed from the configured base price each time a tip
 * or hongbao changes. Up to four photos and a voice note recorded through RecordButton are
 * optional attachments that requestCommit adds as form parts, once onClick's field checks pass.
 */
package com.rallavik.waimai.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.HttpCycleContext;
import cn.finalteam.okhttpfinal.RequestParams;

import com.amap.api.maps.model.LatLng;
import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.orhanobut.hawk.Hawk;
import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.ActionSheetDialog;
import com.rallavik.waimai.dialog.TipDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.OnOperItemClickL;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.MediaManager;
import com.rallavik.waimai.widget.RecordButton;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpCycleContext so that it can be passed to RequestParams in requestCommit; its task
 * key is null.
 */
public class HelpBuyActivity extends
        BaseActivity implements HttpCycleContext
{

    /**
     * The binder assigns these fields. initView writes to several of them, so binding must already
     * have happened when initViewOrData runs.
     */
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView mRightIv;
    @BindView(R.id.buy_price_tv)
    TextView mPriceTv;
    @BindView(R.id.buy_youhui_tv)
    TextView mYouhuiTv;
    @BindView(R.id.buy_commit_tv)
    TextView mCommitTv;
    @BindView(R.id.buy_note_et)
    EditText mNoteEt;
    @BindView(R.id.buy_take_photo_iv)
    ImageView mTakePhotoIv;
    @BindView(R.id.buy_addr_tv)
    TextView mAddrTv;
    @BindView(R.id.buy_search_addr_ll)
    LinearLayout mSearchAddrLl;
    @BindView(R.id.buy_floor_et)
    EditText mFloorEt;
    @BindView(R.id.buy_name_et)
    EditText mNameEt;
    @BindView(R.id.buy_phone_et)
    EditText mPhoneEt;
    @BindView(R.id.buy_addr_ll)
    LinearLayout mAddrLl;
    @BindView(R.id.buy_time_tv)
    TextView mTimeTv;
    @BindView(R.id.buy_time_ll)
    LinearLayout mTimeLl;
    @BindView(R.id.buy_hongbao_tv)
    TextView mHongbaoTv;
    @BindView(R.id.buy_hongbao_ll)
    LinearLayout mHongbaoLl;
    @BindView(R.id.buy_tip_tv)
    TextView mTipTv;
    @BindView(R.id.buy_tip_price_tv)
    TextView mTipPriceTv;
    @BindView(R.id.buy_tips_ll)
    LinearLayout mTipsLl;
    @BindView(R.id.buy_first_iv)
    ImageView mFirstIv;
    @BindView(R.id.buy_second_iv)
    ImageView mSecondIv;
    @BindView(R.id.buy_third_iv)
    ImageView mThirdIv;
    @BindView(R.id.buy_fourth_iv)
    ImageView mFourthIv;
    @BindView(R.id.buy_voice_anim)
    View mVoiceAnim;
    @BindView(R.id.buy_voice_time_tv)
    TextView mVoiceTimeTv;
    @BindView(R.id.buy_close_voice_iv)
    ImageView mCloseVoiceIv;
    @BindView(R.id.buy_voice_ll)
    LinearLayout mVoiceLl;
    @BindView(R.id.song_voice_iv)
    RecordButton mVoiceIv;


    /**
     * time, address, house, lat, lng, intro, contact and mobile all go into the JSON sent by
     * requestCommit. hongbao_paotui and reward_paotui hold partial totals (base minus hongbao,
     * base plus tip), so whichever of the two arrives second can be combined with the first.
     */
    private String time, address, house, lat, lng, intro, contact, mobile, voicePath, hongbao_paotui, reward_paotui;
    /**
     * First picker column: the three day labels added in initView.
     */
    private ArrayList<String> options1Items = new ArrayList<String>();
    /**
     * Second picker column: one list of time slots per day label, in the same order as
     * options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();
    /**
     * Current hour and minute, read in initView, and the index of the first slot still offered
     * today.
     */
    int hour, minute, timeIndex;
    /**
     * Request codes for camera capture and for the multi-image selector, matched in
     * onActivityResult.
     */
    static int REQUEST_IMAGE = 0x0111, CAPTURE_IMAGE = 0x123;// 拍照
    /**
     * Local paths of the attached photos. Each capture or selection replaces the whole list, and
     * the delete action empties it.
     */
    List<String> path = new ArrayList<String>();
    /**
     * reward_amount is the tip and hongbao_amount the hongbao value, both kept as strings.
     * paotui_amount is the total that is shown, sent and passed on to payment.
     */
    String reward_amount, hongbao_amount, paotui_amount, hongbao_id;
    /**
     * Length of the recorded voice note in whole seconds; 0 means no voice note is attached.
     */
    private int voice_time;
    /**
     * Fixed file on external storage that the RecordButton writes to, reused by every recording.
     */
    private String voice_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/jianghu.mp3";
    /**
     * Request code for the map search screen. Its result is picked up by the resultCode check in
     * onActivityResult, not by comparing against this code.
     */
    private int FromRun = 0xa0;

    /**
     * The launching intent must carry extras. Its address, house, lat and lng are read first so
     * that initView can show them.
     */
    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        address = getIntent().getExtras().getString("address");
        house = getIntent().getExtras().getString("house");
        lat = getIntent().getExtras().getString("lat");
        lng = getIntent().getExtras().getString("lng");
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_help_buy;
    }

    @Override
    protected View putHeadView() {
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    @Override
    public String getHttpTaskKey() {
        return null;
    }

    /**
     * Each of these ids reaches this method once per accepted click, through the listeners the
     * binder installs.
     */
    @OnClick({R.id.title_back, R.id.buy_commit_tv, R.id.buy_take_photo_iv, R.id.buy_search_addr_ll, R.id.buy_addr_ll, R.id.buy_time_ll, R.id.buy_hongbao_ll, R.id.buy_tips_ll, R.id.buy_close_voice_iv, R.id.title_right_iv})
    public void onClick(View v) {
        // A new Intent is made for every click, but only some branches use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            // Without a token the user is sent to LoginActivity instead. A hongbao chosen on the
            // other screen is applied later in onResume.
            case R.id.buy_hongbao_ll:
                if (Utils.isEmpty(Api.getTOKEN())) {
                    intent.setClass(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(this, HongBaoActivity.class);
                    intent.putExtra("is_choose", true);
                    intent.putExtra("from", "paotui");
                    intent.putExtra("price", Global.config.buy_price);
                    startActivity(intent);
                }
                break;
            case R.id.buy_tips_ll:
                // The callback runs each time a tip is confirmed. Both totals are rebuilt from the
                // base price, so a new tip replaces the earlier one instead of adding to it.
                TipDialog dialog = new TipDialog(this, new TipDialog.OnTipDialogListener() {
                    @Override
                    public void tip(String deposit) {
                        reward_amount = "" + Float.parseFloat(deposit);
                        // Tip and red packet can arrive in either order. If a packet came first,
                        // hongbao_paotui holds base minus packet and the tip is added to it.
                        // Otherwise the tip goes on the base price. Either way base plus tip is
                        // kept in reward_paotui for a later packet. With base 10 and tip 3 the
                        // total is "13.0".
                        reward_paotui = "" + (Float.parseFloat(Global.config.buy_price) + Float.parseFloat(deposit));
                        if (!TextUtils.isEmpty(hongbao_paotui)) {
                            paotui_amount = "" + (Float.parseFloat(hongbao_paotui) + Float.parseFloat(deposit));
                        } else {
                            paotui_amount = reward_paotui;
                        }
                        mPriceTv.setText(getString(R.string.钱) + Utils.setFormat("#.##", paotui_amount));
                        mTipTv.setText("+" + Utils.setFormat("#.##", deposit) + getString(R.string.元小费));
                    }
                });
                // show() comes first; the window animation and the width are set afterwards, with
                // the width set to the full display width.
                dialog.show();
                dialog.getWindow().setWindowAnimations(R.style.dialog_animstyle);
                WindowManager wm = HelpBuyActivity.this.getWindowManager();
                Display d = wm.getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = d.getWidth();
                dialog.getWindow().setAttributes(lp);
                break;
            case R.id.buy_time_ll:
                // pvOptions is created in initView, so this branch relies on initView having run.
                pvOptions.show();
                break;
            case R.id.buy_addr_ll:
                intent.setClass(this, AddressActivity.class);
                intent.putExtra("from", "order");
                startActivity(intent);
                break;
            case R.id.buy_search_addr_ll:
                intent.setClass(this, SearchMapActivity.class);
                intent.putExtra("from", "buy");
                // The chosen place comes back through the resultCode == 1 branch of
                // onActivityResult.
                startActivityForResult(intent, FromRun);
                break;
            case R.id.buy_take_photo_iv:
                // With no photos, the sheet offers capture or pick; once photos exist, it offers
                // preview or delete instead.
                if (path == null || path.size() == 0) {
                    ActionSheetDialogNoTitle(1);
                } else {
                    ActionSheetDialogNoTitle(2);
                }
                break;
            case R.id.buy_close_voice_iv:
                // Zeroing voice_time is what detaches the voice note, because requestCommit adds
                // the file and its length only when voice_time is non-zero.
                mVoiceLl.setVisibility(View.GONE);
                voice_time = 0;
                break;
            case R.id.title_right_iv:
                intent.setClass(this, TuanActivity.class);
                // The help page is opened by URL inside TuanActivity.
                intent.putExtra("url", Api.API_URL + "/paotui/info/");
                startActivity(intent);
                break;
            case R.id.buy_commit_tv:
                // house is reread from its edit box here, so anything typed overrides the value
                // set from the intent or from other screens.
                intro = mNoteEt.getText().toString();
                contact = mNameEt.getText().toString();
                mobile = mPhoneEt.getText().toString();
                house = mFloorEt.getText().toString();
                // Checks run in this order, and only the first missing field is reported. Tip, red
                // packet, photos and voice are optional. address, lat and lng come from the fields
                // set by the intent, onResume or onActivityResult.
                if (Utils.isEmpty(time)) {
                    Toast.makeText(this, R.string.收货时间为空, Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(address)) {
                    Toast.makeText(this, R.string.收货地址为空, Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(house)) {
                    Toast.makeText(this, R.string.门牌号为空, Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(contact)) {
                    Toast.makeText(this, R.string.收货人姓名为空, Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(mobile)) {
                    Toast.makeText(this, R.string.联系人电话为空, Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(lng) || Utils.isEmpty(lat)) {
                    Toast.makeText(this, R.string.收货地址异常, Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(intro)) {
                    Toast.makeText(this, R.string.备注信息为空, Toast.LENGTH_SHORT).show();
                } else {
                    requestCommit("paotui/buy");
                }
                break;
        }
    }

    /**
     * Builds one form part, "data", holding the order as JSON, plus one part per photo and an
     * optional "voice" file, then posts to the endpoint named by tag. The price fields are sent
     * exactly as the strings stored on the activity.
     */
    private void requestCommit(String tag) {
        final RequestParams params = new RequestParams(this);
        JSONObject obj = new JSONObject();
        try {
            obj.put("time", time);
            obj.put("addr", address);
            obj.put("house", house);
            obj.put("contact", contact);
            obj.put("mobile", mobile);
            obj.put("lat", lat);
            obj.put("lng", lng);
            obj.put("intro", intro);
            // If no tip was set, reward_amount is null, and org.json's put with a null value
            // leaves the key out.
            obj.put("reward_amount", reward_amount);
            obj.put("paotui_amount", paotui_amount);
            // hongbao and hongbao_id are sent together, and only when hongbao_id is not empty.
            if (!Utils.isEmpty(hongbao_id)) {
                obj.put("hongbao_id", hongbao_id);
                obj.put("hongbao", hongbao_amount);
            }
            if (voice_time != 0) {
                obj.put("voice_time", voice_time);
            }
        } catch (JSONException e) {
            // On a JSON error the stack trace is printed and the request still goes out with
            // whatever keys were already added.
            e.printStackTrace();
        }
        String data = obj.toString();
        params.addFormDataPart("data", data);//上传参数

        //拍照图片添加
        if (path.size() != 0) {
            for (int i = 0; i < path.size(); i++) {
                String my_path = path.get(i);
                // Parts are named photo1 to photo4, counting from 1: compressed copies, the picked
                // files left as they are.
                params.addFormDataPart("photo" + (i + 1), Utils.compressedCopy(my_path, "buy" + i + "_"));
            }
        }
        //语音文件添加
        if (voice_time != 0) {
            // voicePath, not voice_path, is the path uploaded; soundUse copies it across once the
            // recording file is found.
            File file = new File(voicePath);
            params.addFormDataPart("voice", file);
        }

        // Only success is handled here. Any exception while opening the payment screen is printed
        // and saved through Utils.saveCrashInfo2File.
        HttpRequestUtil.post(tag, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    Intent intent = new Intent();
                    intent.setClass(HelpBuyActivity.this, OrderPayActivity.class);
                    intent.putExtra("from", "run_order");
                    // dateline is the current Unix time in seconds, sent as a string.
                    intent.putExtra("dateline", System.currentTimeMillis() / 1000 + "");
                    intent.putExtra("order_id", response.data.order_id);
                    // The total passed on is the local paotui_amount, not a value taken from the
                    // response.
                    intent.putExtra("totalprice", paotui_amount);
                    startActivity(intent);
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

    /**
     * Sets the title, the time slots, the address and the price labels, requests audio permission,
     * then builds the two-column time picker.
     */
    private void initView() {
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setImageResource(R.mipmap.icon_title_help);
        mTitleTv.setText(R.string.帮我买);
        // Thirty half-hour slots from 09:00 to 23:30. Slot i is 09:00 plus 30·i minutes, which the
        // timeIndex formula below relies on.
        timeStr.add("09:00");
        timeStr.add("09:30");
        timeStr.add("10:00");
        timeStr.add("10:30");
        timeStr.add("11:00");
        timeStr.add("11:30");
        timeStr.add("12:00");
        timeStr.add("12:30");
        timeStr.add("13:00");
        timeStr.add("13:30");
        timeStr.add("14:00");
        timeStr.add("14:30");
        timeStr.add("15:00");
        timeStr.add("15:30");
        timeStr.add("16:00");
        timeStr.add("16:30");
        timeStr.add("17:00");
        timeStr.add("17:30");
        timeStr.add("18:00");
        timeStr.add("18:30");
        timeStr.add("19:00");
        timeStr.add("19:30");
        timeStr.add("20:00");
        timeStr.add("20:30");
        timeStr.add("21:00");
        timeStr.add("21:30");
        timeStr.add("22:00");
        timeStr.add("22:30");
        timeStr.add("23:00");
        timeStr.add("23:30");
        mAddrTv.setText(address);
        mFloorEt.setText(house);
        // The discount label starts at 0 and changes only when onResume applies or clears a
        // hongbao.
        mYouhuiTv.setText(getString(R.string.已优惠) + " " + getString(R.string.钱) + " " + 0);
        // The base price is shown as the server sends it, "10" or "10.5"; the price sums parse it
        // with Float.parseFloat.
        paotui_amount = Global.config.buy_price;
        mPriceTv.setText(getString(R.string.钱) + paotui_amount);
        // mTipPriceTv shows the base price and is not updated by later tips or hongbao.
        mTipPriceTv.setText(getString(R.string.钱) + paotui_amount);

        // On API 23 and up, recording is wired at once only if RECORD_AUDIO is already granted.
        // Otherwise audio and camera are requested under code 100, and onRequestPermissionsResult
        // wires recording if audio is allowed. Below 23 recording is wired directly.
        if (Build.VERSION.SDK_INT >= 23) {
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions
                        (this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 100);
            } else {
                Recording();
            }
        } else {
            Recording();
        }
        pvOptions = new OptionsPickerView(this);
        options1Items.add("今天");
        options1Items.add("明天");
        options1Items.add("后天");
        // options2_1 is today's list, cut down to the slots still ahead; options2_2 is the full
        // list used for the other two days.
        ArrayList<String> options2_1 = new ArrayList<>();
        ArrayList<String> options2_2 = new ArrayList<>();

        for (int i = 0; i < timeStr.size(); i++) {
            options2_2.add(timeStr.get(i));
        }

        // Utils.currentDate must return integer strings for "hour" and "min".
        hour = Integer.parseInt(Utils.currentDate("hour"));
        minute = Integer.parseInt(Utils.currentDate("min"));
        // Before 09:00 every slot is still open today. From 22:00 on, neither branch runs and
        // today's list stays empty.
        if (hour < 9) {
            for (int i = 0; i < timeStr.size(); i++) {
                options2_1.add(timeStr.get(i));
            }
        } else if (hour >= 9 && hour < 22) {
            // The three tests round up to the next half hour. 10:00 gives index 2 ("10:00"), 10:15
            // and 10:30 give 3 ("10:30"), and 10:45 gives 4 ("11:00"). The largest possible value,
            // at 21:45, is 26 ("22:00"), which is within the 30 slots.
            if (minute == 0) {
                timeIndex = (hour - 9) * 2 + 0;
            }
            if (minute == 30 || (minute > 0 && minute < 30)) {
                timeIndex = (hour - 9) * 2 + 1;
            }
            if (30 < minute && minute < 60) {
                timeIndex = (hour - 9) * 2 + 2;
            }
            for (int i = timeIndex; i < timeStr.size(); i++) {
                options2_1.add(timeStr.get(i));
            }
        }
        // A single empty entry keeps the column non-empty, and the select listener returns early
        // when that entry is picked.
        if (options2_1.size() == 0) {
            options2_1.add("");
        }
        // The second and third day share one list object, so a change to it shows up under both.
        options2Items.add(options2_1);
        options2Items.add(options2_2);
        options2Items.add(options2_2);

        //两级联动效果
        pvOptions.setPicker(options1Items, options2Items, true);
        // 设置不循环滚动
        pvOptions.setCyclic(false);
        // 默认选中第一项
        pvOptions.setSelectOptions(0, 0);
        // Builds time from the chosen day and slot and shows it as MM/dd HH:mm. Nothing is set
        // when the empty placeholder is picked.
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                long dateTime = System.currentTimeMillis() / 1000;
                // The second label adds one day (86400 seconds) to now and the third adds two
                // days; the first leaves now unchanged. Only the date part of the result is used.
                if (!options1Items.get(options1).equals("今天")) {
                    if (options1Items.get(options1).equals("明天")) {
                        dateTime = dateTime + 24 * 60 * 60;
                    } else if (options1Items.get(options1).equals("后天")) {
                        dateTime = dateTime + 24 * 60 * 60 * 2;
                    }
                }
                if (TextUtils.isEmpty(options2Items.get(options1).get(option2))) {
                    return;
                }
                // The date is formatted from the shifted timestamp, and the slot's HH:mm text is
                // appended after a space.
                String str_time = Utils.convertDate(dateTime, "yyyy-MM-dd");
                str_time = str_time + " " + options2Items.get(options1).get(option2);
                time = Utils.convertTime(str_time, "yyyy-MM-dd HH:mm");
                // time must hold a numeric string, since it is parsed as a long for display.
                // requestCommit sends that same string.
                mTimeTv.setText(Utils.convertDate(Long.parseLong(time), "MM/dd HH:mm"));
            }
        });
    }

    /**
     * Points the RecordButton at voice_path and, when a recording ends, stores its length and
     * shows the playback row. It runs from initView, or after audio permission is granted.
     */
    private void Recording() {
        mVoiceIv.setSavePath(voice_path);
        mVoiceIv.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {

            @Override
            public void onFinishedRecord(String audioPath, long time) {
                // Integer division truncates: 3700 ms gives 3 s, and anything under 1000 ms gives
                // 0, which requestCommit treats as no voice note.
                long voice_time = time / 1000;
                HelpBuyActivity.this.voice_time = (int) voice_time;
                soundUse(HelpBuyActivity.this.voice_time + "s");
            }
        });
    }


    /**
     * Only the first result is checked, which is RECORD_AUDIO given the order of the request in
     * initView. A camera refusal does not stop recording from being wired.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 100:
                // 如果请求被取消，那么结果数组就是空的。
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 权限被批准了
                    Recording();
                }
                return;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The row is shown only if the recording file exists. In that case voicePath is set for
     * upload, and tapping the row plays the recording.
     */
    private void soundUse(final String time) {
        final File file = new File(voice_path);
        if (file.exists()) {
            voicePath = voice_path;
            mVoiceLl.setVisibility(View.VISIBLE);
            mVoiceTimeTv.setText(time);
            mVoiceLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restores the still icon on the view that last animated before mVoiceAnim is
                    // pointed at the tapped row's view.
                    if (mVoiceAnim != null) {
                        mVoiceAnim.setBackgroundResource(R.mipmap.voice_1);
                        mVoiceAnim = null;
                    }

                    // Looked up inside the tapped row, so mVoiceAnim is found again even though it
                    // was nulled just above.
                    mVoiceAnim = v.findViewById(R.id.buy_voice_anim);
                    mVoiceAnim.setBackgroundResource(R.drawable.anim_voice);
                    final AnimationDrawable animation = (AnimationDrawable) mVoiceAnim.getBackground();
                    animation.start();
                    // When playback completes, the animation stops and the still icon returns.
                    MediaManager.playSound(voice_path, new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            animation.stop();
                            mVoiceAnim.setBackgroundResource(R.mipmap.voice_1);
                        }
                    });
                }
            });
        }
    }


    /**
     * type 1 builds the capture/pick sheet, and any other value builds the preview/delete sheet.
     * Position 0 is the first item of each.
     */
    private void ActionSheetDialogNoTitle(final int type) {
        View view = getWindow().getDecorView();
        String[] stringItems = null;
        if (type == 1) {
            stringItems = new String[]{getString(R.string.拍照), getString(R.string.从相册选择)};
        } else {
            stringItems = new String[]{getString(R.string.预览), getString(R.string.删除)};
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, view);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 1) { //拍照或者上传图片
                    if (position == 0) { //拍照
                        Intent cameraI = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // The result arrives in onActivityResult under CAPTURE_IMAGE, as a Bitmap
                        // in the "data" extra.
                        startActivityForResult(cameraI, CAPTURE_IMAGE);
                    } else {  //上传图片
                        // Multiple selection is capped at four, matching the four thumbnail views.
                        MultiImageSelector.create()
                                .multi()
                                .count(4)
                                .start(HelpBuyActivity.this, REQUEST_IMAGE);
                    }
                } else {//预览图片或者删除所选择图片
                    if (position == 0) {
                        Intent intent = new Intent();
                        intent.setClass(HelpBuyActivity.this, PreviewActivity.class);
                        // PreviewActivity receives the list through Global.selectedPhotos, not
                        // through the intent.
                        Global.selectedPhotos = path;
                        startActivity(intent);
                    } else {
                        // Emptying path makes the next tap on the camera icon offer capture/pick
                        // again, and requestCommit then sends no photos.
                        path.clear();
                        mFirstIv.setVisibility(View.GONE);
                        mSecondIv.setVisibility(View.GONE);
                        mThirdIv.setVisibility(View.GONE);
                        mFourthIv.setVisibility(View.GONE);
                    }
                }
                // The sheet is dismissed after any item, including after another screen has been
                // launched.
                dialog.dismiss();
            }
        });
    }

    /**
     * Applies values found in Global, chosen by the value of Global.Tag. Each branch resets the
     * tag to "", so at most one branch runs per resume and the same result is not applied twice.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This branch fills the whole contact block: address, house, coordinates, name and phone.
        if (Global.Tag.equals("back")) {
            address = Global.address;
            house = Global.house;
            lat = Global.addr_lat;
            lng = Global.addr_lng;
            mAddrTv.setText(address);
            mFloorEt.setText(house);
            mNameEt.setText(Global.name);
            mPhoneEt.setText(Global.mobile);
            Global.Tag = "";
        }
        // Any earlier hongbao is replaced rather than stacked, since both partial totals are
        // recomputed from the base price.
        if (Global.Tag.equals("HongBao")) {
            hongbao_id = Global.hongbao_id;
            hongbao_amount = Global.amount;
            mHongbaoTv.setText(Global.amount + getString(R.string.元红包_1));
            mHongbaoTv.setTextColor(getResources().getColor(R.color.orange));

            // This mirrors the tip dialog. With a tip already in reward_paotui, the packet is
            // subtracted from that total. Otherwise it is subtracted from the base price. Either
            // way base minus packet is kept in hongbao_paotui for a later tip. Base 10 and packet 2
            // give "8.0"; a tip of 3 afterwards gives "11.0".
            hongbao_paotui = "" + (Float.parseFloat(Global.config.buy_price) - Float.parseFloat(hongbao_amount));
            if (!TextUtils.isEmpty(reward_paotui)) {
                paotui_amount = "" + (Float.parseFloat(reward_paotui) - Float.parseFloat(hongbao_amount));
            } else {
                paotui_amount = hongbao_paotui;
            }
            mYouhuiTv.setText(getString(R.string.已优惠) + " " + getString(R.string.钱) + " " + hongbao_amount);
            mPriceTv.setText(getString(R.string.钱) + paotui_amount);
            Global.Tag = "";
        }
        // Clears the packet display; the total is recomputed from the base price plus any tip.
        if (Global.Tag.equals("isChecked")) {
            // hongbao_id is still copied from Global here, while hongbao_amount becomes "0", so
            // the discount label shows 0.
            hongbao_id = Global.hongbao_id;
            mHongbaoTv.setText("选择红包");
            mHongbaoTv.setTextColor(getResources().getColor(R.color.title_color));
            hongbao_amount = "0";
            hongbao_paotui = null;
            paotui_amount = "" + (Float.parseFloat(TextUtils.isEmpty(reward_paotui) ? Global.config.buy_price : reward_paotui) - Float.parseFloat(hongbao_amount));
            mYouhuiTv.setText(getString(R.string.已优惠) + " " + getString(R.string.钱) + " " + hongbao_amount);
            mPriceTv.setText(getString(R.string.钱) + paotui_amount);
            Global.Tag = "";
        }
    }

    /**
     * Handles camera capture and the multi-image selector by request code, and, for any other
     * request, a result code of 1 carrying a place.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_IMAGE) {
            if (resultCode == RESULT_OK) {
                // If external storage is not mounted, the captured image is ignored.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    Bitmap image = (Bitmap) data.getExtras().get("data");
                    FileOutputStream fs = null;
                    File file = new File(Api.FILE_PATH);
                    if (!file.isDirectory()) {
                        file.mkdirs();
                    }
                    // The file name is fixed, so each capture overwrites the previous one.
                    String file_path = Api.FILE_PATH + "report.png";
                    try {
                        fs = new FileOutputStream(file_path);
                        image.compress(Bitmap.CompressFormat.PNG, 100, fs);
                        // A capture replaces any earlier photos instead of adding to them.
                        path.clear();
                        path.add(file_path);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // Returning here skips the thumbnail updates; the finally block still
                        // closes the stream first.
                        return;
                    } finally {
                        if (fs != null) {
                            try {
                                fs.flush();
                                fs.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Unused thumbnails are made INVISIBLE rather than GONE, so they keep their
                    // space in the row.
                    mFirstIv.setVisibility(View.VISIBLE);
                    mSecondIv.setVisibility(View.INVISIBLE);
                    mThirdIv.setVisibility(View.INVISIBLE);
                    mFourthIv.setVisibility(View.INVISIBLE);
                    Glide.with(this).load(new File(file_path)).into(mFirstIv);
                }
            }
        } else if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The selector's list replaces path, and an empty list leaves the thumbnails as
                // they were.
                path = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                if (path.size() == 1) {
                    mFirstIv.setVisibility(View.VISIBLE);
                    mSecondIv.setVisibility(View.INVISIBLE);
                    mThirdIv.setVisibility(View.INVISIBLE);
                    mFourthIv.setVisibility(View.INVISIBLE);
                    Glide.with(this).load(new File(path.get(0))).into(mFirstIv);
                } else if (path.size() == 2) {
                    mFirstIv.setVisibility(View.VISIBLE);
                    mSecondIv.setVisibility(View.VISIBLE);
                    mThirdIv.setVisibility(View.INVISIBLE);
                    mFourthIv.setVisibility(View.INVISIBLE);
                    Glide.with(this).load(new File(path.get(0))).into(mFirstIv);
                    Glide.with(this).load(new File(path.get(1))).into(mSecondIv);
                } else if (path.size() == 3) {
                    mFirstIv.setVisibility(View.VISIBLE);
                    mSecondIv.setVisibility(View.VISIBLE);
                    mThirdIv.setVisibility(View.VISIBLE);
                    mFourthIv.setVisibility(View.INVISIBLE);
                    Glide.with(this).load(new File(path.get(0))).into(mFirstIv);
                    Glide.with(this).load(new File(path.get(1))).into(mSecondIv);
                    Glide.with(this).load(new File(path.get(2))).into(mThirdIv);
                } else if (path.size() == 4) {
                    mFirstIv.setVisibility(View.VISIBLE);
                    mSecondIv.setVisibility(View.VISIBLE);
                    mThirdIv.setVisibility(View.VISIBLE);
                    mFourthIv.setVisibility(View.VISIBLE);
                    Glide.with(this).load(new File(path.get(0))).into(mFirstIv);
                    Glide.with(this).load(new File(path.get(1))).into(mSecondIv);
                    Glide.with(this).load(new File(path.get(2))).into(mThirdIv);
                    Glide.with(this).load(new File(path.get(3))).into(mFourthIv);
                }
            }
        } else if (resultCode == 1) {
            // Any request other than the two photo codes lands here when the result code is 1,
            // which is how the map search opened with FromRun returns its place.
            Bundle bundle = data.getExtras();
            address = bundle.getString("Snippet");
            house = bundle.getString("Title");
            // The coordinates pass through Utils.google_bd_encrypt before being stored as strings
            // for the order.
            LatLng temp = Utils.google_bd_encrypt(bundle.getDouble("lat"), bundle.getDouble("lng"));
            lat = String.valueOf(temp.latitude);
            lng = String.valueOf(temp.longitude);

            mAddrTv.setText(address);
            mFloorEt.setText(house);
        }
    }

    /**
     * Field initializers run at construction, so this list exists before initView fills it.
     */
    List<String> timeStr = new ArrayList<String>();
    OptionsPickerView pvOptions;

    /**
     * Removes the "TipDialog" entry from Hawk storage when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Hawk.delete("TipDialog");
    }

}
