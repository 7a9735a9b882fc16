package com.rallavik.waimai.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Api;

import java.util.List;

/**
 * Lets the user pick the two server prefixes, one for the old API and one for the new. The fields
 * start from getServerUrl, a tap on a prefix from defaultServerUrlList fills the focused field (the
 * old one when neither has focus), and OK hands both to setServerUrl joined by
 * Api.splitStr4Url. Subclasses decide where the prefixes are kept.
 */
public abstract class BaseServerDialog extends Dialog {

    private EditText mServerEt;
    private EditText mServerNewEt;

    public BaseServerDialog(Activity activity) {
        super(activity, R.style.DialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_server_select);
        mServerEt = (EditText) findViewById(R.id.hcm_server_url);
        mServerNewEt = (EditText) findViewById(R.id.hcm_server_url_new);
        String[] urls = getServerUrl().split(Api.splitStr4Url);
        mServerEt.setText(urls[0]);
        if (urls.length > 1) {
            mServerNewEt.setText(urls[1]);
        }
        ListView serverLv = (ListView) findViewById(R.id.hcm_server_list);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_1, defaultServerUrlList());
        serverLv.setAdapter(adapter);
        serverLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                (mServerNewEt.hasFocus() ? mServerNewEt : mServerEt).setText(adapter.getItem(position));
            }
        });
        findViewById(R.id.hcm_server_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setServerUrl(mServerEt.getText().toString().trim() + Api.splitStr4Url
                        + mServerNewEt.getText().toString().trim());
                dismiss();
            }
        });
    }

    /**
     * Stores "old + Api.splitStr4Url + new".
     */
    protected abstract void setServerUrl(String serverUrl);

    /**
     * The stored prefixes, "old + Api.splitStr4Url + new".
     */
    protected abstract String getServerUrl();

    /**
     * The prefixes offered in the list.
     */
    protected abstract List<String> defaultServerUrlList();
}
