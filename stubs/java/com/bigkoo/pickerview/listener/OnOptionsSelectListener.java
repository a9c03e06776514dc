// Stand-in for Android-PickerView (com.bigkoo.pickerview.listener.OnOptionsSelectListener): told the chosen indexes.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * 确定时回调各列选中的下标（没有的列为 0）。
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
