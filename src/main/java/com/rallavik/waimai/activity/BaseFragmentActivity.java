package com.rallavik.waimai.activity;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the screens that set up their own layout and bindings in onCreate, such as
 * RunOrderActivity. Unlike BaseActivity it adds no template methods.
 */
public class BaseFragmentActivity extends FragmentActivity {
}
