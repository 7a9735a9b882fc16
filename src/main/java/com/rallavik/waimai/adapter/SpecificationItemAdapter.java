/*
 * Shows a list of specification names and highlights the one whose index matches the selected
 * position. Clicks only report the view and index to the listener, so the caller has to call
 * setPosition to move the highlight. Both setData and setPosition redraw every row.
 */
package com.rallavik.waimai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rallavik.waimai.R;

import java.util.ArrayList;
import java.util.List;

public class SpecificationItemAdapter extends RecyclerView.Adapter<SpecificationItemAdapter.Holder> {

    /**
     * The list reference passed to setData is kept as is, so later changes to that list show up on
     * the next rebind.
     */
    List<String> data = new ArrayList<>();
    /**
     * -1 means no item is selected, because no bound index can equal it.
     */
    int position = -1;
    Context context;

    public SpecificationItemAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<String> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    onItemClickListener l;

    public void setOnItemClickListener(onItemClickListener l) {
        this.l = l;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.adapter_specification_item, null);
        return new Holder(v);
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The click listener is set again on every bind, so it always reports the index this row
        // was last bound to.
        holder.sName.setText(data.get(position));
        holder.sName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (l != null) {
                    l.onClick(v, position);
                }
            }
        });
        // Both branches set the background and text colour, so recycled rows drop the selected
        // look.
        if (this.position == position) {
            holder.sName.setBackgroundResource(R.drawable.specification_item_pre_bg);
            holder.sName.setTextColor(context.getResources().getColor(R.color.colorTheme));
        } else {
            holder.sName.setBackgroundResource(R.drawable.specification_item_nomal_bg);
            holder.sName.setTextColor(context.getResources().getColor(R.color.second_txt_color));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        TextView sName;

        public Holder(View itemView) {
            super(itemView);
            sName = (TextView) itemView.findViewById(R.id.specification_name);
        }
    }

    public interface onItemClickListener {
        void onClick(View v, int position);
    }
}
