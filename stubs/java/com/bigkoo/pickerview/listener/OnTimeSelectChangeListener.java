// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnTimeSelectChangeListener): told each wheel change.
package com.bigkoo.pickerview.listener;

import java.util.Date;

/**
 * 滚动任一列时回调当前时间。
 */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
