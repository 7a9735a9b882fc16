package com.rallavik.waimai.fragment;

/**
 * The completed errands: the same list as RunDealFragment, asked for with status "2". Its view
 * binder serves this class too.
 */
public class RunCompleteFragment extends RunDealFragment {

    public RunCompleteFragment() {
        status = "2";
    }
}
