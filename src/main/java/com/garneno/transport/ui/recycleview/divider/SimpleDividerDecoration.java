/*
 * Draws a 1-pixel line under every item of a vertical RecyclerView. getItemOffsets reserves that
 * pixel below each item, including the last, and onDraw fills the reserved strip of each attached
 * child with the line colour.
 */
package com.garneno.transport.ui.recycleview.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garneno.transport.R;

/**
 * 竖向列表的行间分隔线（1px）。
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {

    private final int dividerHeight = 1;
    private final Paint dividerPaint = new Paint();

    public SimpleDividerDecoration(Context context) {
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.line_color));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The line spans the list's inner width. For example, a 720 px wide list with 16 px
        // padding on each side gets a line from x 16 to x 704.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The strip starts at the child's bottom edge, which is where the reserved offset
            // begins.
            float top = child.getBottom();
            c.drawRect(left, top, right, top + dividerHeight, dividerPaint);
        }
    }
}
