package com.torravel.foreign.other.widget.dialog;

import android.content.Context;

import com.dravanex.welmenix.R;

/** The guide shown on the first entry to the main screen; its button, in the theme colour, closes it. */
public class GuideDialog extends CommonDialog {

    public GuideDialog(Context context, int themeColor) {
        super(context);
        setTitleText(context.getString(R.string.tf_guide_title));
        setMessageText(context.getString(R.string.tf_guide_message));
        setButtonTexts(new String[]{context.getString(R.string.tf_guide_ok)});
        // The colour is set after setButtonTexts, so buttons[0] is the button with that text. One
        // button only.
        buttons[0].setTextColor(themeColor);
    }
}
