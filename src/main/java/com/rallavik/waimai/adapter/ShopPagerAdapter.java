/*
 * Supplies the three pages of a shop screen: products, comments and shop details. The from value
 * chosen at construction decides which product fragment page 0 gets and whether its title is the
 * goods or the menu string. getCount fixes the page count at three, so getItem and getPageTitle
 * are only asked for positions 0 to 2.
 */
package com.rallavik.waimai.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.util.Log;

import com.rallavik.waimai.R;
import com.rallavik.waimai.fragment.ShopCommentFragment;
import com.rallavik.waimai.fragment.ShopDetailFragment;
import com.rallavik.waimai.fragment.ShopProduct4OnlineFragment;
import com.rallavik.waimai.fragment.ShopProductFragment;
import com.rallavik.waimai.util.ResUtil;

public class ShopPagerAdapter extends FragmentPagerAdapter {
    /**
     * Only the exact value "online" changes page 0. Any other value, including null, gives the
     * menu variant.
     */
    private String from;

    public ShopPagerAdapter(FragmentManager fm, String from) {
        super(fm);
        this.from = from;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Log.e("++++++++++++++", "position=" + position);
        // FragmentPagerAdapter calls this only when no fragment for the position is already held
        // by the FragmentManager, so each case builds a new instance.
        switch (position) {
            case 0:
                if (TextUtils.equals("online", from)) {
                    fragment = new ShopProduct4OnlineFragment();
                } else
                    fragment = new ShopProductFragment();
                break;
            case 1:
                fragment = new ShopCommentFragment();
                break;
            case 2:
                fragment = new ShopDetailFragment();
                break;
        }
        // This returns null for positions outside 0 to 2, which getCount keeps from being
        // requested.
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = "";
        switch (position) {
            case 0:
                if (TextUtils.equals("online", from)) {
                    title = ResUtil.getString(R.string.商品);
                } else
                    title = ResUtil.getString(R.string.菜单);
                break;
            case 1:
                title = ResUtil.getString(R.string.评价);
                break;
            case 2:
                title = ResUtil.getString(R.string.商家);
                break;
            // Positions past 2 defer to the base class title.
            default: {
                title = super.getPageTitle(position);
                break;
            }
        }
        return title;
    }

    @Override
    public int getCount() {
        return 3;
    }
}
