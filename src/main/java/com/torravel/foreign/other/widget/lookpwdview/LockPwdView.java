/*
 * Puts a digit pad, a four-dot display and labels together into a PIN entry screen. Digits from
 * the pad go into the display. On the fourth digit the listener gets the full string, input is
 * blocked, and the display is cleared after a delay, which then re-enables input. The delete key
 * removes the last character. setLockPwdListener must be called before any key press, and it also
 * decides whether a forget link replaces the bottom text.
 */
package com.torravel.foreign.other.widget.lookpwdview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravanex.welmenix.R;

public class LockPwdView extends LinearLayout implements LockPwdKeyboard.OnKeyClickListener, View
        .OnClickListener {
    @BindView(R.id.lockPwdText)
    LockPwdTextView text;
    @BindView(R.id.keyboard)
    LockPwdKeyboard keybooard;
    @BindView(R.id.topTextView)
    TextView topTextView;
    @BindView(R.id.bottomTextView)
    TextView bottomText;
    @BindView(R.id.forgetTextView)
    TextView forgetText;

    private LockPwdListener listener;
    private int themeColor;
    private boolean inputEnabled = true;

    public LockPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.system_device_lock_pwd, this,
                true);
        // Fills the @BindView fields through LockPwdView_ViewBinding. This must happen before
        // keybooard is used on the next line.
        ButterKnife.bind(this, view);

        keybooard.setKeyListener(this);
    }

    @Override
    public void onKeyClick(String key) {
        // Drops keys during the clearing delay, so a quick extra tap is not counted toward the
        // next entry.
        if (!inputEnabled) return;
        if (text.appendKey(key) == 4) {
            // The listener is called before the delayed clear, so the string still holds all four
            // characters.
            listener.onPasswordComplete(text.toString());
            inputEnabled = false;
            text.clearPasswordDelayed(new Runnable() {
                @Override public void run() {
                    inputEnabled = true;
                }
            });
        }
    }

    @Override
    public void onBackClick() {
        // Not guarded by inputEnabled, so delete still works while a completed entry waits to be
        // cleared.
        text.deleteLastChar();
    }

    /**
     * Passes one color to the keys, the dots, and both bottom labels.
     */
    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
        keybooard.setThemeColor(themeColor);
        text.setThemeColor(themeColor);
        forgetText.setTextColor(themeColor);
        bottomText.setTextColor(themeColor);
    }

    /**
     * Registered only on forgetText, and only when shouldShowForget is true.
     */
    @Override public void onClick(View v) {
        if (v == forgetText) {
            listener.onForgetClick();
        }
    }

    public void setBottomText(String bottomT) {
        bottomText.setText(bottomT);
    }

    public void setLockPwdListener(LockPwdListener lockPwdListener) {
        this.listener = lockPwdListener;
        // When this returns false, the link keeps its layout visibility and gets no click handler.
        if (lockPwdListener.shouldShowForget()) {
            bottomText.setVisibility(GONE);
            forgetText.setVisibility(VISIBLE);
            forgetText.setOnClickListener(this);
        }
    }

    public void setTopText(String topT) {
        topTextView.setText(topT);
    }

    public interface LockPwdListener {
        void onPasswordComplete(String pwd);

        boolean shouldShowForget();

        void onForgetClick();
    }
}
