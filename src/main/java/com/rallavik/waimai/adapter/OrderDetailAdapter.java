/*
 * Provides a two-tab pager for one order: tab 0 is the order progress fragment and tab 1 the order
 * details fragment. Both are given the same order id through their setters when created.
 */
package com.rallavik.waimai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallavik.waimai.R;
import com.rallavik.waimai.fragment.OrderDetailFragment;
import com.rallavik.waimai.fragment.OrderScheduleFragment;
import com.rallavik.waimai.widget.BaseApplication;

public class OrderDetailAdapter extends FragmentPagerAdapter {
    String order_id;
    public OrderDetailAdapter(FragmentManager fm, String order_id) {
        super(fm);

        this.order_id = order_id;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new OrderScheduleFragment();
            ((OrderScheduleFragment) fragment).setOrder_id(order_id);
        } else {
            fragment = new OrderDetailFragment();
            ((OrderDetailFragment) fragment).setOrder_id(order_id);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read from string resources through the application context.
        if (position == 0) {
            return BaseApplication.context.getString(R.string.订单状态);
        }
        return BaseApplication.context.getString(R.string.订单详情);
    }
}
