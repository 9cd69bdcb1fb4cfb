package com.torravel.foreign.user.widget;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a screen when the soft keyboard shows or hides: the screen's visible height shrinks by more
 * than a quarter while it is up. The listener is told the keyboard's height.
 */
public class KeyboardUtils {

    public interface OnKeyboardListener {
        void onKeyboardShown(int keyboardSize);

        void onKeyboardHidden(int keyboardSize);
    }

    public interface OnKeyboardChangeListener extends OnKeyboardListener {
    }

    public static void setKeyboardListener(Activity activity, final OnKeyboardListener listener) {
        final View root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so the first layout with the keyboard up reports it shown, and a
            // layout without it reports nothing.
            private boolean shown;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                // Height hidden below the visible frame. With a root height of 2000 and a visible
                // bottom of 1200, this is 800; that is above 2000 / 4 = 500, so the keyboard
                // counts as shown.
                int keyboard = root.getHeight() - visible.bottom;
                boolean nowShown = keyboard > root.getHeight() / 4;
                // Only a change is reported; layout passes that keep the same state are ignored.
                if (nowShown != shown) {
                    shown = nowShown;
                    if (nowShown) listener.onKeyboardShown(keyboard);
                    else listener.onKeyboardHidden(keyboard);
                }
            }
        });
    }

    /**
     * Same as setKeyboardListener.
     */
    public static void observe(Activity activity, OnKeyboardChangeListener listener) {
        setKeyboardListener(activity, listener);
    }
}
