package com.torravel.foreign.other.widget.numberpicker;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The number wheel of TF's pickers: numbers under ten show with a leading zero ("05") while
 * addZero is on (the default; one switch for every picker).
 */
public class NumberPicker extends android.widget.NumberPicker {
    /**
     * This is static, so it is one switch for every picker. A change reaches each picker the next
     * time it formats a value.
     */
    private static boolean addZero = true;

    public static void setAddZero(boolean addZero) {
        NumberPicker.addZero = addZero;
    }

    public NumberPicker(Context context) {
        this(context, null);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFormatter(new Formatter() {
            @Override
            public String format(int value) {
                // Only 0 to 9 are padded: 5 shows as "05", 12 as "12" and -3 as "-3".
                return addZero && value >= 0 && value < 10 ? "0" + value : String.valueOf(value);
            }
        });
        // This keeps the inner text field from taking focus, so values are picked by scrolling and
        // not typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }
}
