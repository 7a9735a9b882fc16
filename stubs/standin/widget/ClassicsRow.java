// Shared part of the header and footer rows of the SmartRefreshLayout and SpringView stand-ins: a centred row
// with a spinner and a text, coloured by setPrimaryColors (background, then text).
package standin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ClassicsRow extends LinearLayout {
    protected final ProgressBar mProgress;
    private final TextView mTitle;

    public ClassicsRow(Context context, AttributeSet attrs, String title) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * dp));
        mProgress = new ProgressBar(context);
        mProgress.setVisibility(GONE);
        addView(mProgress, new LayoutParams((int) (20 * dp), (int) (20 * dp)));
        mTitle = new TextView(context);
        mTitle.setPadding((int) (10 * dp), 0, 0, 0);
        mTitle.setText(title);
        addView(mTitle);
    }

    public View getView() {
        return this;
    }

    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) mTitle.setTextColor(colors[1]);
    }

    /** Shows the text, with the spinner turning or not. */
    protected void show(boolean spinning, String title) {
        mProgress.setVisibility(spinning ? VISIBLE : GONE);
        mTitle.setText(title);
    }
}
