// Stand-in for SimpleRatingBar (com.willy.ratingbar.ScaleRatingBar): a row of five stars to show and give a rating.
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 五颗星（TextView “★”），评分四舍五入到整颗显示。
 * 可用时：可滑动则按下/滑动按手指位置整星评分；可点击则抬起时按位置评分，
 * 允许清除时点中当前分数那颗星清为 0。不可点击也不可滑动时不响应触摸。
 */
public class ScaleRatingBar extends LinearLayout {

    private static final int NUM_STARS = 5;
    private static final int COLOR_FILLED = Color.parseColor("#FFB400");
    private static final int COLOR_EMPTY = Color.parseColor("#DDDDDD");

    private float rating;
    private boolean scrollable = true;
    private boolean clearRatingEnabled = true;
    private float downX;
    private boolean moved;

    /**
     * The library reads its srb_ XML attributes, such as star count, starting rating and step
     * size; here attrs only reach LinearLayout, so the bar always has five stars and starts at 0.
     */
    public ScaleRatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        for (int i = 0; i < NUM_STARS; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            star.setGravity(Gravity.CENTER);
            addView(star, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        updateStars();
    }

    public void setRating(float rating) {
        this.rating = Math.max(0, Math.min(NUM_STARS, rating));
        updateStars();
    }

    public float getRating() {
        return rating;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setClearRatingEnabled(boolean clearRatingEnabled) {
        this.clearRatingEnabled = clearRatingEnabled;
    }

    private void updateStars() {
        // The library draws part of a star according to its step size; here each star is either
        // filled or empty by rounding, so a rating of 2.5 shows three filled stars because
        // Math.round(2.5f) is 3.
        int filled = Math.round(rating);
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < filled ? COLOR_FILLED : COLOR_EMPTY);
        }
    }

    /** 手指位置落在第几颗星（1..5） */
    private int starAt(float x) {
        int star = (int) (x / Math.max(1, getWidth()) * NUM_STARS) + 1;
        return Math.max(1, Math.min(NUM_STARS, star));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || (!isClickable() && !scrollable)) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (scrollable && starAt(x) != starAt(downX)) {
                    moved = true;
                }
                if (moved) {
                    setRating(starAt(x));
                }
                break;
            case MotionEvent.ACTION_UP:
                if (moved) {
                    setRating(starAt(x));
                } else if (isClickable()) {
                    int star = starAt(x);
                    setRating(clearRatingEnabled && star == rating ? 0 : star);
                }
                break;
            default:
                break;
        }
        return true;
    }
}
