package com.rallavik.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.listener.OnOperItemClickL;

/**
 * A sheet of options at the bottom of the window, with a title and a cancel row. A tap on an
 * option is handed to the OnOperItemClickL with its position; the listener dismisses the sheet.
 */
public class ActionSheetDialog extends Dialog {

    private TextView mTitleTv;
    private OnOperItemClickL onOperItemClickL;

    /**
     * animateView is the view the sheet belongs to (callers pass the window's decor view). The
     * sheet always sits at the bottom of the window, so it is not used.
     */
    public ActionSheetDialog(Context context, String[] items, View animateView) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_action_sheet);
        mTitleTv = (TextView) findViewById(R.id.hcm_sheet_title);
        ListView itemsLv = (ListView) findViewById(R.id.hcm_sheet_list);
        itemsLv.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
        itemsLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read at click time: callers set the listener after show().
                if (onOperItemClickL != null) {
                    onOperItemClickL.onOperItemClick(parent, view, position, id);
                }
            }
        });
        findViewById(R.id.hcm_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows or hides the title row; returns this so show() can follow.
     */
    public ActionSheetDialog isTitleShow(boolean isTitleShow) {
        mTitleTv.setVisibility(isTitleShow ? View.VISIBLE : View.GONE);
        return this;
    }

    public void setOnOperItemClickL(OnOperItemClickL onOperItemClickL) {
        this.onOperItemClickL = onOperItemClickL;
    }
}
