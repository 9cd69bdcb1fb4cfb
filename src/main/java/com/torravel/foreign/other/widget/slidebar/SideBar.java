package com.torravel.foreign.other.widget.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.torravel.foreign.base.util.DensityUtils;

/**
 * The letter bar beside a letter-indexed list: touching or dragging over a letter reports it,
 * lifting the finger reports the release.
 */
public class SideBar extends View {
    /**
     * The array order is the bar's top-to-bottom order, and touch positions index into it: 27
     * cells.
     */
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L",
            "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    public interface OnLetterChangeListener {
        void onLetterChanged(String letter);

        void onLetterReleased();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangeListener listener;
    /**
     * -1 means no letter is held.
     */
    private int chosen = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(DensityUtils.spToPx(11));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(0xFF666666);
    }

    public void setOnLetterChangeListener(OnLetterChangeListener listener) {
        this.listener = listener;
    }

    public void setLetterColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Letters share the height equally: with height 540, each cell is 20 and letter 0's
        // baseline sits at y = 15.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // No layout yet: the index math below would divide by zero.
        if (getHeight() == 0) {
            return false;
        }
        // The position is clamped, so dragging above or below the bar gives "A" or "#". Example:
        // height 540, y = 100 gives 5, "F".
        int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / getHeight() * LETTERS.length)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting makes the next touch on the same letter report it again.
                chosen = -1;
                if (listener != null) {
                    listener.onLetterReleased();
                }
                break;
            default:
                // A letter is reported only when it changes, so dragging within one cell reports
                // once.
                if (index != chosen) {
                    chosen = index;
                    if (listener != null) {
                        listener.onLetterChanged(LETTERS[index]);
                    }
                }
                break;
        }
        // Every event is consumed, including ACTION_DOWN, so the moves and the lift that follow
        // reach this view.
        return true;
    }
}
