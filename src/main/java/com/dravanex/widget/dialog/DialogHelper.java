package com.dravanex.widget.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

/**
 * An alert with a coloured title, message and buttons, on the dark dialog theme so that light text
 * stays readable. A button's listener is handed the button's view.
 */
public class DialogHelper {

    public static class Builder {
        private final AlertDialog.Builder builder;

        public Builder(Context context) {
            // The theme is fixed here whatever the app's theme is, and callers' colours are drawn
            // on it.
            builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog_Alert);
        }

        public Builder setTitle(String title, int color) {
            builder.setTitle(colored(title, color));
            return this;
        }

        public Builder setMessage(String message, int color) {
            builder.setMessage(colored(message, color));
            return this;
        }

        public Builder setOkButton(String text, String color, View.OnClickListener listener) {
            // Color.parseColor throws IllegalArgumentException on text it can't read: "#FFFFFF" or
            // "red" work, "#FFF" does not.
            builder.setPositiveButton(colored(text, Color.parseColor(color)), click(listener));
            return this;
        }

        public Builder setCancelButton(String text, String color, View.OnClickListener listener) {
            builder.setNegativeButton(colored(text, Color.parseColor(color)), click(listener));
            return this;
        }

        public Dialog create() {
            return builder.create();
        }

        private static DialogInterface.OnClickListener click(View.OnClickListener listener) {
            // The button is looked up at click time, once the dialog exists. A null listener fails
            // only when clicked, and the alert still dismisses itself after the listener runs.
            return (dialog, which) -> listener.onClick(((AlertDialog) dialog).getButton(which));
        }

        private static CharSequence colored(String text, int color) {
            // Null text becomes an empty span, so the setters accept null. The colour spans the
            // whole text.
            SpannableString span = new SpannableString(text == null ? "" : text);
            span.setSpan(new ForegroundColorSpan(color), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return span;
        }
    }
}
