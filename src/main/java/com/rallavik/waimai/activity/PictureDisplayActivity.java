/*
 * Shows the "spend_number" extra as text and, when Global.isQRImage is set, the image decoded from
 * Global.filePath on a gray-white background; any touch closes the screen.
 */
package com.rallavik.waimai.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallavik.waimai.R;
import com.rallavik.waimai.model.Global;

/**
 * @package：com.rallavik.waimai.activity
 */

public class PictureDisplayActivity extends Activity {

    ImageView mPicture;
    TextView mNumber;
    String number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_display);
        initView();
    }

    private void initView(){
        mPicture = (ImageView) findViewById(R.id.iv_picture);
        mNumber = (TextView) findViewById(R.id.display_number);
        Intent intent = getIntent();
        // getExtras() is used directly, so the launching Intent must carry extras.
        number = intent.getExtras().getString("spend_number");
        mNumber.setText(number);
        boolean qrcode = Global.isQRImage;
        if(qrcode){
            mPicture.setImageBitmap(BitmapFactory.decodeFile(Global.filePath));
            mPicture.setBackgroundResource(R.drawable.bg_btn_gray_white);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
