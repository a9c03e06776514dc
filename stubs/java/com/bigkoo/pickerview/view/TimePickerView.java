// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView): year/month/day/hour/minute/second wheels.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * 时间选择器：按 type 显示 年(1900-2100)、月、日、时、分、秒 各列，初始为当前时间；
 * 不显示的列保持初始值。确定时回调 onTimeSelect(date, show(View) 传入的视图)。
 */
public class TimePickerView extends BasePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final OnTimeSelectListener listener;
    private final OnTimeSelectChangeListener changeListener;
    private final Calendar calendar = Calendar.getInstance();
    private final NumberPicker[] wheelOf = new NumberPicker[6];
    private View clickView;

    public TimePickerView(Context context, boolean[] type, OnTimeSelectListener listener,
                          OnTimeSelectChangeListener changeListener) {
        super(context, null);
        this.listener = listener;
        this.changeListener = changeListener;
        for (int i = 0; i < 6; i++) {
            if (!type[i]) {
                continue;
            }
            NumberPicker wheel = addWheel();
            wheelOf[i] = wheel;
            final int index = i;
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    onWheelChanged(index, newVal);
                }
            });
        }
        refreshWheels();
    }

    private int min(int i) {
        return i == 0 ? 1900 : 0;
    }

    private int max(int i) {
        switch (i) {
            case 0:
                return 2100;
            case 1:
                return 11;
            case 2:
                return calendar.getActualMaximum(Calendar.DAY_OF_MONTH) - 1;
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    /** 月、日显示从 1 起；wheel 的值是从 min 起的下标 */
    private void refreshWheels() {
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = wheelOf[i];
            if (wheel == null) {
                continue;
            }
            int min = min(i);
            int max = max(i);
            String[] values = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                int shown = (i == 1 || i == 2) ? v + 1 : v;
                values[v - min] = shown + UNITS[i];
            }
            int current = calendar.get(FIELDS[i]) - (i == 2 ? 1 : 0) - min;
            setWheelValues(wheel, values, current);
        }
    }

    private void onWheelChanged(int i, int newVal) {
        int value = newVal + min(i);
        if (i == 0 || i == 1) {
            // 换年月时日不超过当月天数
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            calendar.set(FIELDS[i], value);
            calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            refreshWheels();
        } else {
            calendar.set(FIELDS[i], i == 2 ? value + 1 : value);
        }
        if (changeListener != null) {
            changeListener.onTimeSelectChanged(calendar.getTime());
        }
    }

    public void show(View v) {
        clickView = v;
        super.show();
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            // Android-PickerView parses the date back from the wheel texts, so its milliseconds
            // are zero; this stub returns the calendar's time, which keeps the milliseconds from
            // when it was created.
            listener.onTimeSelect(calendar.getTime(), clickView);
        }
    }
}
