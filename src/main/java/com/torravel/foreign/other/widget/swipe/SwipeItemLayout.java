/*
 * Wraps one content view and shifts it left with the finger while sliding is enabled.
 * onInterceptTouchEvent watches gestures meant for children and takes one over once the finger has
 * moved more than 16 px left of its down point. From then on, onTouchEvent translates the content
 * and, on release, either leaves it shifted (opened) or resets it through close. The two handlers
 * share downX and dragging, and both are reset at the start of each gesture.
 */
package com.torravel.foreign.other.widget.swipe;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A list row that can be swiped to the left: its content follows the finger, and when it is let go
 * past a third of its width the slide listener hears it; otherwise it slides back.
 */
public class SwipeItemLayout extends FrameLayout {

    /** Hears a row let go after a swipe. */
    public interface OnSlideListener {
        /** The row was swiped past its threshold (opened). */
        void onSlideOpened(SwipeItemLayout item);

        /** The row slid back. */
        void onSlideClosed(SwipeItemLayout item);
    }

    private View contentView;
    private OnSlideListener slideListener;
    /**
     * False by default, so a new row passes every touch through until setItemCanSlide(true) is
     * called.
     */
    private boolean itemCanSlide;
    /**
     * X of the last down event in this layout's coordinates; each move measures its drag from
     * here.
     */
    private float downX;
    /**
     * Set once the finger has gone more than 16 px left; a release while it is set is not turned
     * into a click.
     */
    private boolean dragging;

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public void setContentView(View contentView) {
        // Only one child is kept: any earlier content view is removed before the new one is added.
        removeAllViews();
        this.contentView = contentView;
        addView(contentView);
    }

    public View getContentView() {
        return contentView;
    }

    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public void setItemCanSlide(boolean itemCanSlide) {
        this.itemCanSlide = itemCanSlide;
    }

    /** Puts the content back in place. */
    public void close() {
        if (contentView != null) {
            contentView.setTranslationX(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With sliding off or no content, children receive every touch.
        if (!itemCanSlide || contentView == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && downX - event.getX() > 16) {
            dragging = true;
        }
        // Returning true takes the rest of the gesture from the children, and later events go to
        // onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!itemCanSlide || contentView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (downX - event.getX() > 16) {
                    dragging = true;
                }
                // min(0, …) stops the content from moving right of its rest position; a finger
                // back right of downX puts it at 0.
                contentView.setTranslationX(Math.min(0, event.getX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Opened means shifted left by more than a third of the width, e.g. more than 100
                // px on a 300 px row; an opened row stays where the finger left it.
                boolean opened = -contentView.getTranslationX() > getWidth() / 3f;
                if (!opened) {
                    close();
                }
                // A tap that did not drag or open, ending in UP rather than CANCEL, becomes a
                // click, because this view consumed the down.
                if (!opened && !dragging && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                dragging = false;
                // The listener hears every release, opened or closed, including one that never
                // moved.
                if (slideListener != null) {
                    if (opened) {
                        slideListener.onSlideOpened(this);
                    } else {
                        slideListener.onSlideClosed(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
