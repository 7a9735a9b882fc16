/*
 * Shows an order review screen for a shop in one of two modes, chosen by the intent extra type.
 * With "look" it fetches the saved review for order_id and fills rating bars, tags, texts, replies
 * and photos read-only. Otherwise it fetches the selectable tag lists, lets the user rate, tag,
 * write, pick a time and attach up to four photos, and posts the review. The ziti extra, and for
 * "waimai" also pei_type, decide whether the courier section is shown. Star taps, tag taps, the
 * time picker and onActivityResult write into shared fields that the commit branch of onClick
 * reads, validates and hands to requestEva.
 */
package com.rallavik.waimai.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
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

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.ActionSheetDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.OnOperItemClickL;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.Data;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.BaseApplication;
import com.rallavik.waimai.widget.CustomRatingBar;
import com.rallavik.waimai.widget.TagLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopEvaluateActivity extends BaseActivity implements HttpCycleContext{
	/**
	 * Request codes passed to startActivityForResult; onActivityResult uses them to tell the
	 * gallery result from the camera result.
	 */
	static int REQUEST_IMAGE = 0x111;
	static int CAPTURE_IMAGE = 0x123;
	/**
	 * Star positions from the courier, service and goods rating bars. 0 means not yet rated, and
	 * commit refuses to post while a required one is still 0.
	 */
	int score, score_fuwu, score_kouwei;
	/**
	 * In evaluate mode the text lists, the TextView lists and the choose maps are aligned by
	 * index, and each tag view also stores that index as its tag.
	 */
	List<String> markList = new ArrayList<String>();
	List<String> staffMarkList = new ArrayList<String>();
	List<TextView> tagList = new ArrayList<TextView>();
	List<TextView> staffTagList = new ArrayList<TextView>();
	HashMap<Integer, Boolean> chooseMap = new HashMap<Integer, Boolean>();
	HashMap<Integer, Boolean> chooseStaffMap = new HashMap<Integer, Boolean>();
	String type, mark, s_mark, ziti, total_price, price, order_id, s_content, content,
	name, mobile, face, pei_type, staff_id;
	Data evaInfos;
	/**
	 * Minutes chosen in the time picker; stays 0 until the user confirms a choice.
	 */
	int pei_time = 0;
	Data markInfos;
	/**
	 * Local file paths of the attached photos in slot order, at most four. Its size also decides
	 * which empty slot acts as the add button.
	 */
	List<String> path = new ArrayList<String>();
	/**
	 * Built only in evaluate mode; stays null when viewing a saved review.
	 */
	OptionsPickerView pvOptions;

	@BindView(R.id.comment_first_iv)
	ImageView mFirstIv;
	@BindView(R.id.comment_second_iv)
	ImageView mSecondIv;
	@BindView(R.id.comment_third_iv)
	ImageView mThirdIv;
	@BindView(R.id.comment_fourth_iv)
	ImageView mFourthIv;
	@BindView(R.id.eva_goods_rating)
	CustomRatingBar mGoodsRating;
	@BindView(R.id.eva_service_rating)
	CustomRatingBar mServiceRating;
	@BindView(R.id.eva_shopname_tv)
	TextView mShopnameTv;
	@BindView(R.id.eva_shop_iv)
	ImageView mShopIv;
	@BindView(R.id.eva_staff_rating)
	CustomRatingBar mStaffRating;
	@BindView(R.id.eva_pei_tip_tv)
	TextView mPeiTipTv;
	@BindView(R.id.eva_staffinfos_tv)
	TextView mStaffInfosTv;
	@BindView(R.id.eva_staff_iv)
	ImageView mStaffIv;
	@BindView(R.id.title_back)
	ImageView titleBack;
	@BindView(R.id.title_name)
	TextView titleName;
	@BindView(R.id.comment_jifen_tv)
	TextView mJifenTv;
	@BindView(R.id.comment_commit_tv)
	TextView nCommitTv;
	@BindView(R.id.comment_reply_tv)
	TextView mReplyTv;
	@BindView(R.id.comment_reply_time_tv)
	TextView mReplyTimeTv;
	@BindView(R.id.eva_et)
	EditText mEvaEt;
	@BindView(R.id.comment_reply_ll)
	LinearLayout mReplyLl;
	@BindView(R.id.eva_mark_ll)
	TagLayout mMarkLl;
	@BindView(R.id.eva_staff_ll)
	LinearLayout mStaffLl;
	@BindView(R.id.comment_bottom_ll)
	LinearLayout mBottomLl;
	@BindView(R.id.eva_staff_mark_ll)
	TagLayout mStaffMarkLl;
	@BindView(R.id.eva_staff_et)
	EditText mStaffEt;
	@BindView(R.id.eva_choose_time_tv)
	TextView mChooseTimeTv;
	@BindView(R.id.time_tv)
	TextView mTimeTv;
	@BindView(R.id.comment_shop_layout)
	LinearLayout mShopEvaLl;
	@BindView(R.id.comment_staff_layout)
	LinearLayout mStaffEvaLl;
	@BindView(R.id.shop_point_tv)
	TextView mShopPointTv;


	@Override
	protected int putLayoutId() {
		return R.layout.activity_shop_eva;
	}
	@Override
	protected View putHeadView() {
		// The head view is the container that holds the back button, taken as its parent rather
		// than by an id of its own.
		return (View) titleBack.getParent();
	}

	@Override
	protected boolean isUseButterKnife() {
		return true;
	}

	/**
	 * Reads the order extras. It then either starts loading the saved review (type "look") or
	 * builds the delivery-time picker, and in both cases finishes with initView. getExtras() must
	 * be non-null and type and ziti must be present, or the equals calls throw before any view is
	 * set up.
	 */
	@Override
	protected void initViewOrData(@Nullable Bundle savedInstanceState) {
		type = getIntent().getExtras().getString("type");
		ziti = getIntent().getExtras().getString("ziti");
		// pei_type is read only when ziti is "waimai".
		if (ziti.equals("waimai"))pei_type = getIntent().getExtras().getString("pei_type");
		order_id = getIntent().getExtras().getString("order_id");
		price = getIntent().getExtras().getString("price");
		Log.e("++++++++++", "type=" + type);
		Log.e("++++++++++", "ziti=" + ziti);
		if (type.equals("look")) {
			titleName.setText(R.string.我的评价);
			mPeiTipTv.setText("配送员得分");
			mShopPointTv.setText("商家得分");
			// In look mode no picker is built, so pvOptions remains null.
			requestComment("shop/comment/view");
		} else{
			titleName.setText(R.string.评价);
			// The twelve labels added below line up one-to-one with the time array, which runs
			// from ten to one hundred twenty minutes in steps of ten.
			pvOptions = new OptionsPickerView<String>(this);
			options1Items.add(getString(R.string.十分钟));
			options1Items.add(getString(R.string.二十分钟));
			options1Items.add(getString(R.string.三十分钟));
			options1Items.add(getString(R.string.四十分钟));
			options1Items.add(getString(R.string.五十分钟));
			options1Items.add(getString(R.string.一小时));
			options1Items.add(getString(R.string.一小时十分钟));
			options1Items.add(getString(R.string.一小时二十分钟));
			options1Items.add(getString(R.string.一小时三十分钟));
			options1Items.add(getString(R.string.一小时四十分钟));
			options1Items.add(getString(R.string.一小时五十分钟));
			options1Items.add(getString(R.string.二小时));
			pvOptions.setPicker(options1Items);
			pvOptions.setCyclic(false);
			// This only preselects index 1 visually; pei_time changes only in the select callback,
			// so a user who never confirms a choice still fails the time check on commit.
			pvOptions.setSelectOptions(1);
			// Example: confirming index 2 sets pei_time to time[2] = 30 and shows the third label
			// in the chooser.
			pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
				@Override
				public void onOptionsSelect(int options1, int option2, int options3) {
					// 返回的分别是三个级别的选中位置
					pei_time = time[options1];
					mChooseTimeTv.setText(options1Items.get(options1));
				}
			});
		}
		initView();
	}


	/**
	 * Sets visibility and listeners for the chosen mode. Evaluate mode requests the tag lists and
	 * hides the courier section for self-pickup or shop delivery; otherwise it shows the courier
	 * from Global.staff. The shop header comes from Global.shop. Any exception is only printed, so
	 * the screen can be left partly set up.
	 */
	private void initView() {
		try {
			if (type.equals("look")) { // 查看评价
				mBottomLl.setVisibility(View.GONE);
			} else { // 我要评价
				requestMark("cfg/comment");
				if (ziti.equals("ziti")) {
					mStaffLl.setVisibility(View.GONE);
					mTimeTv.setText(R.string.取餐时间);
				} else {
					mTimeTv.setText(getString(R.string.送达时间));
					if (pei_type.equals("shop")) { // 商家配送
						mStaffLl.setVisibility(View.GONE);
					} else { // 非商家配送
						// The courier face is loaded only when its path ends in .png, .jpg or
						// .jpeg. Any other value, or a null Global.staff, falls back to the
						// default head icon.
						if (Global.staff != null && !TextUtils.isEmpty(Global.staff.face) &&
								(Global.staff.face.endsWith(".png") || Global.staff.face.endsWith(".jpg") || Global.staff.face.endsWith(".jpeg"))) {
							Glide.with(this).load(Api.BASE_FILE_URL + Global.staff.face).into(mStaffIv);
						} else {
							mStaffIv.setImageResource(R.mipmap.icon_head_servicer);
						}
						if (Global.staff != null && !TextUtils.isEmpty(Global.staff.name)) {
							mStaffInfosTv.setText(Global.staff.name);
						}
						// The courier rating listener is set only in this branch, so score can
						// become non-zero only when the courier section is visible. The commit
						// check requires it only in that same case.
						mStaffRating.setOnStarClickListener(new CustomRatingBar.OnStarClickListener() {
							@Override
							public void starClick(int pos) {
								score = pos;
							}
						});
					}
				}
				String str4LogoPath = Global.shop.logo;
				// new_logo wins over logo when it is non-empty. The chosen path is loaded as
				// given, without the BASE_FILE_URL prefix used in look mode.
				if (!TextUtils.isEmpty(Global.shop.new_logo)) { // 有新logo时优先使用
					str4LogoPath = Global.shop.new_logo;
				}
				Glide.with(this).load(str4LogoPath).error(R.mipmap.icon_head_servicer).into(mShopIv);
				mShopnameTv.setText(Global.shop.title);
				// Each star tap overwrites the stored score with the tapped position.
				mServiceRating.setOnStarClickListener(new CustomRatingBar.OnStarClickListener() {
					@Override
					public void starClick(int pos) {
						score_fuwu = pos;
					}
				});
				mGoodsRating.setOnStarClickListener(new CustomRatingBar.OnStarClickListener() {
					@Override
					public void starClick(int pos) {
						score_kouwei = pos;
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@OnClick({R.id.title_back, R.id.comment_commit_tv, R.id.comment_first_iv, R.id.comment_second_iv, R.id.comment_third_iv, R.id.comment_fourth_iv,
			R.id.eva_choose_time_tv})
	public void onClick(View v) {
		// One handler for back, commit, the four photo slots and the time chooser, switched on
		// view id.
		switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.comment_commit_tv:
				// Each commit rebuilds mark, content, s_content and s_mark from the current
				// widgets, so edits made between attempts are picked up.
				mark = "";
				content = mEvaEt.getText().toString();
				s_content = mStaffEt.getText().toString();
				// Joins the selected shop tags with commas in list order; with tags [A, B, C] and
				// only index 1 selected, mark becomes "B". The tag click handler allows at most
				// one selection, so the result is one tag or empty. chooseMap needs an entry for
				// every index, because get is unboxed; requestMark puts false for each tag it
				// creates.
				for (int i = 0; i < markList.size(); i++) {
					if (chooseMap.get(i)) {
						if (Utils.isEmpty(mark)) {
							mark = markList.get(i);
						} else {
							mark += ("," + markList.get(i));
						}
					}
				}
				s_mark = "";
				for (int i = 0; i < staffMarkList.size(); i++) {
					if (chooseStaffMap.get(i)) {
						if (Utils.isEmpty(s_mark)) {
							s_mark = staffMarkList.get(i);
						} else {
							s_mark += ("," + staffMarkList.get(i));
						}
					}
				}
				// Self-pickup and shop delivery need a service score, a goods score and a time.
				// Courier delivery needs the courier score first, then the same three. The first
				// missing value shows a toast and stops the commit.
				if (ziti.equals("ziti")) {
					if (score_fuwu == 0) {
						Toast.makeText(this, R.string.请给商家打分, Toast.LENGTH_SHORT).show();
						return;
					}
					if (score_kouwei == 0) {
						Toast.makeText(this, R.string.请给商家打分, Toast.LENGTH_SHORT).show();
						return;
					}
					if (pei_time == 0) {
						Toast.makeText(this, R.string.请选择送达时间, Toast.LENGTH_SHORT).show();
						return;
					}
					requestEva("shop/comment/add");
				} else {
					if (pei_type.equals("shop")) {
						if (score_fuwu == 0) {
							Toast.makeText(this, R.string.请给商家打分, Toast.LENGTH_SHORT).show();
							return;
						}
						if (score_kouwei == 0) {
							Toast.makeText(this, R.string.请给商家打分, Toast.LENGTH_SHORT).show();
							return;
						}
						if (pei_time == 0) {
							Toast.makeText(this, R.string.请选择送达时间, Toast.LENGTH_SHORT).show();
							return;
						}
						requestEva("shop/comment/add");
					} else {
						if (score == 0) {
							Toast.makeText(this, R.string.请先给配送员打分, Toast.LENGTH_SHORT).show();
							return;
						}
						if (score_fuwu == 0) {
							Toast.makeText(this, R.string.请给商家打分, Toast.LENGTH_SHORT).show();
							return;
						}
						if (score_kouwei == 0) {
							Toast.makeText(this, R.string.请给商家打分, Toast.LENGTH_SHORT).show();
							return;
						}
						if (pei_time == 0) {
							Toast.makeText(this, R.string.请选择送达时间, Toast.LENGTH_SHORT).show();
							return;
						}
						requestEva("shop/comment/add");
					}
				}
				break;
			case R.id.comment_first_iv:
				// A slot opens the camera/gallery sheet only when it is the next free one. Slot n,
				// counting from 0, reacts only when path already holds n photos, so filled slots
				// and slots further along do nothing.
				if (path.size() == 0) {
					ActionSheetDialogNoTitle();
				}
				break;
			case R.id.comment_second_iv:
				if (path.size() == 1) {
					ActionSheetDialogNoTitle();
				}
				break;
			case R.id.comment_third_iv:
				if (path.size() == 2) {
					ActionSheetDialogNoTitle();
				}
				break;
			case R.id.comment_fourth_iv:
				if (path.size() == 3) {
					ActionSheetDialogNoTitle();
				}
				break;
			case R.id.eva_choose_time_tv:
				if (pvOptions != null) {
					pvOptions.show();
				}
				break;
		}
	}


	// 评价
	private void requestEva(String api) {
		// Sends one form field "data" holding the review as JSON, plus the photo parts. Scores and
		// pei_time are sent as strings, s_score as a number. On error "0" it sets Global.Tag,
		// opens MainActivity, shows a toast and finishes; any other error only shows a toast.
		RequestParams params = new RequestParams(this);
		JSONObject obj = new JSONObject();
		try {
			obj.put("order_id", order_id);
			obj.put("score_fuwu", score_fuwu + "");
			obj.put("score_kouwei", score_kouwei + "");
			obj.put("s_score", score);
			obj.put("mark", mark);
			obj.put("content", content);
			obj.put("s_content", s_content);
			obj.put("s_mark", s_mark);
			obj.put("pei_time", pei_time + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String data = obj.toString();
		params.addFormDataPart("data", data);
		if (path.size() != 0) {
			for (int i = 0; i < path.size(); i++) {
				String picPath = path.get(i);
				// File parts are named photo1, photo2 and so on, in path order: compressed
				// copies, the picked files left as they are.
				params.addFormDataPart("photo" + (i + 1), Utils.compressedCopy(picPath, "evaluate" + i + "_"));
			}
		}
		HttpRequestUtil.post(api, params, new HttpRequestCallback() {
			@Override
			public void onSuccess(JHResponse response) {
				try {
					if (response.error.equals("0")) {
						Global.Tag = "isWaiMai";
						Intent intent = new Intent();
						intent.setClass(ShopEvaluateActivity.this, MainActivity.class);
						startActivity(intent);
						Toast.makeText(BaseApplication.context, "评价成功！", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(BaseApplication.context, "评价失败！", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utils.saveCrashInfo2File(e);
				}
			}

			// Transport failures do nothing, so the user stays on the screen with their input and
			// can tap commit again.
			@Override
			public void onFailure(int errorCode, String msg) {

			}
		});
	}


	// 我的评价
	private void requestComment(String api) {
		// Loads the saved review for order_id and fills the read-only screen. The courier part is
		// hidden for self-pickup, shop delivery or a null staff; otherwise it shows face, fixed
		// rating, text, tags and reply. The shop part is then filled. Any exception, such as a
		// missing object or a non-numeric score, goes to the catch, which logs it to a file and
		// leaves the rest unfilled.
		JSONObject obj = new JSONObject();
		try {
			obj.put("order_id", order_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String data = obj.toString();
		HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
			@Override
			public void onSuccess(JHResponse response) {
				try {
					evaInfos = response.data;
					if (ziti.equals("ziti")) {
						mStaffLl.setVisibility(View.GONE);
					} else {
						if (pei_type.equals("shop") || evaInfos.staff == null) { // 商家配送或无配送员
							mStaffLl.setVisibility(View.GONE);
						} else { // 非商家配送
							Glide.with(ShopEvaluateActivity.this).load(Api.BASE_FILE_URL + evaInfos.staff.face).error(R.mipmap.icon_head_servicer).into(mStaffIv);
							if (!TextUtils.isEmpty(evaInfos.staff.name)) {
								mStaffInfosTv.setText(evaInfos.staff.name);
							}
							// The saved courier score must be a plain integer string such as "4";
							// anything else throws here.
							mStaffRating.currentStarPos = Integer.parseInt(evaInfos.staff_comment.s_score);
							mStaffRating.setIndicator(true);
							if (Utils.isEmpty(evaInfos.staff_comment.s_content)) {
								mStaffEvaLl.setVisibility(View.GONE);
								mStaffEt.setVisibility(View.GONE);
							} else {
								mStaffEvaLl.setVisibility(View.VISIBLE);
								mStaffEt.setVisibility(View.VISIBLE);
								mStaffEt.setEnabled(false);
								mStaffEt.setText(evaInfos.staff_comment.s_content);
							}
							// Splitting an empty s_mark yields one empty string, so one blank tag
							// view is added. These tags get no click listener, because the screen
							// is read-only.
							String[] split = evaInfos.staff_comment.s_mark.split(",");
							for (int i = 0; i < split.length; i++) {
								staffMarkList.add(split[i]);
							}
							tagList.clear();
							for (int i = 0; i < staffMarkList.size(); i++) {
								TextView tv = new TextView(ShopEvaluateActivity.this);
								tv.setText(staffMarkList.get(i));
								tv.setTextColor(getResources().getColor(R.color.third_txt_color));
								LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
								params.setMargins(20, 20, 0, 20);
								tv.setLayoutParams(params);
								tv.setTextSize(14);
								tv.setTextColor(getResources().getColor(R.color.title_color));
								tv.setBackgroundResource(R.drawable.comment_normal);
								chooseStaffMap.put(i, false);
								tv.setTag(i);
								tagList.add(tv);
								mStaffMarkLl.addView(tv);
							}
							if (Utils.isEmpty(evaInfos.staff_comment.s_reply)) {
								mReplyLl.setVisibility(View.GONE);
							} else {
								mReplyLl.setVisibility(View.VISIBLE);
								mReplyTv.setText(getString(R.string.接单员回复) + evaInfos.staff_comment.s_reply);
								SpannableStringBuilder builder = new SpannableStringBuilder(mReplyTv.getText().toString());
								ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
								// Colours the first six characters of the reply text blue. The
								// text must be at least six characters long, or setSpan throws and
								// the rest of the screen is left unfilled.
								builder.setSpan(blueSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								mReplyTv.setText(builder);
								mReplyTimeTv.setText(Utils.convertDate(evaInfos.staff_comment.s_reply_time, "yyyy-MM-dd HH:mm"));
							}
						}
					}
					// Here the shop logo gets BASE_FILE_URL prepended, and the two shop rating
					// bars take the saved service and goods scores.
					Glide.with(ShopEvaluateActivity.this).load(Api.BASE_FILE_URL + evaInfos.shop.logo).error(R.mipmap.icon_head_servicer).into(mShopIv);
					mShopnameTv.setText(evaInfos.shop.title);
					mServiceRating.currentStarPos = Integer.parseInt(evaInfos.comment.score_fuwu);
					mServiceRating.setIndicator(true);
					mGoodsRating.currentStarPos = Integer.parseInt(evaInfos.comment.score_kouwei);
					mGoodsRating.setIndicator(true);
					// Shop tags are split and shown the same way, but only when mark is non-empty.
					if (Utils.isEmpty(evaInfos.comment.mark)) {
						mMarkLl.setVisibility(View.GONE);
					} else {
						String[] split = evaInfos.comment.mark.split(",");
						for (int i = 0; i < split.length; i++) {
							markList.add(split[i]);
						}
						for (int i = 0; i < markList.size(); i++) {
							TextView tv = new TextView(ShopEvaluateActivity.this);
							tv.setText(markList.get(i));
							tv.setTextColor(getResources().getColor(R.color.third_txt_color));
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							params.setMargins(20, 20, 0, 20);
							tv.setLayoutParams(params);
							tv.setTextSize(14);
							tv.setTextColor(getResources().getColor(R.color.title_color));
							tv.setBackgroundResource(R.drawable.comment_normal);
							tv.setTag(i);
							tagList.add(tv);
							mMarkLl.addView(tv);
						}
					}
					if (Utils.isEmpty(evaInfos.comment.content)) {
						mShopEvaLl.setVisibility(View.GONE);
						mEvaEt.setVisibility(View.GONE);
					} else {
						mShopEvaLl.setVisibility(View.VISIBLE);
						mEvaEt.setVisibility(View.VISIBLE);
						mEvaEt.setEnabled(false);
						mEvaEt.setText(evaInfos.comment.content);
					}
					// The shop reply, when present, overwrites the courier reply shown earlier,
					// because both use mReplyLl, mReplyTv and mReplyTimeTv.
					if (Utils.isEmpty(evaInfos.comment.reply)) {
						mReplyLl.setVisibility(View.GONE);
					} else {
						mReplyLl.setVisibility(View.VISIBLE);
						mReplyTv.setText(evaInfos.comment.reply);
						mReplyTimeTv.setText(Utils.convertDate(evaInfos.comment.reply_time, "yyyy-MM-dd HH:mm"));
					}
					// The time label is hidden but keeps its space. The chooser shows the saved
					// label, and tapping it opens nothing because pvOptions is null in this mode.
					mTimeTv.setVisibility(View.INVISIBLE);
					mChooseTimeTv.setText(evaInfos.comment.pei_time_label);
					mChooseTimeTv.setTextColor(getResources().getColor(R.color.title_color));
					// have_photo "0" hides all four slots. Otherwise the first min(size, 4) photos
					// are loaded, and the remaining slots stay INVISIBLE so the row keeps its
					// layout; three photos fill slots 1 to 3 and leave slot 4 as blank space. An
					// empty list with have_photo not "0" changes nothing.
					if (evaInfos.comment.have_photo.equals("0")) {
						mFirstIv.setVisibility(View.GONE);
						mSecondIv.setVisibility(View.GONE);
						mThirdIv.setVisibility(View.GONE);
						mFourthIv.setVisibility(View.GONE);
					} else {
						if (evaInfos.commentphoto.size() == 1) {
							mFirstIv.setVisibility(View.VISIBLE);
							mSecondIv.setVisibility(View.INVISIBLE);
							mThirdIv.setVisibility(View.INVISIBLE);
							mFourthIv.setVisibility(View.INVISIBLE);
							Glide.with(ShopEvaluateActivity.this).load(Api.BASE_FILE_URL + evaInfos.commentphoto.get(0)).into(mFirstIv);
						} else if (evaInfos.commentphoto.size() == 2) {
							mFirstIv.setVisibility(View.VISIBLE);
							mSecondIv.setVisibility(View.VISIBLE);
							mThirdIv.setVisibility(View.INVISIBLE);
							mFourthIv.setVisibility(View.INVISIBLE);
							Glide.with(ShopEvaluateActivity.this).load(Api.BASE_FILE_URL + evaInfos.commentphoto.get(0)).into(mFirstIv);
							Glide.with(ShopEvaluateActivity.this).load(Api.BASE_FILE_URL + evaInfos.commentphoto.get(1)).into(mSecondIv);
						} else if (evaInfos.commentphoto.size() == 3) {
							mFirstIv.setVisibility(View.VISIBLE);
							mSecondIv.setVisibility(View.VISIBLE);
							mThirdIv.setVisibility(View.VISIBLE);
							mFourthIv.setVisibility(View.INVISIBLE);
							Glide.with(ShopEvaluateActivity.this).load(Api.BASE_FILE_URL + evaInfos.commentphoto.get(0)).into(mFirstIv);
							Glide.with(ShopEvaluateActivity.this).load(Api.BASE_FILE_URL + evaInfos.commentphoto.get(1)).into(mSecondIv);
							Glide.with(ShopEvaluateActivity.this).load(Api.BASE_FILE_URL + evaInfos.commentphoto.get(2)).into(mThirdIv);
						} else if (evaInfos.commentphoto.size() >= 4) {
							mFirstIv.setVisibility(View.VISIBLE);
							mSecondIv.setVisibility(View.VISIBLE);
							mThirdIv.setVisibility(View.VISIBLE);
							mFourthIv.setVisibility(View.VISIBLE);
							Glide.with(ShopEvaluateActivity.this).load(Api.BASE_FILE_URL + evaInfos.commentphoto.get(0)).into(mFirstIv);
							Glide.with(ShopEvaluateActivity.this).load(Api.BASE_FILE_URL + evaInfos.commentphoto.get(1)).into(mSecondIv);
							Glide.with(ShopEvaluateActivity.this).load(Api.BASE_FILE_URL + evaInfos.commentphoto.get(2)).into(mThirdIv);
							Glide.with(ShopEvaluateActivity.this).load(Api.BASE_FILE_URL + evaInfos.commentphoto.get(3)).into(mFourthIv);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					Utils.saveCrashInfo2File(e);
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				// If the saved review cannot be fetched, the screen closes, since there is nothing
				// to show.
				finish();
			}
		});
	}


	// 评价标签
	private void requestMark(String api) {
		// Fetches the configured tag lists with an empty JSON body. For ziti "waimai" the courier
		// tags come from comment.waimai, and the shop tags come from comment.shop. Each tag
		// becomes a TextView whose tag is its index, with its choose-map entry set to false.
		JSONObject obj = new JSONObject();
		String data = obj.toString();
		HttpRequestUtil.httpRequest(api, data, new HttpRequestCallback() {
			@Override
			public void onSuccess(JHResponse response) {
				try {
					markInfos = response.data;
					if (ziti.equals("waimai")) {
						// The list is replaced by the server's list, so its indexes match the
						// views and map keys built below.
						staffMarkList = markInfos.comment.waimai;
						staffTagList.clear();
						for (int i = 0; i < staffMarkList.size(); i++) {
							TextView tv = new TextView(ShopEvaluateActivity.this);
							tv.setText(staffMarkList.get(i));
							tv.setTextColor(getResources().getColor(R.color.third_txt_color));
							LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
							params.setMargins(20, 20, 0, 20);
							tv.setLayoutParams(params);
							tv.setTextSize(14);
							tv.setTextColor(getResources().getColor(R.color.title_color));
							tv.setBackgroundResource(R.drawable.comment_normal);
							chooseStaffMap.put(i, false);
							tv.setTag(i);
							staffTagList.add(tv);
							// Tapping a selected tag deselects it. Tapping another tag selects it
							// and deselects all the others, so at most one courier tag is
							// selected; with tag 0 selected, tapping tag 2 leaves only index 2
							// true.
							tv.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Integer pos = (Integer) v.getTag();
									if (chooseStaffMap.get(pos)) {
										staffTagList.get(pos).setTextColor(getResources().getColor(R.color.title_color));
										staffTagList.get(pos).setBackgroundResource(R.drawable.comment_normal);
										chooseStaffMap.put(pos, false);
									} else {
										staffTagList.get(pos).setTextColor(getResources().getColor(R.color.colorTheme));
										staffTagList.get(pos).setBackgroundResource(R.drawable.comment_selected);
										chooseStaffMap.put(pos, true);
										for (int i = 0; i < staffTagList.size(); i++) {
											if (i != pos) {
												staffTagList.get(i).setTextColor(getResources().getColor(R.color.title_color));
												staffTagList.get(i).setBackgroundResource(R.drawable.comment_normal);
												chooseStaffMap.put(i, false);
											}
										}
									}
								}
							});
							mStaffMarkLl.addView(tv);
						}
					}
					markList = markInfos.comment.shop;
					tagList.clear();
					for (int i = 0; i < markList.size(); i++) {
						TextView tv = new TextView(ShopEvaluateActivity.this);
						tv.setText(markList.get(i));
						tv.setTextColor(getResources().getColor(R.color.third_txt_color));
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						params.setMargins(20, 20, 0, 20);
						tv.setLayoutParams(params);
						tv.setTextSize(14);
						tv.setTextColor(getResources().getColor(R.color.title_color));
						tv.setBackgroundResource(R.drawable.comment_normal);
						chooseMap.put(i, false);
						tv.setTag(i);
						tagList.add(tv);
						// Same single-choice toggle for the shop tags, driving the chooseMap that
						// commit reads.
						tv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Integer pos = (Integer) v.getTag();
								if (chooseMap.get(pos)) {
									tagList.get(pos).setTextColor(getResources().getColor(R.color.title_color));
									tagList.get(pos).setBackgroundResource(R.drawable.comment_normal);
									chooseMap.put(pos, false);
								} else {
									tagList.get(pos).setTextColor(getResources().getColor(R.color.colorTheme));
									tagList.get(pos).setBackgroundResource(R.drawable.comment_selected);
									chooseMap.put(pos, true);
									for (int i = 0; i < tagList.size(); i++) {
										if (i != pos) {
											tagList.get(i).setTextColor(getResources().getColor(R.color.title_color));
											tagList.get(i).setBackgroundResource(R.drawable.comment_normal);
											chooseMap.put(i, false);
										}
									}
								}
							}
						});
						mMarkLl.addView(tv);
					}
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
	 * Offers the camera (position 0) or the gallery. The camera result returns under
	 * CAPTURE_IMAGE, and the gallery opens a multi-select capped at four that returns under
	 * REQUEST_IMAGE. The sheet is dismissed after either choice.
	 */
	private void ActionSheetDialogNoTitle() {
		final String[] stringItems = {getString(R.string.拍照), getString(R.string.从相册选择)};
		final ActionSheetDialog dialog = new ActionSheetDialog(this, stringItems, getWindow().getDecorView());
		dialog.isTitleShow(false).show();
		dialog.setOnOperItemClickL(new OnOperItemClickL() {
			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					Intent cameraI = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					startActivityForResult(cameraI, CAPTURE_IMAGE);
				} else {
					MultiImageSelector.create().multi().count(4).start(ShopEvaluateActivity.this, REQUEST_IMAGE);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * options1Items[i] is the label for time[i] minutes. Both have twelve entries and must stay
	 * the same length, because the picker index is used on time directly.
	 */
	private ArrayList<String> options1Items = new ArrayList<>();
	int[] time = {10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120};

	/**
	 * Camera result: the Bitmap from the "data" extra is written as PNG to Api.FILE_PATH +
	 * "report.png", overwriting any earlier capture. path is then reset to just that file and only
	 * the first slot is shown; nothing happens unless external storage is mounted. Gallery result:
	 * picks are appended until path holds four, so with two attached and three picked, only the
	 * first two picks are kept.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == CAPTURE_IMAGE) {
			if (resultCode == RESULT_OK) {
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					Bitmap image = (Bitmap) data.getExtras().get("data");
					FileOutputStream outStream = null;
					File file = new File(Api.FILE_PATH);
					if (!file.isDirectory()) {
						file.mkdirs();
					}
					String fileName = Api.FILE_PATH + "report.png";
					try {
						outStream = new FileOutputStream(fileName);
						// PNG is lossless, so the quality argument 100 has no effect.
						image.compress(Bitmap.CompressFormat.PNG, 100, outStream);
						// path is replaced only after the stream opens, so a failed open keeps the
						// previous photos.
						path.clear();
						path.add(fileName);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
						return;
					} finally {
						if (outStream != null) {
							try {
								outStream.flush();
								outStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					mFirstIv.setVisibility(View.VISIBLE);
					mSecondIv.setVisibility(View.INVISIBLE);
					mThirdIv.setVisibility(View.INVISIBLE);
					mFourthIv.setVisibility(View.INVISIBLE);
					Glide.with(this).load(new File(fileName)).into(mFirstIv);
				}
			}
		} else if (requestCode == REQUEST_IMAGE) {
			if (resultCode == RESULT_OK) {
				for (int i = 0; i < data.getStringArrayListExtra("select_result").size(); i++) {
					if (path.size() < 4) {
						path.add(data.getStringArrayListExtra("select_result").get(i));
					}
				}
				// The filled slots show their photos, the next empty slot is made VISIBLE as the
				// add target, and the rest stay INVISIBLE. One photo shows slots 1 and 2, with
				// slot 2 as the place to add. With three photos slot 4 is the add target, and with
				// four every slot shows a photo.
				if (path.size() == 1) {
					mFirstIv.setVisibility(View.VISIBLE);
					mSecondIv.setVisibility(View.VISIBLE);
					mThirdIv.setVisibility(View.INVISIBLE);
					mFourthIv.setVisibility(View.INVISIBLE);
					Glide.with(this).load(new File(path.get(0))).into(mFirstIv);
				} else if (path.size() == 2) {
					mFirstIv.setVisibility(View.VISIBLE);
					mSecondIv.setVisibility(View.VISIBLE);
					mThirdIv.setVisibility(View.VISIBLE);
					mFourthIv.setVisibility(View.INVISIBLE);
					Glide.with(this).load(new File(path.get(0))).into(mFirstIv);
					Glide.with(this).load(new File(path.get(1))).into(mSecondIv);
				} else if (path.size() == 3) {
					mFirstIv.setVisibility(View.VISIBLE);
					mSecondIv.setVisibility(View.VISIBLE);
					mThirdIv.setVisibility(View.VISIBLE);
					mFourthIv.setVisibility(View.VISIBLE);
					Glide.with(this).load(new File(path.get(0))).into(mFirstIv);
					Glide.with(this).load(new File(path.get(1))).into(mSecondIv);
					Glide.with(this).load(new File(path.get(2))).into(mThirdIv);
				} else if (path.size() >= 4) {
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
		}
	}

	/**
	 * OKHttpFinal 指定key
	 */
	@Override
	public String getHttpTaskKey() {
		return null;
	}

}
