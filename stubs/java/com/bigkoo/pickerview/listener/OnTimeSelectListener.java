// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnTimeSelectListener): told the chosen date.
package com.bigkoo.pickerview.listener;

import android.view.View;
import java.util.Date;

/**
 * 确定时回调选中的时间；v 为 show(View) 传入的视图。
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
