/*
 * A ten-key digit pad plus a delete key, inflated into this LinearLayout. Each key click is passed
 * to one listener: a digit arrives as the text shown on its key, and the delete key gets its own
 * callback. The listener must be set with setKeyListener before any key is tapped, because onClick
 * calls it directly. setThemeColor recolors the text of every key.
 */
package com.torravel.foreign.other.widget.lookpwdview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravanex.welmenix.R;

public class LockPwdKeyboard extends LinearLayout implements View.OnClickListener {

    /**
     * Indexed by digit, so keys[i] holds the view with id key_i, as filled in by initViews.
     */
    private TextView[] keys;
    private TextView backKey;
    private OnKeyClickListener keyListener;
    private int themeColor;

    public interface OnKeyClickListener {
        void onKeyClick(String key);

        void onBackClick();
    }

    public LockPwdKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaching to this view makes the inflated keys its children, so the lookups in initViews
        // only find them if inflation runs first.
        LayoutInflater.from(context).inflate(R.layout.system_device_lock_pwd_keyboard, this,
                true);

        initViews();
    }

    private void initViews() {
        int keysSize = 10;
        keys = new TextView[keysSize];
        keys[0] = (TextView) super.findViewById(R.id.key_0);
        keys[1] = (TextView) super.findViewById(R.id.key_1);
        keys[2] = (TextView) super.findViewById(R.id.key_2);
        keys[3] = (TextView) super.findViewById(R.id.key_3);
        keys[4] = (TextView) super.findViewById(R.id.key_4);
        keys[5] = (TextView) super.findViewById(R.id.key_5);
        keys[6] = (TextView) super.findViewById(R.id.key_6);
        keys[7] = (TextView) super.findViewById(R.id.key_7);
        keys[8] = (TextView) super.findViewById(R.id.key_8);
        keys[9] = (TextView) super.findViewById(R.id.key_9);
        for (int i = 0; i < keys.length; i++) {
            keys[i].setOnClickListener(this);
        }

        backKey = (TextView) super.findViewById(R.id.key_back);
        backKey.setOnClickListener(this);
    }

    /**
     * Recolors the views already found by initViews; the stored field is not read anywhere else
     * here.
     */
    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        backKey.setTextColor(themeColor);
        for (int i = 0; i < keys.length; i++) {
            keys[i].setTextColor(themeColor);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity. Any other clicked view is one of the ten digit keys,
        // because only those have this listener, so the cast below holds.
        if (v == backKey) {
            keyListener.onBackClick();
        } else {
            TextView textView = (TextView) v;
            // Sends the key's label rather than its array index, so a key showing "7" sends "7".
            keyListener.onKeyClick(textView.getText().toString());
        }

    }

    public void setKeyListener(OnKeyClickListener keyListener) {
        this.keyListener = keyListener;
    }
}
