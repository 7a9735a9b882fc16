/*
 * Feeds a list of choices to a list view, one row per option with an icon, a name and a check mark
 * on the selected row. With type 2 the rows come from the Items list and show titles without
 * icons. Otherwise they come from the parallel name and icon lists set by setData. The selected
 * row is the stored position, which starts at 0.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Items;

import java.util.ArrayList;
import java.util.List;

public class OrderByPopAdapter extends BaseAdapter {
    List<String> nameData = new ArrayList<>();
    List<Integer> imgData = new ArrayList<>();
    Context context;
    /**
     * Index of the row drawn as selected. setPosition does not refresh the list, so callers notify
     * the adapter after changing it.
     */
    int position;
    int type;
    private List<Items> items;
    public OrderByPopAdapter(Context context) {
        this.context = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setItems(List<Items> items) {
        this.items = items;
    }

    public void setData(List<String> nameData, List<Integer> imgData) {
        this.nameData = nameData;
        this.imgData = imgData;
        notifyDataSetChanged();
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public int getCount() {

        if (type==2){//自定义分类
                  // A null item list gives zero rows, so getItem and getView are never asked to
                  // read it.
                  return items==null?0:items.size();
        }else {
            // Row count follows the name list, so imgData must have at least as many entries.
            return nameData.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (type ==2){
            return items.get(position);
        }
        return nameData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated once, and later binds reuse the holder stored in the view's tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_choose_orderby, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (type==2){//自定义分类 将图标隐藏掉
            viewHolder.orderbyImg.setVisibility(View.GONE);
            viewHolder.orderbyName.setText(items.get(position).title);
        }else {
            viewHolder.orderbyImg.setImageResource(imgData.get(position));
            viewHolder.orderbyName.setText(nameData.get(position));
        }

        // Both branches set visibility and color, so a recycled row never keeps the selected look
        // of another position.
        if (this.position == position) {
            viewHolder.selected.setVisibility(View.VISIBLE);
            viewHolder.orderbyName.setTextColor(context.getResources().getColor(R.color.list_check));
        } else {
            viewHolder.selected.setVisibility(View.GONE);
            viewHolder.orderbyName.setTextColor(context.getResources().getColor(R.color.second_txt_color));
        }

        return view;
    }

    static class ViewHolder {
        @BindView(R.id.orderby_img)
        ImageView orderbyImg;
        @BindView(R.id.orderby_name)
        TextView orderbyName;
        @BindView(R.id.selected)
        ImageView selected;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
