/*
 * Collects a send-for-me errand and submits it. The pick-up place comes from the intent and is
 * fixed. The receiver's place comes back in onActivityResult, the time from the picker built in
 * initTimePicker, and the tip from TipDialog. Each value is kept in a field until requestCommit
 * puts them all into one JSON form part. The shown price starts at Global.config.buy_price and is
 * recomputed when a tip is chosen; that same price goes to the payment screen on success.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.HttpCycleContext;
import cn.finalteam.okhttpfinal.RequestParams;

import com.amap.api.maps.model.LatLng;
import com.bigkoo.pickerview.OptionsPickerView;
import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.TipDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "send for me" errand. RunMapActivity hands in the pick-up place ("address", "house", "lat",
 * "lng"); the receiver's address is picked on the map (SearchMapActivity, from "song"), with the
 * receiver's house, contact and mobile, the pick-up time, a note and a tip. It is sent as
 * paotui/song, and the payment screen opens for the errand price (Global.config.buy_price) plus the
 * tip, as HelpBuyActivity does.
 */
public class HelpSongActivity extends BaseActivity implements View.OnClickListener, HttpCycleContext {

    /**
     * Request code for the map pick; onActivityResult checks it together with result code 1.
     */
    private static final int FROM_MAP = 0xa1;
    /**
     * Values are kept as the strings that are sent. The o_ fields belong to the receiver's side,
     * time is Utils.convertTime's result for the chosen slot, and reward_amount stays null until a
     * tip is chosen.
     */
    private String address, house, lat, lng, o_addr, o_lat, o_lng, time, reward_amount, paotui_amount;
    private TextView mAddrTv, mTimeTv, mTipTv, mPriceTv;
    private EditText mHouseEt;
    private OptionsPickerView pvOptions;
    /**
     * 1 when no slot of today is left, so the day wheel starts at tomorrow.
     */
    private int firstDay;

    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        address = getIntent().getStringExtra("address");
        house = getIntent().getStringExtra("house");
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        ((TextView) findViewById(R.id.title_name)).setText("帮我送");
        ((TextView) findViewById(R.id.song_send_addr_tv)).setText("取件地址：" + address + " " + house);
        mAddrTv = (TextView) findViewById(R.id.song_addr_tv);
        mHouseEt = (EditText) findViewById(R.id.song_house_et);
        mTimeTv = (TextView) findViewById(R.id.song_time_tv);
        mTipTv = (TextView) findViewById(R.id.song_tip_tv);
        mPriceTv = (TextView) findViewById(R.id.song_price_tv);
        for (View v : new View[]{findViewById(R.id.title_back), mAddrTv, mTimeTv, mTipTv, findViewById(R.id.song_commit_tv)}) {
            v.setOnClickListener(this);
        }
        // The price starts as the bare errand price; Global.config must already be loaded, since
        // its buy_price is read here.
        paotui_amount = Global.config.buy_price;
        mPriceTv.setText(getString(R.string.钱) + paotui_amount);
        initTimePicker();
    }

    /**
     * Half-hour slots from 09:00 to 23:30: today's from now on, then tomorrow's and the day after's.
     */
    private void initTimePicker() {
        // Minutes since midnight; 14:10 gives 14*60+10 = 850.
        int now = Integer.parseInt(Utils.currentDate("hour")) * 60 + Integer.parseInt(Utils.currentDate("min"));
        ArrayList<String> today = new ArrayList<>(), all = new ArrayList<>();
        // There are 30 slots, from 540 (09:00) to 1410 (23:30) in steps of 30. A slot joins
        // today's list only when it is strictly later than now, so at 850 the first one is 14:30.
        for (int m = 9 * 60; m < 24 * 60; m += 30) {
            String slot = String.format(Locale.US, "%02d:%02d", m / 60, m % 60);
            all.add(slot);
            if (m > now) {
                today.add(slot);
            }
        }
        // From 23:30 on (now ≥ 1410) no slot of today is left, so firstDay is 1 and "今天" is
        // dropped from the day wheel.
        firstDay = today.isEmpty() ? 1 : 0;
        ArrayList<String> days = new ArrayList<>(Arrays.asList("今天", "明天", "后天").subList(firstDay, 3));
        ArrayList<ArrayList<String>> slots = new ArrayList<>();
        if (firstDay == 0) {
            slots.add(today);
        }
        // The remaining days get the full list, so slots holds one list per day and
        // slots.get(options1) in the listener always finds one.
        while (slots.size() < days.size()) {
            slots.add(all);
        }
        pvOptions = new OptionsPickerView(this);
        pvOptions.setPicker(days, slots, true);
        pvOptions.setCyclic(false);
        pvOptions.setSelectOptions(0, 0);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is shifted by firstDay, so index 0 means tomorrow when today was
                // dropped; the day is now plus that many times 86400 seconds, so options1 0 with
                // firstDay 1 adds one day.
                long day = System.currentTimeMillis() / 1000 + (options1 + firstDay) * 24 * 60 * 60;
                String slot = Utils.convertDate(day, "yyyy-MM-dd") + " " + slots.get(options1).get(option2);
                // time holds Utils.convertTime's result for the "yyyy-MM-dd HH:mm" text, and the
                // next line parses it back as a number to display it.
                time = Utils.convertTime(slot, "yyyy-MM-dd HH:mm");
                mTimeTv.setText("取件时间：" + Utils.convertDate(Long.parseLong(time), "MM/dd HH:mm"));
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.song_addr_tv:
                Intent intent = new Intent(this, SearchMapActivity.class);
                intent.putExtra("from", "song");
                startActivityForResult(intent, FROM_MAP);
                break;
            case R.id.song_time_tv:
                pvOptions.show();
                break;
            case R.id.song_tip_tv:
                new TipDialog(this, new TipDialog.OnTipDialogListener() {
                    @Override
                    public void tip(String deposit) {
                        reward_amount = deposit;
                        // The tip is added to the base price, not to the current total, so a
                        // second tip replaces the first; a base of 8 with a tip of 2.5 gives 10.5.
                        paotui_amount = Utils.setFormat("#.##", "" + (Float.parseFloat(Global.config.buy_price) + Float.parseFloat(deposit)));
                        mPriceTv.setText(getString(R.string.钱) + paotui_amount);
                        mTipTv.setText("+" + deposit + getString(R.string.元小费));
                    }
                }).show();
                break;
            case R.id.song_commit_tv:
                String mobile = ((EditText) findViewById(R.id.song_phone_et)).getText().toString();
                // The checks run in this order and stop at the first missing value: time, then
                // receiver address, then mobile; the receiver's name, house and note may be empty.
                if (Utils.isEmpty(time)) {
                    Toast.makeText(this, "取件时间为空", Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(o_addr)) {
                    Toast.makeText(this, R.string.收货地址为空, Toast.LENGTH_SHORT).show();
                } else if (Utils.isEmpty(mobile)) {
                    Toast.makeText(this, R.string.联系人电话为空, Toast.LENGTH_SHORT).show();
                } else {
                    requestCommit(mobile);
                }
                break;
        }
    }

    private void requestCommit(String mobile) {
        RequestParams params = new RequestParams(this);
        JSONObject obj = new JSONObject();
        try {
            obj.put("time", time);
            obj.put("addr", address);
            obj.put("house", house);
            obj.put("lat", lat);
            obj.put("lng", lng);
            obj.put("o_addr", o_addr);
            obj.put("o_house", mHouseEt.getText().toString());
            obj.put("o_contact", ((EditText) findViewById(R.id.song_name_et)).getText().toString());
            obj.put("o_mobile", mobile);
            obj.put("o_lat", o_lat);
            obj.put("o_lng", o_lng);
            obj.put("intro", ((EditText) findViewById(R.id.song_note_et)).getText().toString());
            // reward_amount is null when no tip was chosen, and JSONObject.put with a null value
            // removes the key, so the field is then left out.
            obj.put("reward_amount", reward_amount);
            obj.put("paotui_amount", paotui_amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON goes as one form field named "data", not as a JSON body.
        params.addFormDataPart("data", obj.toString());
        HttpRequestUtil.post("paotui/song", params, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                Intent intent = new Intent(HelpSongActivity.this, OrderPayActivity.class);
                intent.putExtra("from", "run_order");
                // dateline is the device's current time in seconds.
                intent.putExtra("dateline", System.currentTimeMillis() / 1000 + "");
                intent.putExtra("order_id", response.data.order_id);
                intent.putExtra("totalprice", paotui_amount);
                // This screen is not finished, so back from payment returns to the filled form.
                startActivity(intent);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
            }
        });
    }

    /**
     * The map answers with result code 1: "Snippet" is the address, "Title" the place name, which
     * fills the house field; the point is kept converted to Baidu's coordinates, as the other
     * errand forms send it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data is checked because a map screen closed without an answer returns none.
        if (requestCode == FROM_MAP && resultCode == 1 && data != null) {
            Bundle bundle = data.getExtras();
            o_addr = bundle.getString("Snippet");
            LatLng bd = Utils.google_bd_encrypt(bundle.getDouble("lat"), bundle.getDouble("lng"));
            o_lat = String.valueOf(bd.latitude);
            o_lng = String.valueOf(bd.longitude);
            mAddrTv.setText(o_addr);
            mHouseEt.setText(bundle.getString("Title"));
        }
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_help_song;
    }

    @Override
    protected View putHeadView() {
        return (View) findViewById(R.id.title_back).getParent();
    }

    @Override
    protected boolean isUseButterKnife() {
        return false;
    }

    @Override
    public String getHttpTaskKey() {
        return null;
    }
}
