package com.rallavik.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.model.ShopCateChildrens;
import com.rallavik.waimai.util.Utils;

import java.util.List;

/**
 * Child categories of the chosen parent in the category popup of AvClassifyShop. The child whose
 * cate_id equals the id set last is highlighted.
 */
public class ClassifyPopRightAdapter extends BaseAdapter {
    private Context context;
    private List<ShopCateChildrens> data;
    private int id = -1;

    public ClassifyPopRightAdapter(Context context) {
        this.context = context;
    }

    /**
     * A parent without children passes null, which shows an empty list.
     */
    public void setData(List<ShopCateChildrens> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setId(int id) {
        this.id = id;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_text_item, viewGroup, false);
        }
        TextView tv = (TextView) view;
        tv.setText(data.get(i).title);
        tv.setTextColor(context.getResources().getColor(
                Utils.toInt(data.get(i).cate_id) == id ? R.color.list_check : R.color.second_txt_color));
        return view;
    }
}
