/*
 * Builds a message dialog on CommonDialog, where the array given to setButtonTexts decides the
 * buttons. Both constructors install a ButtonClickListener that forwards the confirm click to
 * whichever OnConfirmListener is set when the click happens. The builder fills the same message
 * and button texts, then creates the dialog through newDialog.
 */
package com.torravel.foreign.other.widget.dialog;

import android.content.Context;

/**
 * A tip: a message with one button that closes it (setButton / the builder's setButtonText), or,
 * after setConfirmText, cancel and a confirm button whose click reaches the OnConfirmListener.
 */
public class TipDialog extends CommonDialog {
    /**
     * Null until setOnConfirmListener is called; while it is null, a confirm click is ignored
     * here.
     */
    private OnConfirmListener confirmListener;

    public interface OnConfirmListener {
        void onConfirm();
    }

    public TipDialog(Context context) {
        super(context);
        // The listener field is read on each click, not captured, so setOnConfirmListener may be
        // called before or after show.
        buttonClickListener = new ButtonClickListener() {
            @Override
            public void onConfirmClick() {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        };
    }

    /** A tip made without a builder; touching outside closes it when cancelOnTouchOutside. */
    public TipDialog(Context context, boolean cancelOnTouchOutside) {
        super(context);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        buttonClickListener = new ButtonClickListener() {
            @Override
            public void onConfirmClick() {
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
            }
        };
    }

    /** The message, with an optional detail line under it. */
    public void setMessage(String message, String detail) {
        // A null detail leaves the message alone; otherwise the detail goes on a new line, e.g.
        // "Saved" and "2 items" become "Saved\n2 items".
        setMessageText(detail == null ? message : message + "\n" + detail);
    }

    public void setButton(String text) {
        setButtonTexts(new String[]{text});
    }

    public void setConfirmText(String text) {
        // Cancel is first and the given text second, so the confirm button is the second entry of
        // the array.
        setButtonTexts(new String[]{getContext().getString(com.dravanex.welmenix.R.string.cancel), text});
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.confirmListener = listener;
    }

    public void display(boolean cancelable) {
        // The cancelable flag is set before show, so it applies from the moment the dialog
        // appears.
        setCancelable(cancelable);
        show();
    }

    public static class Builder extends CommonDialog.Builder {

        public Builder setContent(String content) {
            setMessage(content);
            return this;
        }

        public Builder setButtonText(String text) {
            setButtonTexts(text);
            return this;
        }

        @Override
        protected CommonDialog newDialog() {
            // The one-argument constructor is used, so a builder-made tip never gets a
            // cancelOnTouchOutside value from this class.
            return new TipDialog(context);
        }
    }
}
