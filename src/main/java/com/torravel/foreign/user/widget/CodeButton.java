/*
 * Counts down in the button's text from 119 to 1, one step per second after start, and then
 * restores the button to a send-again state. A background thread sleeps and posts each new number
 * to the view's handler. stop, which also runs when the view leaves the window, sets flags that
 * both the thread and its posted tasks check, so updates still pending after a stop are skipped.
 */
package com.torravel.foreign.user.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torravel.foreign.base.util.sp.SpHelper;
import com.torravel.foreign.base.config.AppConstants;
import com.dravanex.welmenix.R;

public class CodeButton extends TextView implements Runnable {
    private boolean clickable;
    private boolean stopped;
    private boolean running;

    public CodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        running = true;
        stopped = false;
        new Thread(this).start();
    }

    public void setThemeColor(int color) {
        // mutate gives this view its own drawable state, so recoloring does not affect other views
        // sharing that background; the background must be a GradientDrawable or the cast fails.
        GradientDrawable bgGradinetDrawable = (GradientDrawable) getBackground().mutate();
        bgGradinetDrawable.setColor(color);
    }

    public void stop() {
        stopped = true;
        running = false;
    }

    public void resetButton() {
        setText(getResources().getString(R.string.send_again));
        setTextColor(0xffffffff);
        // The theme color is read from stored preferences, falling back to the app default.
        int themeColor = SpHelper.INSTANCE.getInt("theme_color", AppConstants.DEFAULT_THEME_COLOR, 0L);
        setThemeColor(themeColor);
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    public void run() {
        // Example: 119 appears about one second after start and 1 about 119 seconds after start;
        // the break at 1 then leads to the posted reset.
        for (int i = 119; running; i--) {
            SystemClock.sleep(1000);
            if (stopped) {
                return;
            }

            final int current = i;
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread, because stop may run between posting this
                    // task and running it.
                    if (!stopped) {
                        setText(current + "");
                    }
                }
            });

            if (i == 1) {
                break;
            }
        }

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!stopped)
                    resetButton();
            }
        });

    }

    public void setClick(boolean isClick) {
        clickable = isClick;
    }
}
