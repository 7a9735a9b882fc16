/*
 * Supplies a two-page pager whose fragments depend on the type given at construction. Types 0, 1
 * and 2 each pick a fixed pair of fragment classes, and type 3 uses two order-list fragments that
 * differ only in a "type" argument. Each getItem call builds a new fragment.
 */
package com.rallavik.waimai.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.rallavik.waimai.fragment.AccountFragment;
import com.rallavik.waimai.fragment.FmOrderList;
import com.rallavik.waimai.fragment.MobileFragment;
import com.rallavik.waimai.fragment.NewMobileFragment;
import com.rallavik.waimai.fragment.OldMobileFragment;
import com.rallavik.waimai.fragment.RunCompleteFragment;
import com.rallavik.waimai.fragment.RunDealFragment;

public class LoginChoiceAdapter extends FragmentPagerAdapter {
    /**
     * Holds the fragment made by the latest getItem call. For a type outside 0 to 3 nothing is
     * assigned, so getItem returns the previous page's fragment, or null before any page was
     * built.
     */
    Fragment fragment;
    int type;

    public LoginChoiceAdapter(FragmentManager fm, int type) {
        super(fm);
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {

        if (type == 0) {
            if (position == 0) {
                fragment = new AccountFragment();
            } else {
                fragment = new MobileFragment();
            }
        } else if (type == 1) {
            if (position == 0) {
                fragment = new OldMobileFragment();
            } else {
                fragment = new NewMobileFragment();
            }
        } else if (type == 2) {
            if (position == 0) {
                fragment = new RunDealFragment();
            } else {
                fragment = new RunCompleteFragment();
            }
        } else if (type == 3) {
            // Both pages share one fragment class; the "type" string argument, "1" for page 0 and
            // "2" for page 1, tells them apart.
            if (position == 0) {
                fragment = new FmOrderList();
                Bundle bd = new Bundle();
                bd.putString("type", "1");
                fragment.setArguments(bd);
            } else {
                fragment = new FmOrderList();
                Bundle bd = new Bundle();
                bd.putString("type", "2");
                fragment.setArguments(bd);
            }
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

}
