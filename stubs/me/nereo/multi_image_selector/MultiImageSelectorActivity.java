// Stand-in for MultiImageSelector's picking screen (me.nereo.multi_image_selector.MultiImageSelectorActivity),
// which Maven Central does not serve: lists the image files in the device's pictures directory. In
// single mode a tap returns that image; in multi mode taps tick up to the allowed count and the
// button returns the ticked ones. The paths come back in EXTRA_RESULT with RESULT_OK.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;

    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    private final ArrayList<String> mPaths = new ArrayList<>();
    private ListView mList;
    private Button mDone;
    private int mMax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean multi = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI;
        mMax = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        // Only files directly inside the public Pictures directory are listed, by name and
        // extension, with no camera entry. The library instead queries MediaStore for images
        // across the device and shows them in a grid.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            String name = files[i].getName();
            String type = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
            if (files[i].isFile() && IMAGE_TYPES.contains(type)) mPaths.add(files[i].getAbsolutePath());
        }
        Collections.sort(mPaths);
        List<String> names = new ArrayList<>();
        for (String path : mPaths) names.add(new File(path).getName());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mList = new ListView(this);
        mList.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_NONE);
        mList.setAdapter(new ArrayAdapter<>(this, multi ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1, names));
        root.addView(mList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        mDone = new Button(this);
        mDone.setVisibility(multi ? View.VISIBLE : View.GONE);
        mDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> chosen = new ArrayList<>();
                SparseBooleanArray checked = mList.getCheckedItemPositions();
                for (int i = 0; i < mPaths.size(); i++) if (checked.get(i)) chosen.add(mPaths.get(i));
                finishWith(chosen);
            }
        });
        root.addView(mDone);
        setContentView(root);
        updateDone();

        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!multi) {
                    finishWith(new ArrayList<>(Collections.singletonList(mPaths.get(position))));
                } else {
                    // Going past mMax only unchecks the tapped row, with no message. The library
                    // shows a toast when the limit is reached.
                    if (mList.getCheckedItemCount() > mMax) mList.setItemChecked(position, false);
                    updateDone();
                }
            }
        });
    }

    private void updateDone() {
        mDone.setText("完成(" + mList.getCheckedItemCount() + "/" + mMax + ")");
        mDone.setEnabled(mList.getCheckedItemCount() > 0);
    }

    private void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, paths));
        finish();
    }
}
