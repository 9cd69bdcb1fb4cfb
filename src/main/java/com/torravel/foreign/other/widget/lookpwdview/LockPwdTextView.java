/*
 * Holds up to four entered characters and draws them as four grey circles, with a dot in each slot
 * that is already filled. Characters are added and removed one at a time, and each change triggers
 * a redraw. clearPasswordDelayed empties the entry after 300 ms and then runs a callback. toString
 * returns the entered characters.
 */
package com.torravel.foreign.other.widget.lookpwdview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.dravanex.welmenix.R;

public class LockPwdTextView extends View {
    private int themeColor;
    private StringBuffer password;
    private Paint dotPaint;
    private Paint backgroundPaint;

    public LockPwdTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //初始化变量
        password = new StringBuffer(4);
        dotPaint = new Paint();
        backgroundPaint = new Paint();
        backgroundPaint.setColor(context.getResources().getColor(R.color.color_gray_f4f4f4));
    }

    public void deleteLastChar() {
        if (password.length() != 0) {
            password.deleteCharAt(password.length() - 1);
            invalidate();
        }
    }

    /**
     * Returns the length after appending, so the caller can spot completion. Once four are held,
     * further keys are ignored and 4 is returned again.
     */
    public int appendKey(String key) {
        if (password.length() < 4) {
            password.append(key);
            invalidate();
        }
        return password.length();
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        dotPaint.setColor(themeColor);
    }

    public void clearPasswordDelayed(final Runnable callback) {
        // A Handler built with no Looper uses the calling thread's looper, so this must be called
        // from a thread that has one, such as the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Replacing the buffer empties the entry; the redraw then shows only the grey
                // circles.
                password = new StringBuffer(4);
                invalidate();
                callback.run();
            }
        }, 300);
    }

    @Override protected void onDraw(Canvas canvas) {

        // Worked example for a width of 330: dotRadis is 330/3/11 = 10, and the grey radius is
        // 330/22 + 25 = 40. Every circle is centred at y 30, with x centres at 66, 132, 198 and
        // 264.
        int dotRadis = this.getWidth() / 3 / 11;
        int paopaoRadis = this.getWidth() / 22;
        int length = 4;
        for (int i = 0; i < length; i++) {
            canvas.drawCircle(this.getWidth() * (i + 1) / (length + 1), dotRadis * 3, paopaoRadis + 25,
                    backgroundPaint);
        }
        for (int i = 0; i < password.length(); i++) {
            canvas.drawCircle(this.getWidth() * (i + 1) / (length + 1), dotRadis * 3, dotRadis,
                    dotPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public String toString() {
        return password.toString();
    }
}
