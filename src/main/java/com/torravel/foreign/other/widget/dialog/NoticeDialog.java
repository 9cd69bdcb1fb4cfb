package com.torravel.foreign.other.widget.dialog;

import android.content.Context;

/**
 * A notice: a message and its buttons (one "sure" button, or cancel and a second action).
 */
public class NoticeDialog extends CommonDialog {

    public NoticeDialog(Context context) {
        super(context);
    }

    public static class Builder extends CommonDialog.Builder {

        public Builder message(String message) {
            setMessage(message);
            return this;
        }

        /**
         * Same as setContext. Without it or the Context constructor, there is no context for
         * build().
         */
        public Builder context(Context context) {
            setContext(context);
            return this;
        }

        /**
         * This gives a single button with this text.
         */
        public Builder buttonText(String text) {
            setButtonTexts(text);
            return this;
        }

        @Override
        protected CommonDialog newDialog() {
            return new NoticeDialog(context);
        }
    }
}
