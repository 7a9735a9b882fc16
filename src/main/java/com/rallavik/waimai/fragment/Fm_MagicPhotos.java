/*
 * Shows a three-column grid of photos for one cloud record: it loads the existing photos from the
 * server and lets the user add local pictures, caption them and delete them. initData reads the
 * fragment arguments, then initPhotoData fetches the list, and initAdapter builds the grid,
 * appending an add tile whose img_id is "-1" unless the fragment is show-only. Picked images come
 * back through onActivityResult and are inserted before that tile with img_id and hanImgType both
 * "0", which is how getUpLoadData finds them later. Every path edits mRecvPhotoData, the same list
 * the adapter renders.
 */
package com.rallavik.waimai.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.rallavik.waimai.R;
import com.rallavik.waimai.activity.AvViewPagerPhoto;
import com.rallavik.waimai.listener.HcmCallBack;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.JSRE_NEW;
import com.rallavik.waimai.model.JSRE_Photos4RegsYLHPay;
import com.rallavik.waimai.model.JSR_NEW;
import com.rallavik.waimai.util.ProgressDialogUtil;
import com.rallavik.waimai.util.ToastUtil;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.BaseApplication;
import com.rallavik.waimai.widget.GridSpacingItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.json.JSONObject;

public class Fm_MagicPhotos extends BaseLazyFragment{


    /**
     * Filled by Fm_MagicPhotos$$ViewBinder and set to null on unbind, so it can only be used
     * between those two calls.
     */
    @BindView(R.id.hcm_recv_magic_photos)
    RecyclerView mRecvPhoto;
    /**
     * Sent as cloud_id when loading; when it is empty no load happens at all.
     */
    private String mStr4YLHID;
    private CommonAdapter<JSRE_Photos4RegsYLHPay> mRecvPhotoAdapter;
    /**
     * Backing list shared with the adapter; outside show-only mode the add tile is appended as its
     * last entry.
     */
    private List<JSRE_Photos4RegsYLHPay> mRecvPhotoData;
    private String mStr4ApiType;
    private int mPosition4ItemClick;
    /**
     * 添加图片最大张数
     */
    private int mPhotoSelectCount = 9;
    private String select_path;
    /**
     * Show-only mode: no add tile is added and delete buttons are hidden.
     */
    private boolean isJust4show;

    @Override
    protected boolean useImmersionBar() {
        return false;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fm_magic_photos;
    }


    /**
     * Collects entries picked on this device that are not yet on the server, marked by img_id "0"
     * and hanImgType "0"; the add tile ("-1") and loaded server images fail this test. Returns a
     * new list, empty when nothing has loaded, but it holds the same item objects, so captions
     * typed later still show in them.
     */
    public List<JSRE_Photos4RegsYLHPay> getUpLoadData(){

        List<JSRE_Photos4RegsYLHPay> upImgs;
        if(mRecvPhotoData==null || mRecvPhotoData.size()<1){
            upImgs = new ArrayList<>();
        }else{
            upImgs = new ArrayList();
            for(int i=0;i<mRecvPhotoData.size();i++){
                JSRE_Photos4RegsYLHPay tmpUpImg = mRecvPhotoData.get(i);
                if (TextUtils.equals(tmpUpImg.img_id, "0") && TextUtils.equals(tmpUpImg.hanImgType, "0")) {
                    upImgs.add(tmpUpImg);
                }
            }
        }
        return upImgs;
    }
    /**
     * For callers that change items from outside the fragment; it does nothing before the adapter
     * exists.
     */
    public void notifyPhotoAdapter(){
       if(mRecvPhotoAdapter != null){
           mRecvPhotoAdapter.notifyDataSetChanged();
       }
    }
    @Override
    protected void initData() {
        // Expects the arguments ylh_id, type and justshow; they must be read before initPhotoData,
        // which uses them.
        Bundle bd = getArguments();
        mStr4YLHID = bd.getString("ylh_id");
        mStr4ApiType = bd.getString("type");
        isJust4show = bd.getBoolean("justshow");
        initPhotoData();
        // The three columns here match the span count given to the spacing decoration; the two
        // spacing values are converted from dp to px.
        mRecvPhoto.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRecvPhoto.setItemAnimator(new DefaultItemAnimator());
        mRecvPhoto.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dip2px(mActivity, 7), Utils.dip2px(mActivity, 20), false));


    }
    private void initPhotoData() {
        // With no id nothing is requested and initAdapter never runs, so the grid gets no adapter
        // and no add tile.
        if (!TextUtils.isEmpty(mStr4YLHID)) {
            if (TextUtils.isEmpty(mStr4ApiType)) {
                ToastUtil.show("相册类型为空，请重新打开");
            } else {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("cloud_id", mStr4YLHID);
                    obj.put("type", mStr4ApiType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posts cloud_id and type as JSON; the progress dialog is shown from onStart until
                // onFinish.
                OkGo.<JSR_NEW<List<JSRE_Photos4RegsYLHPay>>>post(Api.BASE_URL_NEW + "/api/cloud/get_img/v2")
                        .upJson(obj)
                        .execute(new HcmCallBack<List<JSRE_Photos4RegsYLHPay>>() {
                            @Override
                            public void onHcmSuccess(com.lzy.okgo.model.Response<JSR_NEW<List<JSRE_Photos4RegsYLHPay>>> response) {
                                // dat may be null; initAdapter then starts from an empty list.
                                mRecvPhotoData = response.body().dat;
                                initAdapter();
                            }

                            @Override
                            public void onStart(Request<JSR_NEW<List<JSRE_Photos4RegsYLHPay>>, ? extends Request> request) {
                                ProgressDialogUtil.showProgressDialog(mActivity);
                            }

                            @Override
                            public void onFinish() {
                                ProgressDialogUtil.dismiss();
                            }

                            // These two overrides tell HcmCallBack that dat is a list of
                            // JSRE_Photos4RegsYLHPay.
                            @Override
                            protected boolean isArray() {
                                return true;
                            }

                            @Override
                            protected Class putConvertClass() {
                                return JSRE_Photos4RegsYLHPay.class;
                            }
                        });
            }
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        // 7777 is the request code passed to MultiImageSelector in the add tile's click handler.
        if (resultCode == Activity.RESULT_OK && requestCode == 7777) {
            //获取返回的图片列表
            Utils.syso("postion : " + mPosition4ItemClick);
            if (mRecvPhotoData.size() >= mPosition4ItemClick) {
                // select_result holds the chosen file paths.
                ArrayList<String> path = data.getStringArrayListExtra("select_result");//所有的photo列表
                Utils.syso("oreo image path " + select_path);
                // Each path is inserted at size-1, just before the add tile. For [A, +] and paths
                // [p1, p2]: p2 goes to index 1, giving [A, p2, +], then p1 goes to index 2, giving
                // [A, p2, p1, +].
                for (int i = path.size() - 1; i >= 0; i--) {
                    String pathStr = path.get(i);
                    JSRE_Photos4RegsYLHPay tmpData4Add = new JSRE_Photos4RegsYLHPay();
                    // img_id "0" with hanImgType "0" marks a local image that is not uploaded:
                    // getUpLoadData selects on it, convert loads it from a File, and removeImg
                    // drops it without a server call.
                    tmpData4Add.img_id = "0";
                    tmpData4Add.type = mStr4ApiType;
                    tmpData4Add.hanImgType = "0";
                    tmpData4Add.img_url = pathStr;
                    int index = mRecvPhotoData.size() - 1;
                    // An empty list gives -1, which is clamped to 0 so that add does not throw.
                    if (index < 0) {
                        index = 0;
                    }
                    mRecvPhotoData.add(index, tmpData4Add);
                }
                // A full refresh is needed because several rows shift; the grid then scrolls to
                // the last entry, which is the add tile when one exists.
                if (mRecvPhotoAdapter != null) {
                    mRecvPhotoAdapter.notifyDataSetChanged();
                    mRecvPhoto.smoothScrollToPosition(mRecvPhotoData.size() - 1);
                }

            }

        }
    }
    private void addItem() {
        JSRE_Photos4RegsYLHPay tmpData4Add = new JSRE_Photos4RegsYLHPay();
        tmpData4Add.img_id = "-1";
        tmpData4Add.type = mStr4ApiType;
        mRecvPhotoData.add(tmpData4Add);
        mRecvPhotoAdapter.notifyItemChanged(mRecvPhotoData.size()-1);
        mRecvPhoto.smoothScrollToPosition(mRecvPhotoData.size()-1);
    }

    /**
     * Runs once per successful load. A null result becomes an empty list, and then the add tile is
     * appended unless the fragment is show-only, so the tile sits after all server images. The
     * first call creates the adapter over mRecvPhotoData itself; later calls only refresh it.
     */
    private void initAdapter() {


        if (mRecvPhotoData == null) {
            mRecvPhotoData = new ArrayList<>();
        }
        if (!isJust4show) {
            //末尾的添加按钮
            JSRE_Photos4RegsYLHPay tmpData4Add = new JSRE_Photos4RegsYLHPay();
            tmpData4Add.img_id = "-1";
            tmpData4Add.type = mStr4ApiType;
            mRecvPhotoData.add(tmpData4Add);
        }
        if (mRecvPhotoAdapter == null) {
            mRecvPhotoAdapter = new CommonAdapter<JSRE_Photos4RegsYLHPay>(mActivity, R.layout.adapter_magicphotos, mRecvPhotoData) {
                @Override
                protected void convert(final ViewHolder holder, final JSRE_Photos4RegsYLHPay jsre_new, final int position) {
                    // Reads the item from mRecvPhotoData by position; the click listeners below
                    // also capture this position, which is why removals must rebind the rows after
                    // them.
                    final JSRE_Photos4RegsYLHPay tmpData = mRecvPhotoData.get(position);
                    Utils.syso(" adaper convert poi :" + position + " imgUrl : " + tmpData.img_url);
                    ImageView addIv = holder.getView(R.id.hcm_image);
                    // The add tile has no caption or delete button. Tapping it asks for camera and
                    // storage permission and, if granted, opens the multi-picker for up to
                    // mPhotoSelectCount images with request code 7777.
                    if (TextUtils.equals(tmpData.img_id, "-1")) {
                        addIv.setImageResource(R.mipmap.hcm_icon_addbox4shopreg);
                        holder.getView(R.id.hcm_desc).setVisibility(View.GONE);
                        holder.getView(R.id.hcm_delete).setVisibility(View.GONE);
                        holder.setOnClickListener(R.id.hcm_image, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                 new RxPermissions(mActivity).
                                        request(Manifest.permission.CAMERA
                                                , Manifest.permission.READ_EXTERNAL_STORAGE)
                                        .subscribe(new Consumer<Boolean>() {
                                            @Override
                                            public void accept(Boolean aBoolean) throws Exception {

                                                if (aBoolean) {
                                                    MultiImageSelector.create().
                                                            count(mPhotoSelectCount).
                                                            multi().
                                                            start(Fm_MagicPhotos.this, 7777);
                                                } else {
                                                    ToastUtil.show(BaseApplication.context, "请允许【拍照-相册,读存储】权限");
                                                }

                                            }

                                        });

                            }

                        });
                    } else {
                        holder.setOnClickListener(R.id.hcm_image, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Clears the previous hand-off, then stores the images and the
                                // tapped position under photoview_imgs and photoview_select before
                                // starting AvViewPagerPhoto.
                                Hawk.delete("photoview_imgs");
                                Hawk.delete("photoview_select");
                                // Outside show-only mode the last entry is the add tile, so
                                // subList(0, size-1) drops it; the other images keep their
                                // indices, so the stored position still points at the tapped one.
                                if(!isJust4show){
                                    //不含末尾的添加按钮
                                    Hawk.put("photoview_imgs", mRecvPhotoData.subList(0,mRecvPhotoData.size()-1));
                                }else {
                                    Hawk.put("photoview_imgs", mRecvPhotoData);
                                }
                                Hawk.put("photoview_select", position);
                                startActivity(new Intent(mActivity, AvViewPagerPhoto.class));
                            }
                        });
                        EditText tvDesc = holder.getView(R.id.hcm_desc);
                        tvDesc.setVisibility(View.VISIBLE);
                        if(!isJust4show){
                            holder.getView(R.id.hcm_delete).setVisibility(View.VISIBLE);
                        }else {
                            holder.getView(R.id.hcm_delete).setVisibility(View.GONE);
                        }
                        holder.setOnClickListener(R.id.hcm_delete, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                removeImg(position);

                            }
                        });
                        // Rows are recycled, so the previous item's watcher, kept in the view's
                        // tag, is removed first; otherwise setText below and later typing would
                        // overwrite that earlier item's title.
                        if (tvDesc.getTag() instanceof TextWatcher) {
                            tvDesc.removeTextChangedListener((TextWatcher) tvDesc.getTag());
                        }
                        // The field is refilled on each bind; typed text is kept in
                        // tmpData.title.
                        if (TextUtils.equals(tmpData.hanImgType, "0")) {
                            //本地图片
                            Glide.with(mActivity).load(new File(tmpData.img_url)).override(400, 400).into(addIv);
                            tvDesc.setEnabled(true);
                            tvDesc.setText(tmpData.title);
                        } else {
                            // Server images have read-only captions; an empty title is shown as a
                            // single space.
                            tvDesc.setEnabled(false);
                            tvDesc.setText(TextUtils.isEmpty(tmpData.title)?" ":tmpData.title);
                            // For uploadOk entries, Api.qiniu_host is prefixed to img_url; other
                            // entries load img_url as it is.
                            if(tmpData.uploadOk){
                                //接口请求的图片
                                Glide.with(mActivity).load(Api.qiniu_host + tmpData.img_url).override(400, 400).into(addIv);
                            }else {
                                Glide.with(mActivity).load(tmpData.img_url).override(400, 400).into(addIv);
                            }
                        }
                        TextWatcher watcher = new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {

                                // Every edit is written back into the item, so captions survive
                                // recycling and are carried by the items getUpLoadData returns.
                                if (TextUtils.isEmpty(editable.toString())) {
                                    tmpData.title = "";
                                } else {
                                    tmpData.title = editable.toString();
                                }
                            }
                        };
                        // The watcher is attached after setText so the text just set is not echoed
                        // back, and it is tagged so the next bind can remove it.
                        tvDesc.addTextChangedListener(watcher);
                        tvDesc.setTag(watcher);
                    }
                }
                @Override
                public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    ViewHolder tmp = super.onCreateViewHolder(parent, viewType);
                    // Passes each new row view to AutoUtils.autoSize before returning it.
                    AutoUtils.autoSize(tmp.getConvertView());
                    return tmp;
                }
            };
            if (mRecvPhotoAdapter != null && mRecvPhoto != null) {
                mRecvPhoto.setAdapter(mRecvPhotoAdapter);
            }
        } else {
            mRecvPhotoAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Removes and animates the row, then, unless it was the last row, marks every later row as
     * changed so they rebind with their new positions. Example: removing index 1 from 4 items
     * leaves 3 and refreshes the range (1, 2).
     */
    private void removeItemFromAdapter(int position) {
        mRecvPhotoData.remove(position);
        mRecvPhotoAdapter.notifyItemRemoved(position);
        if(position != mRecvPhotoData.size()) {
            mRecvPhotoAdapter.notifyItemRangeChanged(position,mRecvPhotoData.size() - position);
        }
    }


    /**
     * 删除图片
     */
    private void removeImg(final int position) {
        // Items with img_id "0" exist only on this device and are dropped at once; the others are
        // deleted on the server first.
        final JSRE_Photos4RegsYLHPay removeData = mRecvPhotoData.get(position);
        if (TextUtils.equals("0", removeData.img_id)) {
            removeItemFromAdapter(position);
        } else {
            JSONObject obj = new JSONObject();
            try {
                obj.put("img_id", removeData.img_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Tagged with this fragment so OkGo can cancel it by that tag; on success the server's
            // message is shown as a toast.
            OkGo.<JSR_NEW<JSRE_NEW>>post(Api.BASE_URL_NEW + "/api/cloud/del_img/v2")
                    .tag(this)
                    .upJson(obj)
                    .execute(new HcmCallBack<JSRE_NEW>() {
                        @Override
                        public void onHcmSuccess(com.lzy.okgo.model.Response<JSR_NEW<JSRE_NEW>> response) {
                            ToastUtil.show(response.body().msg);
                            // The grid row is removed only here, so it stays in place while the
                            // request runs.
                            removeItemFromAdapter(position);
                        }

                        @Override
                        public void onStart(Request<JSR_NEW<JSRE_NEW>, ? extends Request> request) {
                            ProgressDialogUtil.showProgressDialog(mActivity);
                        }

                        @Override
                        public void onFinish() {
                            ProgressDialogUtil.dismiss();
                        }

                    });
        }
    }



}
