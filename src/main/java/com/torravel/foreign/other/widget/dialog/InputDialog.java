package com.torravel.foreign.other.widget.dialog;

import android.content.Context;
import android.view.View;

import com.dravanex.welmenix.R;

/**
 * An input box with cancel and sure: the InputListener gets the text on sure, and the dialog
 * closes when the listener's answer is true.
 */
public class InputDialog extends CommonDialog {

    public interface InputListener {
        boolean onConfirm(String txt);

        boolean onCancel();
    }

    public InputDialog(Context context) {
        super(context);
    }

    public static class Builder extends CommonDialog.Builder {
        String inputText;
        InputListener listener;

        public Builder setInputText(String inputText) {
            this.inputText = inputText;
            return this;
        }

        public Builder setListener(InputListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        protected CommonDialog newDialog() {
            return new InputDialog(context);
        }

        @Override
        public CommonDialog build() {
            // Cancel and sure are added only when the caller named no buttons. The click handler
            // below treats index 0 as cancel.
            if (buttonTexts == null && buttonTextResIds == null) {
                setButtonTextResIds(R.string.cancel, R.string.sure);
            }
            final InputDialog dialog = (InputDialog) super.build();
            // A tap does not close the dialog by itself; the listener's answer decides.
            dialog.autoDismiss = false;
            // This replaces any listener that super.build set, so actions given through
            // setPositiveButton or setNegativeButton don't run here.
            dialog.buttonClickListener = new OnButtonClickListener() {
                @Override
                public void onClick(int index) {
                    // With no listener, any button closes the dialog. Index 0 asks onCancel and
                    // every other index asks onConfirm with the box's text.
                    boolean close = listener == null
                            || (index == 0 ? listener.onCancel() : listener.onConfirm(dialog.inputEt.getText().toString()));
                    if (close) {
                        dialog.dismiss();
                    }
                }
            };
            dialog.inputEt.setVisibility(View.VISIBLE);
            // A null inputText leaves the box empty.
            dialog.inputEt.setText(inputText);
            return dialog;
        }
    }
}
