/*
 * A ViewPager subclass whose two constructors only forward to ViewPager, adding no behaviour.
 */
package com.util.android.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 页签页用的 ViewPager（布局中声明）。
 */
public class BaseViewPager extends ViewPager {

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
