package com.torravel.foreign.user.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.dravanex.welmenix.R;

/** Asks before the athlete mode is switched on (it changes how body fat is worked out). */
public class AthleteModeDialog {

    public interface OnActionListener {
        void onConfirm();

        void onCancel();
    }

    public static class Builder {
        private int themeColor;
        private OnActionListener listener;

        public Builder setThemeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder setListener(OnActionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Returns the dialog without showing it. Both buttons check the listener, so it may be
         * left unset.
         */
        public Dialog build(Activity activity) {
            AlertDialog dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.athlete_modle)
                    .setMessage(R.string.athlete_mode_suitable_with_below_criteria)
                    .setPositiveButton(R.string.sure, (d, which) -> {
                        if (listener != null) listener.onConfirm();
                    })
                    .setNegativeButton(R.string.cancel, (d, which) -> {
                        if (listener != null) listener.onCancel();
                    })
                    .create();
            // The buttons exist only once the dialog is shown, so the positive button is coloured
            // in the show listener.
            dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(themeColor));
            return dialog;
        }
    }
}
