/*
 * Turns each WaiMaiItems review into a row. setItems only stores the list, so the caller refreshes
 * the view afterwards. getView loads the face from Api.BASE_FILE_URL plus the item's face path
 * with Glide, formats dateline as yyyy-MM-dd, converts the score with Utils.toFloat for the
 * RatingBar and builds a fresh ShowPicAdapter for the photo grid on every bind. Because rows are
 * recycled, every view, including the visibility of the grid and of the reply, is set on each
 * call.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Api;
import com.rallavik.waimai.model.WaiMaiItems;
import com.rallavik.waimai.util.Utils;
import com.rallavik.waimai.widget.RatingBar;

import java.util.List;

/**
 * Shop review rows: the reviewer's face and name, the time, the score as stars, the text, the
 * photos and the shop's reply (hidden when there is none).
 */
public class CommentItemAdapter extends BaseAdapter {
    private Context context;
    private List<WaiMaiItems> items;

    public CommentItemAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<WaiMaiItems> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_comment_item, viewGroup, false);
        }
        WaiMaiItems item = items.get(i);
        // If the face fails to load, Glide shows the icon_head image instead.
        Glide.with(context)
                .load(Api.BASE_FILE_URL + item.face)
                .error(R.mipmap.icon_head)
                .into((ImageView) view.findViewById(R.id.comment_face));
        ((TextView) view.findViewById(R.id.comment_name)).setText(item.nickname);
        ((TextView) view.findViewById(R.id.comment_date)).setText(Utils.convertDate(item.dateline, "yyyy-MM-dd"));
        ((RatingBar) view.findViewById(R.id.comment_star)).setStar(Utils.toFloat(item.score));
        ((TextView) view.findViewById(R.id.comment_content)).setText(item.content);
        GridView pics = (GridView) view.findViewById(R.id.comment_pics);
        // A new ShowPicAdapter on each bind means a recycled row never shows an earlier review's
        // photos.
        ShowPicAdapter picAdapter = new ShowPicAdapter(context);
        picAdapter.setItems(item.photo);
        // The photo grid must not take the row's touches.
        pics.setEnabled(false);
        pics.setAdapter(picAdapter);
        // The grid is hidden when there are no photos, whether the list is null or empty.
        pics.setVisibility(item.photo == null || item.photo.isEmpty() ? View.GONE : View.VISIBLE);
        TextView reply = (TextView) view.findViewById(R.id.comment_reply);
        // Visibility is set in both branches, because a recycled row may have hidden the reply for
        // an earlier review.
        if (TextUtils.isEmpty(item.reply)) {
            reply.setVisibility(View.GONE);
        } else {
            reply.setVisibility(View.VISIBLE);
            // The reply is prefixed with the 商家 string and a full-width colon.
            reply.setText(context.getString(R.string.商家) + "：" + item.reply);
        }
        return view;
    }
}
