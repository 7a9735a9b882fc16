// Stand-in for Android-PickerView 2.x's OptionsPickerView (com.bigkoo.pickerview), which Maven Central
// does not serve. One to three linked wheels: the second lists the entries under the first wheel's
// choice, the third those under the first two; confirm reports the three chosen indexes.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private ArrayList<T> mItems1;
    private ArrayList<ArrayList<T>> mItems2;
    private ArrayList<ArrayList<ArrayList<T>>> mItems3;
    private NumberPicker mWheel1, mWheel2, mWheel3;
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        super(context);
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        setPicker(options1Items, options2Items, null, linkage);
    }

    /**
     * The linkage flag is ignored here, and the second and third wheels are always refilled from
     * the choice above them; in the library, false leaves the wheels unlinked.
     */
    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        mItems1 = options1Items;
        mItems2 = options2Items;
        mItems3 = options3Items;
        wheels.removeAllViews();
        mWheel1 = addWheel();
        mWheel2 = options2Items == null ? null : addWheel();
        mWheel3 = options3Items == null ? null : addWheel();
        fill(mWheel1, mItems1);
        NumberPicker.OnValueChangeListener relink = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                relink(picker == mWheel1);
            }
        };
        mWheel1.setOnValueChangedListener(relink);
        if (mWheel2 != null) mWheel2.setOnValueChangedListener(relink);
        relink(true);
    }

    /** Refills the dependent wheels after a change in the first (all) or second (third only). */
    private void relink(boolean fromFirst) {
        int o1 = mWheel1.getValue();
        if (mWheel2 != null && fromFirst) fill(mWheel2, o1 < mItems2.size() ? mItems2.get(o1) : null);
        if (mWheel3 != null) {
            List<ArrayList<T>> level = o1 < mItems3.size() ? mItems3.get(o1) : null;
            int o2 = mWheel2.getValue();
            fill(mWheel3, level != null && o2 < level.size() ? level.get(o2) : null);
        }
    }

    private static void fill(NumberPicker wheel, List<?> items) {
        int keep = wheel.getValue();
        String[] texts = new String[items == null || items.isEmpty() ? 1 : items.size()];
        texts[0] = "";
        for (int i = 0; items != null && i < items.size(); i++) texts[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(Math.min(keep, texts.length - 1));
    }

    public void setCyclic(boolean cyclic) {
        setCyclic(cyclic, cyclic, cyclic);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        if (mWheel1 != null) mWheel1.setWrapSelectorWheel(cyclic1);
        if (mWheel2 != null) mWheel2.setWrapSelectorWheel(cyclic2);
        if (mWheel3 != null) mWheel3.setWrapSelectorWheel(cyclic3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        if (mWheel1 == null) return;
        mWheel1.setValue(option1);
        relink(true);
        if (mWheel2 != null) mWheel2.setValue(option2);
        relink(false);
        if (mWheel3 != null) mWheel3.setValue(option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        mListener = optionsSelectListener;
    }

    @Override
    protected void onSubmit() {
        if (mListener == null || mWheel1 == null) return;
        mListener.onOptionsSelect(mWheel1.getValue(), mWheel2 == null ? 0 : mWheel2.getValue(),
                mWheel3 == null ? 0 : mWheel3.getValue());
    }
}
