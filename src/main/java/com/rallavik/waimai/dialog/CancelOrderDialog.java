/*
 * Shows a grid of six preset cancel reasons plus a free-text box, and hands the combined reason to
 * a PositiveClickListener when ok is pressed. The constructor fills data from string resources.
 * onCreate binds the views, gives the list to the adapter and records the tapped entry in reason.
 * onClick merges the picked reason with any typed text and rejects an empty result with a toast.
 * Otherwise it calls the listener and dismisses.
 */
package com.rallavik.waimai.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rallavik.waimai.R;
import com.rallavik.waimai.adapter.CancelOrderTipAdapter;

import java.util.ArrayList;
import java.util.List;

public class CancelOrderDialog extends Dialog implements View.OnClickListener {
    /**
     * Grid entries in display order; the grid position indexes straight into this list.
     */
    List<String> data = new ArrayList<>();

    @BindView(R.id.cancel_reason)
    GridView cancelReasonGrid;



    @BindView(R.id.input_reason)
    EditText inputReason;

    @BindView(R.id.ok)
    TextView ok;

    @BindView(R.id.cancel)
    TextView cancel;

    PositiveClickListener l;
    Context context;
    CancelOrderTipAdapter cancelAdapter;


    public CancelOrderDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;

        data.add(context.getString(R.string.临时有事));
        data.add(context.getString(R.string.点错菜了));
        data.add(context.getString(R.string.填错信息));
        data.add(context.getString(R.string.不想买了));
        data.add(context.getString(R.string.付不了款));
        data.add(context.getString(R.string.其他));
        cancelAdapter = new CancelOrderTipAdapter(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_order);
        ButterKnife.bind(this);
        cancelAdapter.setData(data);
        cancelReasonGrid.setAdapter(cancelAdapter);
        cancelReasonGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Passes the tapped position to the adapter and keeps the matching text as the
                // chosen reason.
                cancelAdapter.setPosition(position);
               reason = data.get(position);
            }
        });
    }

    public void setPositiveListener(PositiveClickListener l) {
        this.l = l;
    }
    /**
     * Null until a grid item is tapped; a later tap replaces it.
     */
    String reason ;

    @OnClick({R.id.ok, R.id.cancel})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ok:
                // Typed text is trimmed, so input made only of spaces counts as empty.
                String subReason = inputReason.getText().toString().trim();
                if (!TextUtils.isEmpty(subReason))
                    reason = TextUtils.isEmpty(reason) ? subReason : reason + "," + subReason;
                if (TextUtils.isEmpty(reason)) {
                    Toast.makeText(context, R.string.理由不能为空, Toast.LENGTH_SHORT).show();
                    // Leaves the switch without dismissing, so the user can still choose or type a
                    // reason.
                    break;
                }
                if (l != null){
                    l.onClick(reason);
                }
                // falls through to dismiss the dialog
            default:
                // Cancel reaches here directly and closes without calling the listener.
                dismiss();
                break;
        }
    }

    public interface PositiveClickListener {
        void onClick(String reason);
    }
}
