package com.torravel.foreign.other.widget.dialog;

import android.app.Activity;
import android.content.Context;

import com.dravanex.welmenix.R;

/**
 * Tells that the link to Fitbit (or Google Fit) has lapsed and its sync was switched off, as the
 * main screen hears it from the sync; one button in the theme colour closes it.
 */
public class FitAuthDialog extends CommonDialog {

    public FitAuthDialog(Context context, int themeColor, Activity owner, boolean isFitbit) {
        super(context);
        // This ties the dialog to the screen that shows it.
        setOwnerActivity(owner);
        String name = context.getString(isFitbit ? R.string.tf_fit_auth_fitbit : R.string.tf_fit_auth_google);
        setTitleText(name);
        // The service name is the title and also fills the message.
        setMessageText(context.getString(R.string.tf_fit_auth_lapsed, name));
        setButtonTexts(new String[]{context.getString(R.string.sure)});
        // The colour is set after setButtonTexts, so buttons[0] is the button with that text.
        buttons[0].setTextColor(themeColor);
    }
}
