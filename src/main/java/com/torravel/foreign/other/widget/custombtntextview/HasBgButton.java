package com.torravel.foreign.other.widget.custombtntextview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/** A button drawn on its own rounded background: fill colour, text colour and corner radius (px). */
public class HasBgButton extends AppCompatButton {

    public HasBgButton(Context context) {
        super(context);
    }

    public HasBgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HasBgButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any background from the layout or style. The radius is taken in pixels, not dp.
     * Calling again swaps in a new background.
     */
    public void setBgStyle(int bgColor, int textColor, int radius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(bgColor);
        background.setCornerRadius(radius);
        setBackground(background);
        setTextColor(textColor);
    }
}
