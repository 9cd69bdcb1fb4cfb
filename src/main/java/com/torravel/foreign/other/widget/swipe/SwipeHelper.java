package com.torravel.foreign.other.widget.swipe;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps one swiped row of a list open at a time: a row swiped open is told to the list
 * (onSwipeNotice, NOTICE_DELETE), which then dismisses it (done with) or resets it (slides back).
 * Added to the list with addOnItemTouchListener, a touch on another row slides the open one back.
 */
public class SwipeHelper implements SwipeItemLayout.OnSlideListener, RecyclerView.OnItemTouchListener {
    /** The row was swiped open to be deleted. */
    public static final int NOTICE_DELETE = 1;

    public interface OnSwipeListener {
        void onSwipeNotice(SwipeItemLayout curSwipeItemView, int noticeType);
    }

    private OnSwipeListener swipeListener;
    private SwipeItemLayout openedItem;

    public void setOnSwipeListener(OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public void onSlideOpened(SwipeItemLayout item) {
        // Only one row stays open. Opening another row slides the previous one back first.
        if (openedItem != null && openedItem != item) {
            openedItem.close();
        }
        openedItem = item;
        if (swipeListener != null) {
            swipeListener.onSwipeNotice(item, NOTICE_DELETE);
        }
    }

    @Override
    public void onSlideClosed(SwipeItemLayout item) {
        // Only the tracked row clears the record. A close from any other row leaves the open row
        // tracked.
        if (openedItem == item) {
            openedItem = null;
        }
    }

    /** The open row is done with (its item is gone): it is put back for reuse. */
    public void dismissSwipe() {
        resetSwipe();
    }

    /** The open row slides back. */
    public void resetSwipe() {
        if (openedItem != null) {
            openedItem.close();
            openedItem = null;
        }
    }

    /** A touch on another row slides the open one back; each row drags itself (SwipeItemLayout). */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Only a press outside the open row slides it back. findChildViewUnder gives the list's
        // direct child, so the SwipeItemLayout must be the row's item view.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && openedItem != null
                && openedItem != rv.findChildViewUnder(e.getX(), e.getY())) {
            resetSwipe();
        }
        // Never claims the gesture, so the rows still get every touch.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
