package com.torravel.foreign.other.widget.switchbutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch drawn in the theme colour. A tap asks the interceptor first (true keeps the
 * state), then turns the switch and tells the change listener.
 */
public class XSwitchButton extends View {

    public interface OnCheckInterceptor {
        boolean onIntercept(XSwitchButton switchButton, boolean newValue);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(XSwitchButton switchButton, boolean isChecked);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private int themeColor = 0xFF2EC1B4;
    private OnCheckInterceptor interceptor;
    private OnCheckedChangeListener listener;

    public XSwitchButton(Context context) {
        this(context, null);
    }

    public XSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every tap goes through toggle, so the interceptor sees each tap before the state moves.
        setOnClickListener(v -> toggle());
    }

    private void toggle() {
        boolean newValue = !checked;
        // A true answer leaves the state unchanged. The caller can set it later through
        // setChecked.
        if (interceptor != null && interceptor.onIntercept(this, newValue)) return;
        setChecked(newValue);
    }

    public boolean isChecked() {
        return checked;
    }

    /** As a CompoundButton: a change (a tap, or a call such as a confirmed dialog's) reaches the listener. */
    public void setChecked(boolean checked) {
        // Setting the same value still redraws but does not reach the listener.
        boolean changed = this.checked != checked;
        this.checked = checked;
        invalidate();
        if (changed && listener != null) listener.onCheckedChanged(this, checked);
    }

    public void setThemeColor(int color) {
        themeColor = color;
        invalidate();
    }

    public void setOnCheckInterceptor(OnCheckInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        track.set(0, 0, getWidth(), h);
        paint.setColor(checked ? themeColor : 0xFFDDDDDD);
        // A corner radius of h/2 makes both ends of the track fully round.
        canvas.drawRoundRect(track, h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob keeps a 2 px margin inside the track. For h = 40, r = 18.
        float r = h / 2 - 2;
        // The knob's centre sits h/2 from the right end when on and h/2 from the left end when
        // off.
        canvas.drawCircle(checked ? getWidth() - h / 2 : h / 2, h / 2, r, paint);
    }
}
