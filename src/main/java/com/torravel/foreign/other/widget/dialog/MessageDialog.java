package com.torravel.foreign.other.widget.dialog;

import android.content.Context;

/**
 * Shows a message with the buttons the builder names (cancel and sure by default when a listener
 * is set).
 */
public class MessageDialog extends CommonDialog {

    public MessageDialog(Context context) {
        super(context);
    }

    public static class Builder extends CommonDialog.Builder {

        /**
         * Same as setMessage(int); a resource id wins over message text in build().
         */
        public Builder setMessageRes(int resId) {
            setMessage(resId);
            return this;
        }

        /**
         * This makes build() return a MessageDialog.
         */
        @Override
        protected CommonDialog newDialog() {
            return new MessageDialog(context);
        }
    }
}
