/*
 * A FrameLayout that consumes back-key releases and reports them to an optional BackListener. All
 * other key events take the normal FrameLayout dispatch path.
 */
package com.yolanda.jsbridgelib.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.FrameLayout;

public class WindowLayout extends FrameLayout {

    private BackListener mListener;

    public WindowLayout(Context context) {
        super(context);
    }

    public WindowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WindowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the key-up of a back press is handled here; the matching key-down still passes to
        // super.
        if (KeyEvent.ACTION_UP == event.getAction() && KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            if (null != mListener) {
                mListener.onBackPress();
            }
            // Returns true even when no listener is set, so the back release is consumed either
            // way and never reaches super.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public void setBackListener(BackListener listener) {
        mListener = listener;
    }

    public interface BackListener {
        void onBackPress();
    }
}
