/*
 * Runs a screen for rating the staff member on an order, in one of two modes picked by the "type"
 * extra. In "comment" mode it reads order and staff details from the intent and loads selectable
 * labels from the server. It collects a star score, text and up to four photos from the camera or
 * a multi-image picker, and posts them as a multipart form. In any other mode it shows an existing
 * review taken from Global.comment, Global.commentphoto and Global.staff, with the text box
 * disabled and the submit bar hidden. The image paths in path, the label toggles in chooseMap and
 * tagList, and score are shared between the click handler, the activity result and the submit
 * request.
 */
package com.rallavik.waimai.activity;

import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.rallavik.waimai.R;
import com.rallavik.waimai.dialog.ActionSheetDialog;
import com.rallavik.waimai.listener.HttpRequestCallback;
import com.rallavik.waimai.listener.OnOperItemClickL;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.CommentInfos;
import com.rallavik.waimai.model.Global;
import com.rallavik.waimai.model.JHResponse;
import com.rallavik.waimai.util.HttpRequestUtil;
import com.rallavik.waimai.util.Utils;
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

/**
 * Implements HttpCycleContext so the activity itself can be handed to RequestParams when the
 * review is posted.
 */
public class RunCommentActivity extends BaseActivity implements HttpCycleContext{

    //上传照片
    static int REQUEST_IMAGE = 273;
    /**
     * Request codes that let onActivityResult tell a camera capture apart from a picker result.
     */
    static int CAPTURE_IMAGE = 291;
    int picNum = 0;
    //存放图片地址
    List<String> path = new ArrayList<>();
    //接收的值 comment-来自评价，否则来自我的评价
    String type;
    /**
     * The fields from order_id to face are read from the intent only in "comment" mode; in the
     * other mode they stay null.
     */
    String order_id;
    String name;
    String mobile;
    String face;
    //标签的list
    List<TextView> tagList = new ArrayList<>();
    /**
     * Maps a label's index to whether it is selected; requestMark gives every index an entry that
     * starts as false, in step with tagList.
     */
    HashMap<Integer , Boolean> chooseMap = new HashMap<>();
    //评分
    int score;
    //评语
    String content;
    /**
     * Comma-joined selected labels, rebuilt from chooseMap on every submit tap.
     */
    String mark;
    //labels
    @BindView(R.id.comment_mark_ll)
    TagLayout mMarkLl;
    @BindView(R.id.comment_tip_tv)
    TextView mTipTv;
    //底部layout
    @BindView(R.id.comment_bottom_ll)
    LinearLayout mBottomLl;
    //接单员回复
    @BindView(R.id.comment_reply_tv)
    TextView mReplyTv;
    //接单员回复时间
    @BindView(R.id.comment_reply_time_tv)
    TextView mReplyTimeTv;
    //接单员回复
    @BindView(R.id.comment_reply_ll)
    LinearLayout mReplyLl;
    //评价
    @BindView(R.id.comment_eva_ll)
    LinearLayout mEvaLl;
    //图片评介
    @BindView(R.id.pic_ll)
    LinearLayout mPicLl;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.title_name)
    TextView titleName;
    @BindView(R.id.comment_jifen_tv)
    TextView mJifenTv;
    @BindView(R.id.comment_commit_tv)
    TextView mCommitTv;
    //接单员评分
    @BindView(R.id.staff_rating)
    CustomRatingBar staffRating;
    //服务者头像
    @BindView(R.id.comment_servicer_iv)
    ImageView mServicerIv;
    //服务者信息
    @BindView(R.id.comment_servicerinfos_tv)
    TextView mServicerinfosTv;
    //评论文字
    @BindView(R.id.comment_eva_et)
    EditText mEvaEt;
    //评论图片
    @BindView(R.id.comment_first_iv)
    ImageView mFirstIv;
    @BindView(R.id.comment_second_iv)
    ImageView mSecondIv;
    @BindView(R.id.comment_third_iv)
    ImageView mThirdIv;
    @BindView(R.id.comment_fourth_iv)
    ImageView mFourthIv;
    //接单员
    String staff_id;
    /**
     * Labels of an existing review, split from Global.comment.mark and shown as plain
     * non-clickable tags.
     */
    List<String> marks = new ArrayList<String>();
    String total_price;
    //评价标签
    CommentInfos markInfos;
    /**
     * type must be read before initView, which branches on it; the intent must carry extras or
     * getExtras returns null here.
     */
    @Override
    protected void initViewOrData(@Nullable Bundle savedInstanceState) {
        type = getIntent().getExtras().getString("type");
        initView();
    }

    @Override
    protected int putLayoutId() {
        return R.layout.activity_run_comment;
    }

    /**
     * Returns the container of the back arrow as the header view for BaseActivity.
     */
    @Override
    protected View putHeadView() {
        View view = (View) titleBack.getParent();
        return view;
    }

    @Override
    protected boolean isUseButterKnife() {
        return true;
    }

    private void initView(){
        // "comment" starts a new review; any other value shows a saved one.
        if(type.equals("comment")){
            mobile = getIntent().getExtras().getString("mobile");
            face = getIntent().getExtras().getString("face");
            name = getIntent().getExtras().getString("name");
            order_id = getIntent().getExtras().getString("order_id");
            staff_id = getIntent().getExtras().getString("staff_id");
            total_price = getIntent().getExtras().getString("total_price");
            titleName.setText(R.string.评价);
            mReplyLl.setVisibility(View.GONE);
            // A server avatar is loaded only when the path ends in .png, .jpg or .jpeg; an empty
            // or other value falls back to the bundled head icon.
            if (!TextUtils.isEmpty(face) && (face.endsWith(".png") || face.endsWith(".jpg") || face.endsWith(".jpeg"))) {
                Glide.with(this).load(Api.BASE_FILE_URL + face).into(mServicerIv);
            } else {
                mServicerIv.setImageResource(R.mipmap.icon_head_servicer);
            }
            // Empty name or mobile is replaced by a placeholder, so the line always has two parts
            // separated by two spaces.
            mServicerinfosTv.setText((TextUtils.isEmpty(name)?"姓名无":name)+"  "+(TextUtils.isEmpty(mobile)?"电话无":mobile));
            //评分
            staffRating.setOnStarClickListener(new CustomRatingBar.OnStarClickListener() {
                @Override
                public void starClick(int pos) {
                    // score stays 0 until a star is tapped, and the submit branch of onClick
                    // refuses to post while it is 0.
                    score = pos;
                }
            });
            mJifenTv.setText("0");
            // The labels arrive asynchronously, so markInfos and chooseMap stay empty until this
            // request succeeds.
            requestMark("cfg/comment");
        }else {
            mBottomLl.setVisibility(View.GONE);
            titleName.setText(R.string.我的评价);
            mTipTv.setText(R.string.我对接单员的打分);
            // Unlike the branch above, this one loads the avatar only for a .png path.
            if (!Utils.isEmpty(Global.staff.face) && Global.staff.face.endsWith(".png")) {
                Glide.with(this).load(Api.BASE_FILE_URL + Global.staff.face).into(mServicerIv);
            } else {
                mServicerIv.setImageResource(R.mipmap.icon_head_servicer);
            }
            mServicerinfosTv.setText(Global.staff.name + "  " + Global.staff.mobile);
            //评论
            if (Global.comment != null) {
                // With no saved review the label, text and photo sections are hidden, leaving only
                // the staff header.
                getCommentInfos();
            } else {
                mMarkLl.setVisibility(View.GONE);
                mEvaLl.setVisibility(View.GONE);
                mPicLl.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.title_back,R.id.comment_commit_tv,R.id.comment_first_iv,R.id.comment_second_iv,
            R.id.comment_third_iv,R.id.comment_fourth_iv})
    public void onClick(View view){
        // All six clickable views arrive here through the ViewBinder and are told apart by id.
        switch (view.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.comment_commit_tv:
                // Reset first so labels from an earlier tap are not appended again.
                mark = "";
                //评语
                content = mEvaEt.getText().toString();
                // Joins the labels of the selected tags in tag order with commas. With tags a, b
                // and c, and the first and third chosen, mark becomes "a,c"; with none chosen it
                // stays empty. The loop runs only once markInfos is set, and needs a chooseMap
                // entry for every index; both are set in requestMark.
                for(int i=0 ; markInfos != null && i<markInfos.paotui.size() ; i++){
                    if(chooseMap.get(i) == true){
                        if(Utils.isEmpty(mark)){
                            mark = markInfos.paotui.get(i);
                        }else {
                            mark = mark+","+markInfos.paotui.get(i);
                        }
                    }
                }
                Log.e("+++++++++++", "mark="+mark);
                // A zero score means no star was tapped; the request is not sent and a toast is
                // shown instead.
                if(score == 0){
                    Toast.makeText(this, R.string.请先给接单员打分, Toast.LENGTH_SHORT).show();
                }else {
                    requestComment("paotui/staff_comment");
                }
                break;
            // Each slot opens the picker only when it is the next empty one: slot n (counting from
            // 0) reacts only when path holds n images. With two images held, only the third slot
            // responds, and tapping a filled slot does nothing.
            case R.id.comment_first_iv:
                if(path.size() == 0)
                    ActionSheetDialogNoTitle();
                break;
            case R.id.comment_second_iv:
                if(path.size() == 1)
                    ActionSheetDialogNoTitle();
                break;
            case R.id.comment_third_iv:
                if(path.size() == 2)
                    ActionSheetDialogNoTitle();
                break;
            case R.id.comment_fourth_iv:
                if(path.size() == 3)
                    ActionSheetDialogNoTitle();
                break;
        }
    }

    /**
     * 获取评论信息
     */
    private void getCommentInfos(){
        // The saved score is a string; empty counts as zero stars, otherwise it is parsed as the
        // star count.
        if (Utils.isEmpty(Global.comment.score)) {
            staffRating.currentStarPos = 0;
        } else {
            staffRating.currentStarPos = Integer.parseInt(Global.comment.score);
        }
        // setIndicator(true) switches the rating bar into a display state, since this mode shows a
        // finished review.
        staffRating.setIndicator(true);
        String mk = Global.comment.mark;
        // The saved labels are comma-joined, the same format the submit path builds, so splitting
        // recovers one label per tag.
        String mks [] = mk.split(",");
        for(int i = 0 ; i< mks.length ; i++){
            marks.add(mks[i]);
        }

        for (int i = 0; i < marks.size(); i++) {
            TextView tv = new TextView(this);
            tv.setText(marks.get(i));
            tv.setTextColor(getResources().getColor(R.color.third_txt_color));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(20, 20, 0, 20);
            tv.setLayoutParams(layoutParams);
            tv.setTextSize(14);
            tv.setTextColor(getResources().getColor(R.color.title_color));
            tv.setBackgroundResource(R.drawable.comment_normal);

            // Tags here get no click listener and no chooseMap entry, so they cannot be toggled.
            tv.setTag(i);
            tagList.add(tv);
            mMarkLl.addView(tv);
        }

        //评论
        mEvaEt.setEnabled(false);
        // The text box was disabled on the line above, so the saved content is shown read-only.
        mEvaEt.setText(Global.comment.content);

        // have_photo "0" hides all four slots with GONE; otherwise the size of Global.commentphoto
        // decides. Slots past the photo count are INVISIBLE and keep their space: with 2 photos,
        // slots one and two load images and slots three and four stay blank. Photos beyond the
        // fourth are not shown.
        if (Global.comment.have_photo.equals("0")) {
            //没图片
            mFirstIv.setVisibility(View.GONE);
            mSecondIv.setVisibility(View.GONE);
            mThirdIv.setVisibility(View.GONE);
            mFourthIv.setVisibility(View.GONE);
        }else if(Global.commentphoto.size() == 1){
            mFirstIv.setVisibility(View.VISIBLE);
            mSecondIv.setVisibility(View.INVISIBLE);
            mThirdIv.setVisibility(View.INVISIBLE);
            mFourthIv.setVisibility(View.INVISIBLE);
            Glide.with(this).load(Api.BASE_FILE_URL + Global.commentphoto.get(0)).into(mFirstIv);

        }else if(Global.commentphoto.size() == 2){
            mFirstIv.setVisibility(View.VISIBLE);
            mSecondIv.setVisibility(View.VISIBLE);
            mThirdIv.setVisibility(View.INVISIBLE);
            mFourthIv.setVisibility(View.INVISIBLE);
            Glide.with(this).load(Api.BASE_FILE_URL + Global.commentphoto.get(0)).into(mFirstIv);
            Glide.with(this).load(Api.BASE_FILE_URL + Global.commentphoto.get(1)).into(mSecondIv);
        }else if(Global.commentphoto.size() == 3){
            mFirstIv.setVisibility(View.VISIBLE);
            mSecondIv.setVisibility(View.VISIBLE);
            mThirdIv.setVisibility(View.VISIBLE);
            mFourthIv.setVisibility(View.INVISIBLE);
            Glide.with(this).load(Api.BASE_FILE_URL + Global.commentphoto.get(0)).into(mFirstIv);
            Glide.with(this).load(Api.BASE_FILE_URL + Global.commentphoto.get(1)).into(mSecondIv);
            Glide.with(this).load(Api.BASE_FILE_URL + Global.commentphoto.get(2)).into(mThirdIv);
        }else if(Global.commentphoto.size() >= 4){
            mFirstIv.setVisibility(View.VISIBLE);
            mSecondIv.setVisibility(View.VISIBLE);
            mThirdIv.setVisibility(View.VISIBLE);
            mFourthIv.setVisibility(View.VISIBLE);
            Glide.with(this).load(Api.BASE_FILE_URL + Global.commentphoto.get(0)).into(mFirstIv);
            Glide.with(this).load(Api.BASE_FILE_URL + Global.commentphoto.get(1)).into(mSecondIv);
            Glide.with(this).load(Api.BASE_FILE_URL + Global.commentphoto.get(2)).into(mThirdIv);
            Glide.with(this).load(Api.BASE_FILE_URL + Global.commentphoto.get(3)).into(mFourthIv);
        }
        //回复
        if (Utils.isEmpty(Global.comment.reply)) {
            //没回复揍把它隐藏了
            mReplyLl.setVisibility(View.GONE);
        } else {
            // The reply line is the resource prefix followed by the reply text, and the span below
            // colors it.
            mReplyLl.setVisibility(View.VISIBLE);
            mReplyTv.setText(getString(R.string.接单员回复) + Global.comment.reply);
            SpannableStringBuilder builder = new SpannableStringBuilder(mReplyTv.getText().toString());
            //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
            ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
            // Colors characters 0 through 5 of the combined text blue; SPAN_EXCLUSIVE_EXCLUSIVE
            // keeps the span from growing over text inserted at either edge.
            builder.setSpan(blueSpan, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mReplyTv.setText(builder);
            // reply_time is passed to Utils.convertDate and shown in the year-month-day
            // hour:minute pattern.
            mReplyTimeTv.setText(Utils.convertDate(Global.comment.reply_time, "yyyy-MM-dd HH:mm"));
        }
    }

    /**
     * 提交评论
     */
    private void requestComment(String api){
        // Built with this activity as its HttpCycleContext.
        final RequestParams params = new RequestParams(this);

        // Fields go into one JSON object sent as the form part "data"; score is the star count and
        // mark holds the comma-joined labels, empty when none were chosen.
        JSONObject obj = new JSONObject();
        try {
            obj.put("order_id",order_id);
            obj.put("score",score);
            obj.put("content",content);
            obj.put("mark",mark);
        }catch (JSONException e){
            e.printStackTrace();
        }

        String data = obj.toString();
        params.addFormDataPart("data", data);
        if (path.size() != 0) {
            for (int i = 0; i < path.size(); i++) {
                String picPath = path.get(i);
                // Files are sent as photo1, photo2 and so on, in pick order, beside the JSON
                // "data" part: compressed copies, the picked files left as they are.
                params.addFormDataPart("photo" + (i + 1), Utils.compressedCopy(picPath, "comment" + i + "_"));
            }
        }
        // On success the user sees a toast and is sent to RunOrderActivity, and this screen
        // finishes so back does not return to the form.
        HttpRequestUtil.post(api, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try {
                    Toast.makeText(RunCommentActivity.this, "评价成功！", Toast.LENGTH_SHORT).show();
                    //跳到我的跑腿订单
                    Intent intent = new Intent();
                    intent.setClass(RunCommentActivity.this,RunOrderActivity.class);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.saveCrashInfo2File(e);
                }
            }

            // A failed post leaves the screen as it is, with score, text, labels and images kept,
            // so the user can tap submit again.
            @Override
            public void onFailure(int errorCode, String msg) {

            }
        });
    }

    /**
     * 标签
     */
    private void requestMark(String api) {
        // The label request carries an empty JSON object as its data.
        JSONObject obj = new JSONObject();
        String data = obj.toString();
        HttpRequestUtil.httpRequest(api,data,new HttpRequestCallback() {
            @Override
            public void onSuccess(JHResponse response) {
                try{
                    // markInfos is set before the views are built, and the submit loop in onClick
                    // uses it to turn chooseMap indexes back into label text.
                    markInfos = response.data.comment;

                    for(int i = 0;i<markInfos.paotui.size();i++){
                        TextView tv = new TextView(RunCommentActivity.this);
                        tv.setText(markInfos.paotui.get(i));
                        tv.setTextColor(getResources().getColor(R.color.third_txt_color));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(20, 20, 0, 20);
                        tv.setLayoutParams(layoutParams);
                        tv.setTextSize(14);
                        tv.setTextColor(getResources().getColor(R.color.title_color));
                        tv.setBackgroundResource(R.drawable.comment_normal);

                        // Index i is the key in chooseMap, the tag on the view and the position in
                        // tagList, which keeps the three in step.
                        chooseMap.put(i,false);
                        tv.setTag(i);
                        tagList.add(tv);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tag set when the view was built gives the index to look up
                                // in chooseMap and tagList.
                                int pos = (int)v.getTag();
                                // Toggles the label: a selected one goes back to normal color and
                                // background, an unselected one takes the theme color and the
                                // selected background, and the map is updated to match.
                                if (chooseMap.get(pos) == true){
                                    tagList.get(pos).setTextColor(getResources().getColor(R.color.title_color));
                                    tagList.get(pos).setBackgroundResource(R.drawable.comment_normal);
                                    chooseMap.put(pos,false);
                                }else{
                                    tagList.get(pos).setTextColor(getResources().getColor(R.color.colorTheme));
                                    tagList.get(pos).setBackgroundResource(R.drawable.comment_selected);
                                    chooseMap.put(pos,true);
                                }
                            }
                        });
                        // Views are added in index order, so the on-screen order matches the comma
                        // order of mark on submit.
                        mMarkLl.addView(tv);
                    }

                }catch (Exception e){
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
     * dialog
     */
    private void ActionSheetDialogNoTitle() {
        //上下文
        Context mContext = RunCommentActivity.this;
        // The window's decor view is passed to the dialog along with the two option labels.
        final View view= getWindow().getDecorView();

        final String[] stringItems = {getString(R.string.拍照),getString(R.string.从相册选择)};
        final ActionSheetDialog dialog = new ActionSheetDialog(mContext, stringItems, view);
        dialog.isTitleShow(false).show();

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the camera option, any other position the gallery.
                if(position == 0){
                    //拍照
                    Intent cameraI = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    startActivityForResult(cameraI, CAPTURE_IMAGE);
                }else {
                    // The picker allows up to four images per pick; onActivityResult still stops
                    // adding once path holds four.
                    MultiImageSelector.create()
                            .multi() // 多选模式
                            .count(4) // 最大选择图片数量
                            .start(RunCommentActivity.this, REQUEST_IMAGE);
                }
                // Dismissed after either choice, so the dialog is not left open behind the camera
                // or picker.
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == CAPTURE_IMAGE){
            //拍照
            if (resultCode == RESULT_OK && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {

                // With no output file given, the camera result carries a small Bitmap in the
                // "data" extra, which is what gets saved here.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                // 定义输出流
                FileOutputStream fileOutputStream = null;
                String filename = null;
                // Creates the output directory on first use so the FileOutputStream below can open
                // the file.
                File fileDir = new File(Api.FILE_PATH);
                if (!fileDir.isDirectory()) {
                    fileDir.mkdirs();
                }
                // The capture is always written to the same file name, so each new capture
                // replaces the previous file.
                filename = Api.FILE_PATH + "report" + ".png";
                try {
                    fileOutputStream = new FileOutputStream(filename);
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    // A capture replaces any earlier selection: path ends up holding this one
                    // file.
                    path.clear();
                    path.add(filename);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return;
                } finally {
                    try {
                        if (fileOutputStream != null) {
                            fileOutputStream.flush();
                            fileOutputStream.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Only the first slot shows the capture; the other three stay INVISIBLE.
                mFirstIv.setVisibility(View.VISIBLE);
                mSecondIv.setVisibility(View.INVISIBLE);
                mThirdIv.setVisibility(View.INVISIBLE);
                mFourthIv.setVisibility(View.INVISIBLE);
                final RequestManager glide = Glide.with(this);
                glide.load(new File(filename)).into(mFirstIv);

            }
        }else if( requestCode == REQUEST_IMAGE && resultCode == RESULT_OK){
            // Each selected path is added only while path holds fewer than four, so a second pick
            // fills only the slots left.
            for(int i = 0 ; i <data.getStringArrayListExtra("select_result").size() ; i++){
                // Paths are added while fewer than four are held, so the list never grows past
                // the four image slots that requestComment uploads.
                if(path.size()<4){
                    path.add(data.getStringArrayListExtra("select_result").get(i));
                }
            }
            // Shows one more slot than there are images, so the next empty slot is tappable: with
            // 1 image, slots one and two are visible and slot two opens the picker. With 3 images
            // all four show, and with 4 all four hold pictures.
            if(path.size() == 1){
                mFirstIv.setVisibility(View.VISIBLE);
                mSecondIv.setVisibility(View.VISIBLE);
                mThirdIv.setVisibility(View.INVISIBLE);
                mFourthIv.setVisibility(View.INVISIBLE);
                final RequestManager glide = Glide.with(this);
                glide.load(new File(path.get(0))).into(mFirstIv);
            }else if(path.size() == 2){
                mFirstIv.setVisibility(View.VISIBLE);
                mSecondIv.setVisibility(View.VISIBLE);
                mThirdIv.setVisibility(View.VISIBLE);
                mFourthIv.setVisibility(View.INVISIBLE);
                final RequestManager glide = Glide.with(this);
                glide.load(new File(path.get(0))).into(mFirstIv);
                glide.load(new File(path.get(1))).into(mSecondIv);
            }else if(path.size() == 3){
                mFirstIv.setVisibility(View.VISIBLE);
                mSecondIv.setVisibility(View.VISIBLE);
                mThirdIv.setVisibility(View.VISIBLE);
                mFourthIv.setVisibility(View.VISIBLE);
                final RequestManager glide = Glide.with(this);
                glide.load(new File(path.get(0))).into(mFirstIv);
                glide.load(new File(path.get(1))).into(mSecondIv);
                glide.load(new File(path.get(2))).into(mThirdIv);
            }else if(path.size() >= 4){
                mFirstIv.setVisibility(View.VISIBLE);
                mSecondIv.setVisibility(View.VISIBLE);
                mThirdIv.setVisibility(View.VISIBLE);
                mFourthIv.setVisibility(View.VISIBLE);
                final RequestManager glide = Glide.with(this);
                glide.load(new File(path.get(0))).into(mFirstIv);
                glide.load(new File(path.get(1))).into(mSecondIv);
                glide.load(new File(path.get(2))).into(mThirdIv);
                glide.load(new File(path.get(3))).into(mFourthIv);
            }
        }
    }

    /**
     * Supplies the task key for this HttpCycleContext, which is null here.
     */
    @Override
    public String getHttpTaskKey() {
        return null;
    }
}
