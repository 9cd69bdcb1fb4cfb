/*
 * Stand-in for Ultra Pull-To-Refresh's PtrFrameLayout (not served): a frame around a list whose
 * downward pull, when the handler allows it, starts a refresh (onRefreshBegin) until the screen
 * calls refreshComplete(). A horizontal move can be kept from starting one.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class PtrFrameLayout extends FrameLayout {
    private PtrHandler ptrHandler;
    private boolean refreshing;
    private boolean disableWhenHorizontalMove;
    private float downX;
    private float downY;

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        this.ptrHandler = ptrHandler;
    }

    public void disableWhenHorizontalMove(boolean disable) {
        disableWhenHorizontalMove = disable;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh as a pull would, if the handler allows it. */
    public void autoRefresh() {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (!refreshing && ptrHandler != null && ptrHandler.checkCanDoRefresh(this, content, null)) {
            refreshing = true;
            ptrHandler.onRefreshBegin(this);
        }
    }

    public void refreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = ev.getY() - downY;
            if (dy > getHeight() / 4f && !(disableWhenHorizontalMove && dx > dy)) autoRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }
}
