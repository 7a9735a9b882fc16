// Stand-in for Android-PickerView 2.x's TimePickerView (com.bigkoo.pickerview), which Maven Central does
// not serve. Wheels for the fields of its Type (year and month, or hour and minute), starting from
// setTime(); confirm reports that date with the chosen fields set.
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    /**
     * The library's Type has more values, ALL among them for a full date and time; this stub
     * offers only hour-and-minute and year-and-month wheels.
     */
    public enum Type {HOURS_MINS, YEAR_MONTH}

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static final NumberPicker.Formatter TWO_DIGITS = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return String.format("%02d", value);
        }
    };

    private final Type mType;
    private final NumberPicker mFirst;
    private final NumberPicker mSecond;
    private final Calendar mTime = Calendar.getInstance();
    private OnTimeSelectListener mListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        mType = type;
        mFirst = addWheel();
        mSecond = addWheel();
        if (type == Type.YEAR_MONTH) {
            setRange(1990, 2100);
            mSecond.setMinValue(1);
            mSecond.setMaxValue(12);
        } else {
            mFirst.setMinValue(0);
            mFirst.setMaxValue(23);
            mSecond.setMinValue(0);
            mSecond.setMaxValue(59);
        }
        mFirst.setFormatter(type == Type.YEAR_MONTH ? null : TWO_DIGITS);
        mSecond.setFormatter(TWO_DIGITS);
        setTime(new Date());
    }

    /** Years the year wheel offers. */
    public void setRange(int startYear, int endYear) {
        if (mType != Type.YEAR_MONTH) return;
        mFirst.setMinValue(startYear);
        mFirst.setMaxValue(endYear);
    }

    public void setTime(Date date) {
        mTime.setTime(date);
        if (mType == Type.YEAR_MONTH) {
            mFirst.setValue(mTime.get(Calendar.YEAR));
            mSecond.setValue(mTime.get(Calendar.MONTH) + 1);
        } else {
            mFirst.setValue(mTime.get(Calendar.HOUR_OF_DAY));
            mSecond.setValue(mTime.get(Calendar.MINUTE));
        }
    }

    public void setCyclic(boolean cyclic) {
        mFirst.setWrapSelectorWheel(cyclic);
        mSecond.setWrapSelectorWheel(cyclic);
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        mListener = timeSelectListener;
    }

    @Override
    protected void onSubmit() {
        Calendar c = (Calendar) mTime.clone();
        if (mType == Type.YEAR_MONTH) {
            int day = c.get(Calendar.DAY_OF_MONTH);
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.YEAR, mFirst.getValue());
            c.set(Calendar.MONTH, mSecond.getValue() - 1);
            c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            c.set(Calendar.HOUR_OF_DAY, mFirst.getValue());
            c.set(Calendar.MINUTE, mSecond.getValue());
        }
        if (mListener != null) mListener.onTimeSelect(c.getTime());
    }
}
