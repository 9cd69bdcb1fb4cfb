package com.torravel.foreign.other.widget.swipe;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipes the rows of a list (added with addOnItemTouchListener): the row a finger drags to the left
 * follows it, and let go past a third of its width it stays open and is told to the list
 * (onSwipeNotice, NOTICE_DELETE), which then dismisses it (done with) or resets it (slides back);
 * otherwise it slides back. One swiped row is open at a time.
 */
public class SwipeHelper implements SwipeItemLayout.OnSlideListener, RecyclerView.OnItemTouchListener {
    /** The row was swiped open to be deleted. */
    public static final int NOTICE_DELETE = 1;

    /** Leftward travel (px) after which a touch is a swipe of its row (as SwipeItemLayout's own). */
    private static final int SWIPE_SLOP = 16;

    public interface OnSwipeListener {
        void onSwipeNotice(SwipeItemLayout curSwipeItemView, int noticeType);
    }

    private OnSwipeListener swipeListener;
    private SwipeItemLayout openedItem;
    /** The slidable row under the finger, its content and where the finger went down. */
    private SwipeItemLayout touchedItem;
    private float downX;
    private float downY;

    public void setOnSwipeListener(OnSwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public void onSlideOpened(SwipeItemLayout item) {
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

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                touchedItem = child instanceof SwipeItemLayout && ((SwipeItemLayout) child).canSlide()
                        ? (SwipeItemLayout) child : null;
                downX = e.getX();
                downY = e.getY();
                // Touching another row slides the open one back.
                if (openedItem != null && openedItem != touchedItem) {
                    resetSwipe();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = downX - e.getX();
                if (touchedItem != null && dx > SWIPE_SLOP && dx > Math.abs(e.getY() - downY)) {
                    if (rv.getParent() != null) {
                        rv.getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (touchedItem == null || touchedItem.getContentView() == null) {
            return;
        }
        View content = touchedItem.getContentView();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(Math.max(-touchedItem.getWidth(), Math.min(0, e.getX() - downX)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                SwipeItemLayout item = touchedItem;
                touchedItem = null;
                if (-content.getTranslationX() > item.getWidth() / 3f) {
                    onSlideOpened(item);
                } else {
                    item.close();
                    onSlideClosed(item);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
