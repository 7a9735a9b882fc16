/*
 * Lists a user's saved addresses in a dialog, reports the one tapped to an
 * OnSelecteTypeDialogListener, then closes. onCreate binds the views, sets the title and calls
 * initView. For a non-empty list, initView appends an extra entry with addr_id "-1" and builds the
 * adapter. Rows show house followed by addr, colored unless the row is that extra entry. The
 * tapped row's Items and its position go to the listener.
 */
package com.rallavik.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Items;

import java.util.ArrayList;
import java.util.List;

public class CheckAddressDialog extends Dialog {
    Context context;
    /**
     * Receives the tapped address; onChoiceType calls it without a null check, so it must be
     * supplied.
     */
    OnSelecteTypeDialogListener selecteTypeDialogListener;



    @BindView(R.id.type_select)
    ListView mSelectLv;

    @BindView(R.id.hcm_tmp)
    TextView title;

    private BaseAdapter addressAdapter;

    private List<Items> addressData = new ArrayList<>();

    /**
     * The list is copied, so initView appends to the dialog's own list, not the caller's.
     */
    public CheckAddressDialog(Context context, List<Items> addressData, OnSelecteTypeDialogListener selecteTypeDialogListener) {
        super(context, R.style.DialogTheme);
        this.context = context;
        this.selecteTypeDialogListener = selecteTypeDialogListener;
        this.addressData = addressData == null ? null : new ArrayList<>(addressData);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_addr_type);
        ButterKnife.bind(this);
        title.setText("请选择收货地址");
        initView();
    }

    private void initView() {
        // A null or empty list gets no extra entry and no adapter, so the list stays blank.
        if (addressData != null && addressData.size() > 0) {
            Items  item = new Items();
            item.house = "其他";
            item.addr  = "";
            item.addr_id = "-1";
            // So three saved addresses become four rows, with the extra one at position 3.
            addressData.add(item);
            initAddressAdapter();
        }
    }

    private void initAddressAdapter() {
        // Created once; a later call only refreshes the existing list.
        if (addressAdapter == null) {
            addressAdapter = new BaseAdapter() {
                @Override
                public int getCount() {
                    return addressData.size();
                }

                @Override
                public Object getItem(int i) {
                    // Returns the position itself, not the Items stored at it.
                    return i;
                }

                @Override
                public long getItemId(int i) {
                    return i;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup arg2) {
                    ViewHolder holder;
                    if (convertView == null) {
                        convertView = View.inflate(context, R.layout.adapter_addr_type, null);
                        holder = new ViewHolder();
                        holder.type_tv = (TextView) convertView.findViewById(R.id.type_tv);
                        convertView.setTag(holder);
                    } else {
                        holder = (ViewHolder) convertView.getTag();
                    }
                    Items tmpData =  addressData.get(position);
                    // The extra entry has an empty addr, so its row shows house alone.
                    String addressStr = tmpData.house+ tmpData.addr;
                    // Rows other than the addr_id "-1" entry are wrapped in a font tag and
                    // rendered through Html.fromHtml.
                    if (!TextUtils.equals(tmpData.addr_id,"-1")) {
                       holder.type_tv.setText(Html.fromHtml("<font color =\"#1565C0\">"+addressStr+"</font>"));
                    } else {
                        holder.type_tv.setText(addressStr);
                    }
                    return convertView;
                }

                class ViewHolder {
                    TextView type_tv;
                }
            };
            mSelectLv.setAdapter(addressAdapter);
        } else {
            addressAdapter.notifyDataSetChanged();
        }
    }

    @OnItemClick(R.id.type_select)
    void onChoiceType(int position) {
        // The position counts the appended entry too, so callers tell the extra row apart by its
        // addr_id of "-1".
        selecteTypeDialogListener.selecteType(addressData.get(position),position);
        dismiss();
    }

    public interface OnSelecteTypeDialogListener {
        void selecteType(Items item, int id);
    }
}
