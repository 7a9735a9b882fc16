// Stand-in for hongyang's TagAdapter (com.zhy.view.flowlayout.TagAdapter), which Maven Central does not
// serve: supplies one view per item to a TagFlowLayout, and the positions to show as selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private TagFlowLayout mLayout;
    final Set<Integer> mCheckedPosList = new HashSet<>();

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    void setLayout(TagFlowLayout layout) {
        mLayout = layout;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the layout's tags from the data; the selection becomes the preselected positions. */
    public void notifyDataChanged() {
        if (mLayout != null) mLayout.onChanged();
    }

    /** Positions shown as selected, without telling the select listener. */
    public void setSelectedList(int... poses) {
        mCheckedPosList.clear();
        for (int pos : poses) mCheckedPosList.add(pos);
        notifyDataChanged();
    }
}
