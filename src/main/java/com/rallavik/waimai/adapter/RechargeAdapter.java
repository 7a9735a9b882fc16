/*
 * Shows a single-choice list of recharge options with a radio icon per row. Type 1 rows show only
 * the strings from infos, and type 2 rows show a title and icon from parallel arrays with the tip
 * hidden. current_pos names the row drawn as checked, and states records a checked flag per row
 * under its position as a String. A row click reports the position to the OnRechargeListener,
 * marks it in states and redraws.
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RechargeAdapter extends BaseAdapter {

    private Context context;
    List<String> infos;
    String[] titles;
    int[] imags;
    String[] tips;
    int type;
    /**
     * Row drawn as checked. It starts at 0, and cancelAllSelect sets it to -1 so that no row
     * matches.
     */
    public int current_pos;
    public RechargeAdapter(Context context,OnRechargeListener rechargeListener) {
        this.context = context;
        this.rechargeListener = rechargeListener;
    }
    public void setInfos(List<String> infos) {
        this.infos = infos;
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }
    public void setImags(int[] imags) {
        this.imags = imags;
    }
    public void setTips(String[] tips) {
        this.tips = tips;
    }
    public void setType(int type) {
        this.type = type;
    }
    /**
     * Keys are positions turned into Strings, e.g. row 3 is "3"; a key only appears after that row
     * has been drawn.
     */
    public HashMap<String,Boolean> states=new HashMap<>();//单选的状态集合
    @Override
    public int getCount() {
        if (type == 1) {
            return infos == null ? 0 : infos.size();
        }else {
            // Any type other than 1 counts rows from titles, so in type 2 tips and imags need at
            // least as many entries.
            return titles == null ? 0 : titles.length;
        }
    }

    @Override
    public Object getItem(int position) {
        if (type ==1) {
            return infos.get(position);
        }else {
            return titles[position];
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        RechargeAdapter.ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.adapter_recharge, null);

            viewHolder = new RechargeAdapter.ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (type ==1 ) {
            viewHolder.mTitleTv.setText(infos.get(position));
            viewHolder.mPicIv.setVisibility(View.GONE);
        }
        if (type ==2 ) {
            viewHolder.mTipTv.setVisibility(View.GONE);
            viewHolder.mTitleTv.setText(titles[position]);
            viewHolder.mTipTv.setText(tips[position]);
            viewHolder.mPicIv.setImageResource(imags[position]);
        }
        final ImageView radio=viewHolder.mChooseRb;
        // The radio's tag is set on every bind, so a recycled row's click reports the position it
        // shows now.
        viewHolder.mChooseRb.setTag(position);
        // Drawing the preselected row rewrites states so that only it is checked; every other
        // row is drawn unchecked below.
        if (  current_pos ==position){
            // Only values of existing keys are replaced while iterating, which leaves the key set
            // unchanged during the loop.
            for(Object obj:states.keySet()){
                states.put(""+obj,false);
            }
            states.put(""+position,true);
            radio.setImageResource(R.mipmap.radio_checked);
        }
       view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the radio tag set during this row's latest bind.
                ViewHolder tempHolder= (ViewHolder) v.getTag();

                Integer itemTag = (Integer) tempHolder.mChooseRb.getTag();
                // rechargeListener must be set. The listener hears the position before states and
                // the icon change, and notifyDataSetChanged then redraws every row.
                rechargeListener.selectePosition(itemTag);
                for(Object obj:states.keySet()){
                    states.put(""+obj,false);
                }
                states.put(""+itemTag,true);
                radio.setImageResource(R.mipmap.radio_checked);
                notifyDataSetChanged();
            }
        });

        // Rows other than the preselected one are recorded as false and get the unchecked icon,
        // which resets recycled radios.
        if(current_pos != position){
            states.put(String.valueOf(position), false);
            radio.setImageResource(R.mipmap.radio_unchecked);
        }
        return view;
    }
    /**
     * Clears every flag and sets current_pos to -1, so the redraw shows all rows unchecked.
     */
    public void cancelAllSelect() {
        for(String key:states.keySet()){
            states.put(key,false);
        }
        current_pos = -1;
        notifyDataSetChanged();
    }
    /**
     * With infos null or empty nothing happens. Otherwise infos is replaced by a new list with the
     * same strings, so later changes to the caller's list no longer reach the adapter, and the
     * attached view is told the data is invalid.
     */
    public void myNotifyDataSet() {
        if (infos == null ||infos.size()<1) return;
        ArrayList<String> infosCopy = new ArrayList<String>();
        infosCopy.addAll(infos);
        setInfos(infosCopy);
        notifyDataSetInvalidated();
    }

    class ViewHolder {
        @BindView(R.id.recharge_pic_iv)
        ImageView mPicIv;
        @BindView(R.id.recharge_title_tv)
        TextView mTitleTv;
        @BindView(R.id.recharge_tip_tv)
        TextView mTipTv;
        @BindView(R.id.recharge_choose_rb)
        ImageView mChooseRb;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnRechargeListener {
        public void selectePosition(int position);
    }
    RechargeAdapter.OnRechargeListener rechargeListener;
}
