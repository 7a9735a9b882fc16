/*
 * Collects an order for a category from Global.other_cate: address, half-hour time slot, note, up
 * to four photos, an optional voice clip, a tip and a red packet. It posts these to "paotui/other"
 * and opens OrderPayActivity with the returned order id. Prices are strings shared by the type
 * picker, the tip dialog and onResume; paotui_amount is the total shown and sent. The tip and red
 * packet rows open only after a type is picked. Other screens report back through onActivityResult
 * or through Global fields flagged by Global.Tag and read in onResume.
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

import org.json.JSONException;
import org.json.JSONObject;

public class HelpOtherActivity extends BaseActivity implements HttpCycleContext {

    @Override
    public String getHttpTaskKey() {
        return null;
    }


    /**
     * Filled by HelpOtherActivity$$ViewBinder, which assigns these fields directly, so they must
     * not be private.
     */
    @BindView(R.id.title_back)
    ImageView mBackIv;
    @BindView(R.id.title_name)
    TextView mTitleTv;
    @BindView(R.id.title_right_iv)
    ImageView mRightIv;                     // 标题栏右边的图标
    @BindView(R.id.other_price_tv)
    TextView mPriceTv;                      // 需支付的价格
    @BindView(R.id.other_youhui_tv)
    TextView mYouhuiTv;                     // 优惠
    @BindView(R.id.other_commit_tv)
    TextView mCommitTv;                     // 提交
    @BindView(R.id.other_type_tv)
    TextView mTypeTv;                       // 办事类型
    @BindView(R.id.other_type_ll)
    LinearLayout mTypeLl;                   // 办事类型
    @BindView(R.id.other_note_et)
    EditText mNoteEt;                       // "备注"
    @BindView(R.id.other_take_photo_iv)
    ImageView mTakePhotoIv;                 // 拍照
    @BindView(R.id.other_addr_tv)
    TextView mAddrTv;                       // 送货地址
    @BindView(R.id.other_search_addr_ll)
    LinearLayout mSearchAddrLl;             // 调起地图选择地址
    @BindView(R.id.other_floor_et)
    EditText mFloorEt;                      // "楼层"
    @BindView(R.id.other_name_et)
    EditText mNameEt;                       // 联系人姓名
    @BindView(R.id.other_phone_et)
    EditText mPhoneEt;                      // 联系人电话
    @BindView(R.id.other_addr_ll)
    LinearLayout mAddrLl;                  // 地址
    @BindView(R.id.other_time_tv)
    TextView mTimeTv;                  // 送达时间
    @BindView(R.id.other_time_ll)
    LinearLayout mTimeLl;                  // 送达时间
    @BindView(R.id.other_hongbao_tv)
    TextView mHongbaoTv;                  // 红包
    @BindView(R.id.other_hongbao_ll)
    LinearLayout mHongbaoLl;                  // 红包
    @BindView(R.id.other_tip_tv)
    TextView mTipTv;                  // 小费
    @BindView(R.id.other_tip_price_tv)
    TextView mTipPriceTv;                  // 小费价格
    @BindView(R.id.other_tips_ll)
    LinearLayout mTipsLl;                 // 小费
    @BindView(R.id.other_first_iv)
    ImageView mFirstIv;                      // 第一张图
    @BindView(R.id.other_second_iv)
    ImageView mSecondIv;                     // 第二张图
    @BindView(R.id.other_third_iv)
    ImageView mThirdIv;                      // 第三张图
    @BindView(R.id.other_fourth_iv)
    ImageView mFourthIv;                     // 第四张图
    @BindView(R.id.other_voice_anim)
    View mVoiceAnim;                   // 播放动画view
    @BindView(R.id.other_voice_time_tv)
    TextView mVoiceTimeTv;                   // 语音的时间
    @BindView(R.id.other_close_voice_iv)
    ImageView mCloseVoiceIv;                   // 关闭语音
    @BindView(R.id.other_voice_ll)
    LinearLayout mVoiceLl;                   // 语音
    @BindView(R.id.other_voice_iv)
    RecordButton mVoiceIv;                          // 发语音


    /**
     * Paths of the selected photos, at most four. The album result replaces the list, the camera
     * result reduces it to one file, and delete empties it. Preview hands this same list to
     * Global.selectedPhotos.
     */
    List<String> path = new ArrayList<String>();
    private String voicePath;

    /**
     * Request codes for album pick and camera capture; onActivityResult tells the two apart by
     * these values.
     */
    static int REQUEST_IMAGE = 0x111;            // 选择图片
    static int CAPTURE_IMAGE = 0x123;            //  拍照
    /**
     * One fixed recording file: every new recording uses this path, and soundUse shows the voice
     * row only if the file exists.
     */
    private String voice_path = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/jianghu.mp3";
    /**
     * Request code for the map address search; its result is matched by resultCode 1, not by this
     * code.
     */
    private int FromRun = 160;
    private String lat, lng;                                        // 地址的经纬度
    private String address;                                         // 地址
    private String house;                                           // 门牌号 楼层之类的具体信息
    String contact;                                          // 收货人姓名
    String mobile;                                           // 手机
    String intro;                                                   // 备注
    private String time;                                           // 送货时间
    String type;                                             // 类型id
    /**
     * Chosen type's price minus the red packet, kept so a later tip can be added to it; null while
     * no packet is applied.
     */
    private String hongbao_paotui;
    /**
     * Set once a tip is chosen, refreshed by the type picker only when it is already set, and
     * reduced by a packet in onResume.
     */
    private String reward_paotui;                                // 跑腿的钱加上小费

    /**
     * Current hour and minute, read once in initView to pick the first slot offered today; slot is
     * an index into timeStr.
     */
    int hour;
    int slot;
    int minute;
    OptionsPickerView pvOptions;
    OptionsPickerView typeOptions;
    /**
     * Price text of the chosen category, null until the type picker sets it; the tip and red
     * packet rows check it before opening.
     */
    String other_price;
    /**
     * Recording length in whole seconds; 0 means no voice is sent, which is why closing the voice
     * row resets it.
     */
    private int voice_time;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        // The starting Intent must carry extras, or getExtras() returns null and these calls
        // throw; the four values prefill the address and coordinates.
        address = getIntent().getExtras().getString("address");
        house = getIntent().getExtras().getString("house");
        lat = getIntent().getExtras().getString("lat");
        lng = getIntent().getExtras().getString("lng");
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_help_other;
    }

    @Override
    protected View putHeadView() {
        // The title bar is taken to be the parent of the back button.
        return (View) mBackIv.getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView() {
        // The right icon opens the info page handled in the title_right_iv case of onClick.
        mRightIv.setVisibility(View.VISIBLE);
        mRightIv.setImageResource(R.mipmap.icon_title_help);
        mTitleTv.setText(R.string.其他);
        // Thirty half-hour slots from 09:00 to 23:30; the slot formula below assumes index 0 is
        // 09:00 and a 30-minute step.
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
        // Tip, total and discount all start at 0 until a type is picked.
        mTipPriceTv.setText(getString(R.string.钱) + "0");
        mPriceTv.setText(getString(R.string.钱) + "0");
        mYouhuiTv.setText(getString(R.string.已优惠) + " " + getString(R.string.钱) + " " + "0");
        // From API 23 on, recording is wired only once RECORD_AUDIO is granted. The request also
        // asks for CAMERA under code 100, and onRequestPermissionsResult answers it.
        if (Build.VERSION.SDK_INT >= 23) {
            int i = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
            if (i != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA}, 100);
            } else {
                Recording();
            }
        } else {//6.0才用动态权限
            Recording();
        }
        // 选择类型
        typeOptions = new OptionsPickerView(this);
        // Global.other_cate must be filled before this screen opens. Each picker row is the title,
        // five spaces, the 钱 string and the price, and the listener below maps rows back to
        // categories by title prefix.
        for (int i = 0; i < Global.other_cate.size(); i++) {
            typeItems.add(Global.other_cate.get(i).title + "     " + getString(R.string.钱) + Global.other_cate.get(i).price);
        }
        typeOptions.setPicker(typeItems);
        typeOptions.setCyclic(false);
        typeOptions.setSelectOptions(1, 1);
        typeOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The first category whose title starts the chosen row is taken, and its index is
                // saved in position.
                for (int i = 0; i < Global.other_cate.size(); i++) {
                    if (typeItems.get(options1).startsWith(Global.other_cate.get(i).title)) {
                        mTypeTv.setText(Global.other_cate.get(i).title);
                        other_price = Global.other_cate.get(i).price;
                        position = i;
                        // Picking a type sets paotui_amount to the category price plus any tip,
                        // less any applied red packet.
                        paotui_amount = other_price;
                        if (!TextUtils.isEmpty(hongbao_paotui)) {
                            // Example: a new price of 15 with a packet of 3 gives hongbao_paotui
                            // "12.0".
                            hongbao_paotui = "" + (Float.parseFloat(other_price) - Float.parseFloat(hongbao_amount));
                        }
                        if (!TextUtils.isEmpty(reward_amount)) {
                            // With a tip already set, the total is base price + tip. For
                            // example, 10 and 2.0 give "12". mTipPriceTv below shows the base
                            // price only.
                            paotui_amount = "" + (Float.parseFloat(other_price) + Float.parseFloat(reward_amount));
                            if (!TextUtils.isEmpty(reward_paotui)) {
                                reward_paotui = paotui_amount;
                            }
                        }
                        if (!Utils.isEmpty(hongbao_id)) {
                            paotui_amount = "" + (Float.parseFloat(paotui_amount) - Float.parseFloat(hongbao_amount));
                        }
                        mPriceTv.setText(getString(R.string.钱) + Utils.setFormat("#.##", paotui_amount));
                        mTipPriceTv.setText(getString(R.string.钱) + Utils.setFormat("#.##", other_price));
                        // type is set last; the submit check refuses to send until a type has been
                        // picked here.
                        type = Global.other_cate.get(i).type;
                        break;
                    }
                }
            }
        });

        // 选时间
        pvOptions = new OptionsPickerView(this);
        // Day labels: the listener adds one day for the second label and two days for the third to
        // the current time.
        options1Items.add("今天");
        options1Items.add("明天");
        options1Items.add("后天");

        ArrayList<String> todayTimes = new ArrayList<String>();
        // The second and third days share one full list; only today's list is cut by the current
        // time.
        ArrayList<String> allTimes = new ArrayList<String>();

        for (int i = 0; i < timeStr.size(); i++) {
            allTimes.add(timeStr.get(i));
        }
        hour = Integer.parseInt(Utils.currentDate("hour"));
        minute = Integer.parseInt(Utils.currentDate("min"));
        // Before 09:00 every slot is offered today; from 09:00 to 21:59 the list starts at slot;
        // from 22:00 on no slot is left.
        if (hour < 9) {
            for (int i = 0; i < timeStr.size(); i++) {
                todayTimes.add(timeStr.get(i));
            }
        } else if (hour >= 9 && hour < 22) {
            // Rounds up to the next half hour: 10:00 gives slot 2 (10:00), 10:15 gives 3 (10:30),
            // 10:45 gives 4 (11:00), and 21:45 gives 26, which is 22:00.
            if (minute == 0) {
                slot = (hour - 9) * 2 + 0;
            }
            if (minute == 30 || (minute) > 0 && (minute) < 30) {
                slot = (hour - 9) * 2 + 1;
            }
            if (30 < minute && minute < 60) {
                slot = (hour - 9) * 2 + 2;
            }
            for (int i = slot; i < timeStr.size(); i++) {
                todayTimes.add(timeStr.get(i));
            }
        }
        // A blank entry keeps today's column non-empty after 22:00; picking it makes the listener
        // return without setting time.
        if (todayTimes.size() == 0) {
            todayTimes.add("");
        }
        // options2Items is indexed like options1Items, so entry 0 is today's list.
        options2Items.add(todayTimes);
        options2Items.add(allTimes);
        options2Items.add(allTimes);
        pvOptions.setPicker(options1Items, options2Items, true);
        pvOptions.setCyclic(false);
        pvOptions.setSelectOptions(0, 0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Works in epoch seconds; only the date part of data is used, and the clock time
                // comes from the picked slot.
                long data = System.currentTimeMillis() / 1000;
                if (!options1Items.get(options1).equals("今天")) {
                    if (options1Items.get(options1).equals("明天")) {
                        data += 60 * 60 * 24;
                    } else if (options1Items.get(options1).equals("后天")) {
                        data += 60 * 60 * 24 * 2;
                    }
                }
                if (TextUtils.isEmpty(options2Items.get(options1).get(option2))) {
                    return;
                }
                // This local timeStr shadows the slot list field.
                String timeStr = Utils.convertDate(data, "yyyy-MM-dd");
                timeStr = timeStr + " " + options2Items.get(options1).get(option2);
                // time holds the text Utils.convertTime returns. It must parse as a long, since it
                // goes back into Utils.convertDate the way data does, and it is sent as-is in the
                // order JSON.
                time = (Utils.convertTime(timeStr, "yyyy-MM-dd HH:mm"));
                mTimeTv.setText(Utils.convertDate(Long.parseLong(time), "MM/dd HH:mm"));
            }
        });

    }

    // 录音相关
    private void Recording() {
        // The button records to voice_path. On finish, the length in ms is truncated to seconds:
        // 3700 ms gives 3 and the label "3s". The audioPath argument is not used.
        mVoiceIv.setSavePath(voice_path);
        mVoiceIv.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath, long time) {
                long l = time / 1000;
                voice_time = (int) l;
                soundUse(voice_time + "s");
            }
        });
    }

    /**
     * 相机和录音的动态权限请求回调
     */

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, RECORD_AUDIO, is checked; the CAMERA result changes nothing here.
        switch (requestCode) {
            case 100:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Recording();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    private void soundUse(String time) {
        File file = new File(voice_path);
        // Without the file nothing changes, so voicePath keeps its earlier value.
        if (file.exists()) {
            voicePath = voice_path;
            // Each call sets a fresh click listener on the row, replacing the one left by an
            // earlier recording.
            mVoiceLl.setVisibility(View.VISIBLE);
            mVoiceTimeTv.setText(time);
            // 声音播放
            mVoiceLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 如果不为空，就恢复成默认图片
                    if (mVoiceAnim != null) {
                        mVoiceAnim.setBackgroundResource(R.mipmap.voice_1);
                        mVoiceAnim = null;
                    }
                    // 开始播放音频
                    mVoiceAnim = v.findViewById(R.id.other_voice_anim);
                    // mVoiceAnim is looked up again inside the clicked row (v is mVoiceLl), so the
                    // field is non-null here even after the reset above.
                    mVoiceAnim.setBackgroundResource(R.drawable.anim_voice);
                    final AnimationDrawable animation = (AnimationDrawable) mVoiceAnim.getBackground();
                    animation.start();
                    // The animation is captured as final so the completion callback stops the one
                    // started here and restores the still image.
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

    @OnClick({R.id.title_back, R.id.other_commit_tv, R.id.other_type_ll, R.id.other_close_voice_iv,
            R.id.other_take_photo_iv, R.id.other_search_addr_ll, R.id.other_addr_ll, R.id.other_time_ll,
            R.id.other_hongbao_ll, R.id.other_tips_ll, R.id.title_right_iv})
    public void onClick(View v) {
        // One Intent is built up front and filled only by the cases that start another screen.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.other_commit_tv:  // 提交订单
                // The typed fields are read at submit time; house is overwritten from mFloorEt, so
                // an edit there wins over the value set by the address screens.
                intro = mNoteEt.getText().toString();
                contact = mNameEt.getText().toString();
                mobile = mPhoneEt.getText().toString();
                house = mFloorEt.getText().toString();
                // Checks run in this order and only the first missing value is reported; time and
                // type can only come from the pickers.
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
                } else if (Utils.isEmpty(type)) {
                    Toast.makeText(this, R.string.请先选择办事类型, Toast.LENGTH_SHORT).show();
                } else {
                    requestCommit("paotui/other");
                }
                break;
            case R.id.other_type_ll:   // 选择类型
                typeOptions.show();
                break;
            case R.id.other_close_voice_iv:   // 关闭语音
                // Hiding the row and zeroing voice_time keeps the voice out of the next submit;
                // the recorded file stays on disk.
                mVoiceLl.setVisibility(View.GONE);
                voice_time = 0;
                break;
            case R.id.other_take_photo_iv:  // 拍照
                // With no photo yet, the sheet offers camera or album; with photos, it offers
                // preview or delete.
                if (path == null || path.size() == 0) {
                    ActionSheetDialogNoTitle(1);
                } else {
                    ActionSheetDialogNoTitle(2);
                }
                break;
            case R.id.other_search_addr_ll:// 调起地图选择地址
                intent.setClass(HelpOtherActivity.this, SearchMapActivity.class);
                intent.putExtra("from", "other");
                // The map search result comes back through onActivityResult with resultCode 1.
                startActivityForResult(intent, FromRun);
                break;
            case R.id.other_addr_ll:// 选择地址
                intent.setClass(HelpOtherActivity.this, AddressActivity.class);
                // This screen takes over an address only when onResume finds Global.Tag equal to
                // "back".
                intent.putExtra("from", "order");
                startActivity(intent);
                break;
            case R.id.other_time_ll://送达时间
                pvOptions.show();
                break;
            case R.id.other_hongbao_ll:// 红包
                // Without a token the user is sent to login; with one, a type price is required
                // before a red packet can be chosen.
                if (!Utils.isEmpty(Api.getTOKEN())) {
                    if (Utils.isEmpty(other_price)) {
                        Toast.makeText(this, R.string.请先选择办事类型, Toast.LENGTH_SHORT).show();
                    } else {
                        intent.setClass(HelpOtherActivity.this, HongBaoActivity.class);
                        intent.putExtra("is_choose", true);
                        intent.putExtra("from", "paotui");
                        // The chosen packet comes back through Global fields: Global.Tag "HongBao"
                        // when one is applied and "isChecked" when it is cleared, both read in
                        // onResume.
                        intent.putExtra("price", other_price);
                        startActivity(intent);
                    }
                } else {
                    intent.setClass(HelpOtherActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.other_tips_ll:// 小费
                if (!Utils.isEmpty(Api.getTOKEN())) {
                    if (Utils.isEmpty(other_price)) {
                        Toast.makeText(this, R.string.请先选择办事类型, Toast.LENGTH_SHORT).show();
                    } else {
                        TipDialog tipDialog = new TipDialog(HelpOtherActivity.this, new TipDialog.OnTipDialogListener() {
                            @Override
                            public void tip(String deposit) {
                                // Stored as float text, so "2" becomes "2.0".
                                reward_amount = "" + Float.parseFloat(deposit);
                                // If a red packet was applied first, the tip is added to
                                // hongbao_paotui. Either way reward_paotui = price + tip is kept so
                                // onResume can subtract a later red packet. Example: price 10, tip
                                // 2 gives 12, and a later 3 red packet gives 9.0.
                                reward_paotui = "" + (Float.parseFloat(other_price) + Float.parseFloat(deposit));
                                if (!TextUtils.isEmpty(hongbao_paotui)) {
                                    // Example: price 10 and packet 3 give hongbao_paotui 7.0, and
                                    // a tip of 2 then gives 9.0.
                                    paotui_amount = "" + (Float.parseFloat(hongbao_paotui) + Float.parseFloat(deposit));
                                } else {
                                    paotui_amount = reward_paotui;
                                }
                                mPriceTv.setText(getString(R.string.钱) + Utils.setFormat("#.##", paotui_amount));
                                mTipTv.setText("+" + Utils.setFormat("#.##", deposit) + getString(R.string.元小费));
                            }
                        });
                        // Width changes are applied after show(), and then the dialog is stretched
                        // to the full display width.
                        tipDialog.show();
                        tipDialog.getWindow().setWindowAnimations(R.style.dialog_animstyle);
                        WindowManager windowManager = this.getWindowManager();
                        Display display = windowManager.getDefaultDisplay();  // 获取屏幕宽、高
                        WindowManager.LayoutParams lp = tipDialog.getWindow().getAttributes();  // 获取对话框当前的参数值
                        lp.width = display.getWidth();
                        tipDialog.getWindow().setAttributes(lp);
                    }
                } else {
                    intent.setClass(HelpOtherActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.title_right_iv: // H5界面
                intent.setClass(HelpOtherActivity.this, TuanActivity.class);
                intent.putExtra("url", Api.API_URL + "/paotui/info/");
                startActivity(intent);
                break;
        }
    }

    /**
     * reward_amount stays null without a tip, and org.json's put with a null value leaves that key
     * out of the order.
     */
    String reward_amount;
    String hongbao_id;
    String hongbao_amount;
    int position;
    /**
     * Total payable as text: shown in mPriceTv, sent in the order and passed to the pay screen. It
     * starts at "0".
     */
    String paotui_amount = "0";
    List<String> timeStr = new ArrayList<>();
    private ArrayList<String> options1Items = new ArrayList<>();
    /**
     * One time list per day label, in the same order.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<ArrayList<String>>();//选项2
    private ArrayList<String> typeItems = new ArrayList<String>();


    /**
     * 提交订单
     */
    private void requestCommit(String api) {
        // The request is a multipart form: one "data" part holding the order JSON, then the photo
        // and voice file parts.
        RequestParams params = new RequestParams(this);
        // 把订单信息封装后以json的数据结构传给后台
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
            obj.put("reward_amount", reward_amount);
            obj.put("paotui_amount", paotui_amount);
            obj.put("type", type);
            // Packet fields are sent only while hongbao_id is non-empty.
            if (!Utils.isEmpty(hongbao_id)) {
                obj.put("hongbao_id", hongbao_id);
                obj.put("hongbao", hongbao_amount);
            }
            // voice_time is sent, and the voice file attached below, only while a recording is
            // kept.
            if (voice_time != 0) {
                obj.put("voice_time", voice_time);
            }

        } catch (JSONException e) {
            // A JSON error is only printed; the request still goes out with whatever was put
            // before it.
            e.printStackTrace();
        }

        String data = obj.toString();
        params.addFormDataPart("data", data);
        // 添加图片
        if (path.size() != 0) {
            for (int i = 0; i < path.size(); i++) {
                String path_ = path.get(i);
                // Photos are sent as photo1, photo2 and so on, in selection order: compressed
                // copies, the picked files left as they are.
                params.addFormDataPart("photo" + (i + 1), Utils.compressedCopy(path_, "other" + i + "_"));    // 压缩图片后上传
            }
        }
        if (voice_time != 0) {
            // voicePath is the file soundUse found, and a non-zero voice_time relies on that
            // having happened.
            params.addFormDataPart("voice", new File(voicePath));
        }
        // On success the pay screen gets the order id from response.data, the total paotui_amount
        // and the current time in seconds. Any exception there is written to a crash file instead
        // of closing the screen.
        HttpRequestUtil.post(api, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    Intent i = new Intent();
                    i.setClass(HelpOtherActivity.this, OrderPayActivity.class);
                    i.putExtra("from", "run_order");
                    i.putExtra("dateline", "" + System.currentTimeMillis() / 1000);
                    i.putExtra("order_id", response.data.order_id);
                    i.putExtra("totalprice", paotui_amount);
                    startActivity(i);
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
     * 选择照相
     */
    private void ActionSheetDialogNoTitle(final int type) {
        // type 1 builds the take/choose sheet and any other value the preview/delete sheet; the
        // listener branches on the same value and on the row position.
        final String[] camera;
        View decorView = getWindow().getDecorView();
        if (type == 1) {
            camera = new String[]{getString(R.string.拍照), getString(R.string.从相册选择)};
        } else {
            camera = new String[]{getString(R.string.预览), getString(R.string.删除)};
        }
        final ActionSheetDialog dialog = new ActionSheetDialog(HelpOtherActivity.this, camera, decorView);
        dialog.isTitleShow(false).show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (type == 1) {
                    if (position == 0) {
                        //启动系统相机
                        Intent mIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        // Without an output URI the camera returns a small bitmap in the "data"
                        // extra, which onActivityResult saves; the album branch allows up to four
                        // picks.
                        startActivityForResult(mIntent, CAPTURE_IMAGE);
                    } else {
                        // 启动自定义相册
                        MultiImageSelector.create().multi().count(4).start(HelpOtherActivity.this, REQUEST_IMAGE);
                    }
                } else {
                    if (position == 0) {
                        //预览
                        Intent intent = new Intent();
                        intent.setClass(HelpOtherActivity.this, PreviewActivity.class);
                        // The preview screen receives this same list object through Global.
                        Global.selectedPhotos = path;
                        startActivity(intent);
                    } else {
                        // Delete removes all photos at once and hides all four thumbnails.
                        path.clear();
                        mFirstIv.setVisibility(View.GONE);
                        mSecondIv.setVisibility(View.GONE);
                        mThirdIv.setVisibility(View.GONE);
                        mFourthIv.setVisibility(View.GONE);
                    }
                }
                // Every choice closes the sheet.
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Global.Tag must be non-null here; each branch resets it to "" so a result is applied
        // only once.
        if (Global.Tag.equals("back")) {
            address = Global.address;
            house = Global.house;
            lat = Global.addr_lat;
            lng = Global.addr_lng;
            mobile = Global.mobile;
            contact = Global.name;
            mAddrTv.setText(address);
            mFloorEt.setText(house);
            mNameEt.setText(contact);
            mPhoneEt.setText(mobile);
            Global.Tag = "";
        }
        // A red packet is subtracted from reward_paotui if a tip was set. Otherwise it is
        // subtracted from other_price, the chosen type's price. Either way other_price minus the
        // packet is kept in hongbao_paotui for a later tip. Example: price 10, packet 3 gives
        // hongbao_paotui "7.0", shown without #.## formatting.
        if (Global.Tag.equals("HongBao")) {
            hongbao_id = Global.hongbao_id;
            hongbao_amount = Global.amount;
            mHongbaoTv.setText(Global.amount + getString(R.string.元红包_1));
            mHongbaoTv.setTextColor(getResources().getColor(R.color.orange));
            // Needs other_price, which the red packet row guarantees by requiring a type first.
            hongbao_paotui = "" + (Float.parseFloat(other_price) - Float.parseFloat(hongbao_amount));
            if (!TextUtils.isEmpty(reward_paotui)) {
                paotui_amount = "" + (Float.parseFloat(reward_paotui) - Float.parseFloat(hongbao_amount));
            } else {
                paotui_amount = hongbao_paotui;
            }
            mYouhuiTv.setText(getString(R.string.已优惠) + " " + getString(R.string.钱) + " " + hongbao_amount);
            // Unlike the other price texts, this one is not passed through Utils.setFormat.
            mPriceTv.setText(getString(R.string.钱) + paotui_amount);
            Global.Tag = "";
        }
        // Clearing the red packet adds its amount back to paotui_amount and sets it to 0. The
        // result is float text ("12" becomes "12.0").
        if (Global.Tag.equals("isChecked")) {
            // hongbao_id is copied from Global again; requestCommit sends the packet fields only
            // while it is non-empty.
            hongbao_id = Global.hongbao_id;
            mHongbaoTv.setText("选择红包");
            mHongbaoTv.setTextColor(getResources().getColor(R.color.title_color));
            if (!TextUtils.isEmpty(hongbao_amount)) {
                paotui_amount = "" + (Float.parseFloat(paotui_amount) + Float.parseFloat(hongbao_amount));
            }
            hongbao_paotui = null;
            hongbao_amount = "0";
            paotui_amount = "" + (Float.parseFloat(paotui_amount) - Float.parseFloat(hongbao_amount));
            mYouhuiTv.setText(getString(R.string.已优惠) + " " + getString(R.string.钱) + " " + hongbao_amount);
            mPriceTv.setText(getString(R.string.钱) + paotui_amount);
            Global.Tag = "";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAPTURE_IMAGE) {//相机
            // The capture is handled only when external storage is mounted; otherwise the photo is
            // dropped.
            if (resultCode == RESULT_OK && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Bitmap bm = (Bitmap) data.getExtras().get("data");
                FileOutputStream b = null;
                File file = new File(Api.FILE_PATH);
                if (!file.isDirectory()) {
                    file.mkdirs();
                }
                // Every capture writes the same report.png, and path is reduced to that one file.
                String fileName = Api.FILE_PATH + "report.png";
                try {
                    b = new FileOutputStream(fileName);
                    bm.compress(Bitmap.CompressFormat.PNG, 100, b); // 把数据写入文件
                    path.clear();
                    path.add(fileName);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Failing to open the file returns after the finally block; path keeps its
                    // earlier photos, since the exception comes before clear().
                    return;
                } finally {
                    try {
                        if (b != null) {
                            b.flush();
                            b.close();
                        }
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                }
                // INVISIBLE, unlike GONE in the delete case, keeps the empty thumbnail slots
                // taking up space.
                mFirstIv.setVisibility(View.VISIBLE);
                mSecondIv.setVisibility(View.INVISIBLE);
                mThirdIv.setVisibility(View.INVISIBLE);
                mFourthIv.setVisibility(View.INVISIBLE);
                Glide.with(HelpOtherActivity.this).load(new File(fileName)).into(mFirstIv);
            }
        } else if (requestCode == REQUEST_IMAGE) {//相册
            if (resultCode == RESULT_OK) {
                // The selector's list replaces path; one to four entries fill that many thumbnails
                // in order, and any other size leaves the thumbnails untouched.
                path = data.getStringArrayListExtra("select_result");
                if (path.size() == 1) {
                    mFirstIv.setVisibility(View.VISIBLE);
                    mSecondIv.setVisibility(View.INVISIBLE);
                    mThirdIv.setVisibility(View.INVISIBLE);
                    mFourthIv.setVisibility(View.INVISIBLE);
                    Glide.with(HelpOtherActivity.this).load(new File(path.get(0))).into(mFirstIv);
                } else if (path.size() == 2) {
                    mFirstIv.setVisibility(View.VISIBLE);
                    mSecondIv.setVisibility(View.VISIBLE);
                    mThirdIv.setVisibility(View.INVISIBLE);
                    mFourthIv.setVisibility(View.INVISIBLE);
                    Glide.with(HelpOtherActivity.this).load(new File(path.get(0))).into(mFirstIv);
                    Glide.with(HelpOtherActivity.this).load(new File(path.get(1))).into(mSecondIv);
                } else if (path.size() == 3) {
                    mFirstIv.setVisibility(View.VISIBLE);
                    mSecondIv.setVisibility(View.VISIBLE);
                    mThirdIv.setVisibility(View.VISIBLE);
                    mFourthIv.setVisibility(View.INVISIBLE);
                    Glide.with(HelpOtherActivity.this).load(new File(path.get(0))).into(mFirstIv);
                    Glide.with(HelpOtherActivity.this).load(new File(path.get(1))).into(mSecondIv);
                    Glide.with(HelpOtherActivity.this).load(new File(path.get(2))).into(mThirdIv);
                } else if (path.size() == 4) {
                    mFirstIv.setVisibility(View.VISIBLE);
                    mSecondIv.setVisibility(View.VISIBLE);
                    mThirdIv.setVisibility(View.VISIBLE);
                    mFourthIv.setVisibility(View.VISIBLE);
                    Glide.with(HelpOtherActivity.this).load(new File(path.get(0))).into(mFirstIv);
                    Glide.with(HelpOtherActivity.this).load(new File(path.get(1))).into(mSecondIv);
                    Glide.with(HelpOtherActivity.this).load(new File(path.get(2))).into(mThirdIv);
                    Glide.with(HelpOtherActivity.this).load(new File(path.get(3))).into(mFourthIv);
                }
            }
        } else if (resultCode == 1) {
            Bundle bundle = data.getExtras();
            address = bundle.getString("Snippet");
            house = bundle.getString("Title");
            LatLng pt = Utils.google_bd_encrypt(bundle.getDouble("lat"), bundle.getDouble("lng"));
            lat = String.valueOf(pt.latitude);
            lng = String.valueOf(pt.longitude);
            mAddrTv.setText(address);
            mFloorEt.setText(house);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes whatever Hawk stores under "TipDialog" when this screen is destroyed.
        Hawk.delete("TipDialog");
    }
}
