package com.torravel.foreign.other.widget.dialog;

import android.content.Context;

/**
 * Asks the user to confirm: a message (and optional title) with cancel and sure buttons; button 1
 * is the confirm.
 */
public class ConfirmDialog extends CommonDialog {

    public ConfirmDialog(Context context) {
        super(context);
    }

    public static class Builder extends CommonDialog.Builder {

        /**
         * The content is the dialog's message.
         */
        public Builder setContent(CharSequence content) {
            setMessage(content);
            return this;
        }

        public Builder setContent(int resId) {
            setMessage(resId);
            return this;
        }

        /**
         * This makes build() return a ConfirmDialog. The builder has no Context constructor, so
         * call setContext first.
         */
        @Override
        protected CommonDialog newDialog() {
            return new ConfirmDialog(context);
        }
    }
}
