// Stand-in for czy1121's LoadingLayout (ezy.ui.layout.LoadingLayout), which Maven Central does not serve:
// a frame around its content (the child from the layout) that shows the content, a spinner
// (showLoading) or an error message with a retry button (showError), one at a time.
package ezy.ui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {
    private final ProgressBar mLoading;
    private final LinearLayout mError;
    private final Button mRetry;
    private View mContent;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoading = new ProgressBar(context);
        mError = new LinearLayout(context);
        mError.setOrientation(LinearLayout.VERTICAL);
        mError.setGravity(Gravity.CENTER);
        TextView message = new TextView(context);
        // The message is fixed here and there is no empty view, unlike the library, which can set
        // its error and empty text and has showEmpty.
        message.setText("加载失败，请稍后重试");
        mError.addView(message);
        mRetry = new Button(context);
        mRetry.setText("重试");
        mError.addView(mRetry);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) mContent = getChildAt(0);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addView(mError, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(mContent);
    }

    private void show(View shown) {
        if (mContent != null) mContent.setVisibility(shown == mContent ? VISIBLE : GONE);
        mLoading.setVisibility(shown == mLoading ? VISIBLE : GONE);
        mError.setVisibility(shown == mError ? VISIBLE : GONE);
    }

    public void showLoading() {
        show(mLoading);
    }

    public void showContent() {
        show(mContent);
    }

    public void showError() {
        show(mError);
    }

    public LoadingLayout setRetryText(String text) {
        mRetry.setText(text);
        return this;
    }

    public LoadingLayout setRetryListener(OnClickListener listener) {
        mRetry.setOnClickListener(listener);
        return this;
    }
}
