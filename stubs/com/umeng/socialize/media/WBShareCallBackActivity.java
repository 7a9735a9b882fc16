/*
 * Plain stand-in for Umeng share 6's com.umeng.socialize.media.WBShareCallBackActivity, the screen
 * Weibo returns to after a share; with no Weibo here it has nothing to handle and closes.
 */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
