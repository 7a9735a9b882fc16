/*
 * Shows a fixed list of five address labels, reports the tapped one through
 * OnSelecteTypeDialogListener, then closes. The list is built in onCreate, so its views exist only
 * once the dialog has been shown. Every label comes from a string resource except the first, which
 * is fixed text.
 */
package com.rallavik.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rallavik.waimai.R;

/**
 * Picks an address label. Positions are fixed: 0 no label, 1 home, 2 company, 3 school, 4 other;
 * AddAddressActivity maps them to the stored tag.
 */
public class AddrTypeDialog extends Dialog {

    /**
     * Called on every tap without a null check, so the constructor must receive a listener.
     */
    private OnSelecteTypeDialogListener selecteTypeDialogListener;

    public AddrTypeDialog(Context context, int themeResId, OnSelecteTypeDialogListener selecteTypeDialogListener) {
        super(context, themeResId);
        this.selecteTypeDialogListener = selecteTypeDialogListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same list layout as CheckAddressDialog.
        setContentView(R.layout.dialog_addr_type);
        ((TextView) findViewById(R.id.hcm_tmp)).setText("请选择地址标签");
        // The order sets the positions callers rely on; inserting or reordering labels shifts
        // every later position.
        final String[] types = {"无", getContext().getString(R.string.家), getContext().getString(R.string.公司),
                getContext().getString(R.string.学校), getContext().getString(R.string.其他)};
        ListView typeLv = (ListView) findViewById(R.id.type_select);
        // Each row inflates adapter_addr_type and puts its label into that layout's type_tv.
        typeLv.setAdapter(new ArrayAdapter<String>(getContext(), R.layout.adapter_addr_type, R.id.type_tv, types));
        typeLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: tapping the third row passes the 公司 string and position 2.
                selecteTypeDialogListener.selecteType(types[position], position);
                // Dismisses only after the listener returns, so the listener runs while the dialog
                // is still showing.
                dismiss();
            }
        });
    }

    /**
     * Receives the label text and its position.
     */
    public interface OnSelecteTypeDialogListener {
        void selecteType(String type, int position);
    }
}
