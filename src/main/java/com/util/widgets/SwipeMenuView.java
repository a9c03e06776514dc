/*
 * Lays out its first child as the row content and places the other visible children in a strip
 * just past the content's right edge, then reveals that strip by scrolling the view horizontally,
 * with scrollX running from 0 (closed) to menuWidth (open). Touch handling is split three ways:
 * dispatchTouchEvent resets gesture state and closes another open row on each down,
 * onInterceptTouchEvent takes the gesture from children once a horizontal drag starts, and
 * onTouchEvent scrolls and settles. The static sOpenView is shared by all rows.
 */
package com.util.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单行：第一个子 View 是内容，其余子 View 是菜单按钮（GONE 的不算）。
 * 左滑露出右侧的菜单，松手时过半则展开，否则收起。
 * 同一时间只展开一行：按下别的行时先收起已展开的行。
 * 菜单展开时点内容区只收起菜单。
 */
public class SwipeMenuView extends ViewGroup {

    /** 当前展开着的行。 */
    private static SwipeMenuView sOpenView;

    private final int touchSlop;
    /**
     * Summed width of the visible menu children, recomputed in every onMeasure; zero means
     * startDrag never starts a drag.
     */
    private int menuWidth;
    /**
     * downX and downY anchor the drag threshold; lastX is the previous event's x, so each move
     * scrolls only by the step since then.
     */
    private float downX, downY, lastX;
    private boolean dragging;
    private boolean closeOnUp;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Clickable so the View.onTouchEvent calls below track press state and fire the row's
        // click listener on a tap.
        setClickable(true);
    }

    /** 只有非 iOS 模式：按下别的行时收起已展开的行，这一下照常生效。 */
    public SwipeMenuView setIos(boolean ios) {
        return this;
    }

    /** 只有左滑（菜单在右侧）。 */
    public SwipeMenuView setLeftSwipe(boolean leftSwipe) {
        return this;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Requires a first child: its measured size sets the row's width (plus padding, resolved
        // against the parent's spec) and height, so menu buttons never make the row taller.
        View content = getChildAt(0);
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int width = resolveSize(content.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        // Every menu button is forced to the content's height; a 60 px content gives 60 px
        // buttons.
        int menuHeight = MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY);
        menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            // A fixed layout width is used exactly, while match_parent or wrap_content (negative
            // values) let the button take its natural width; buttons of 80 px and 70 px give
            // menuWidth 150.
            int childWidth = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidth, menuHeight);
            menuWidth += child.getMeasuredWidth();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getChildAt(0);
        int top = getPaddingTop();
        int left = getPaddingLeft();
        content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        // Menu children start at the content's right edge, beyond the visible area until scrollX
        // grows.
        int x = content.getRight();
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Reset here rather than in onTouchEvent so it happens on every down, even when a child
        // will consume the gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = ev.getX();
            downY = ev.getY();
            dragging = false;
            closeOnUp = false;
            // sOpenView holds the row opened last, so only that one needs closing.
            if (sOpenView != null && sOpenView != this) {
                sOpenView.close();
            }
            // 展开时按在内容区：只收起
            if (isOpen() && isOnContent(ev.getX())) {
                closeOnUp = true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Intercepting the down when closeOnUp is set keeps children from this gesture, so
                // the tap only closes the menu.
                return closeOnUp;
            case MotionEvent.ACTION_MOVE:
                // Once a horizontal drag starts, the child that had the gesture receives a cancel
                // and later moves come to onTouchEvent.
                if (startDrag(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // startDrag also runs here because, when no child took the down,
                // onInterceptTouchEvent is not consulted for later events.
                if (dragging || startDrag(ev)) {
                    // Moving the finger left raises scrollX: lastX 300 to x 280 adds 20 px, then
                    // the total is clamped to 0..menuWidth.
                    int scroll = getScrollX() + (int) (lastX - ev.getX());
                    scrollTo(clamp(scroll, 0, menuWidth), 0);
                    lastX = ev.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Settles by half the menu: with menuWidth 150, release at scrollX 80 opens
                    // and at 75 closes.
                    if (getScrollX() > menuWidth / 2) {
                        open();
                    } else {
                        close();
                    }
                } else if (closeOnUp) {
                    close();
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    return super.onTouchEvent(ev);
                }
                return true;
            default:
                // Other actions, including the down, go through View.onTouchEvent for press
                // handling but are always consumed, so the row keeps receiving the gesture.
                super.onTouchEvent(ev);
                return true;
        }
    }

    /** 横向移动超过 touchSlop 且比纵向多时开始拖动，并不让父 View（列表）拦截。 */
    private boolean startDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        // Once dragging, the threshold is not checked again until the next down resets the flag.
        if (!dragging && menuWidth > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
            dragging = true;
            // lastX jumps to the current x, so the slop already travelled is not added to the
            // first scroll step.
            lastX = ev.getX();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    private boolean isOpen() {
        return getScrollX() != 0;
    }

    /** x（本 View 坐标）是否落在当前可见的内容区。 */
    private boolean isOnContent(float x) {
        // The touch x ignores scroll, so visible content spans 0 to width minus scrollX: with
        // width 400 and scrollX 150, x below 250 is content.
        return x < getWidth() - getScrollX();
    }

    private void open() {
        scrollTo(menuWidth, 0);
        // Registers as the open row so the next down on another row closes this one.
        sOpenView = this;
    }

    private void close() {
        scrollTo(0, 0);
        // Clears the shared reference only if it is this row, so closing an already closed row
        // keeps a different open one recorded.
        if (sOpenView == this) {
            sOpenView = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Closing on detach clears sOpenView, so a removed row is not kept as the open one.
        close();
        super.onDetachedFromWindow();
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
