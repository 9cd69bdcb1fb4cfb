package com.torravel.foreign.other.widget.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravanex.welmenix.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The plain TF dialog over BaseDialog: an optional title over a message, and BaseDialog's row of
 * buttons. Its Builder also takes alert-style buttons, each with its own action and text colour.
 */
public class CommonDialog extends BaseDialog {
    protected TextView titleTv;
    protected TextView messageTv;
    protected LinearLayout itemsLly;
    protected EditText inputEt;

    public CommonDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.tf_dialog_base;
    }

    @Override
    protected void onInitContent(FrameLayout contentView) {
        // With attachToRoot true, inflate adds the message layout into contentView, and the
        // lookups below find its views there.
        View content = LayoutInflater.from(contentView.getContext()).inflate(R.layout.tf_dialog_message, contentView, true);
        titleTv = content.findViewById(R.id.dialogTitleTv);
        messageTv = content.findViewById(R.id.dialogMessageTv);
        itemsLly = content.findViewById(R.id.dialogItemsLly);
        inputEt = content.findViewById(R.id.dialogInputEt);
    }

    @Override
    public Button createButton() {
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        // Width 0 with weight 1 shares the row equally: with two buttons, each takes half.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public void setTitleText(CharSequence title) {
        titleTv.setText(title);
        // A null or empty title hides the view, so no blank line is left above the message.
        titleTv.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setMessageText(CharSequence message) {
        messageTv.setText(message);
        // A null or empty message likewise hides the message view.
        messageTv.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void showDialog() {
        show();
    }

    public static class Builder extends BaseDialog.Builder<CommonDialog> {
        protected CharSequence title;
        protected CharSequence message;
        protected int titleResId;
        protected int messageResId;
        private final List<String> actionTexts = new ArrayList<>();
        private final List<View.OnClickListener> actions = new ArrayList<>();
        private final List<Integer> actionColors = new ArrayList<>();

        public Builder() {
        }

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int resId) {
            this.titleResId = resId;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int resId) {
            this.messageResId = resId;
            return this;
        }

        /** The cancel side: it comes first in the row. */
        public Builder setNegativeButton(String text, View.OnClickListener action, int color) {
            // Inserting at 0 puts cancel first whatever order the setters are called in. The three
            // lists must stay in step, index for index.
            actionTexts.add(0, text);
            actions.add(0, action);
            actionColors.add(0, color);
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener action, int color) {
            // Positive buttons go to the end, in call order.
            actionTexts.add(text);
            actions.add(action);
            actionColors.add(color);
            return this;
        }

        /** A single button with this text. */
        public Builder setPositiveButton(String text) {
            // This only names the button. No per-button action or colour goes with it.
            setButtonTexts(text);
            return this;
        }

        @Override
        public Builder setContext(Context context) {
            super.setContext(context);
            return this;
        }

        @Override
        public Builder setCancelable(boolean cancelable) {
            super.setCancelable(cancelable);
            return this;
        }

        /** The dialog this builder fills; subclass builders make their own kind. */
        protected CommonDialog newDialog() {
            // Subclass builders override this so build() fills their own dialog type.
            return new CommonDialog(context);
        }

        @Override
        public CommonDialog build() {
            // Only alert-style buttons replace buttonTexts and buttonClickListener. Without them,
            // whatever setButtonTexts set is kept.
            if (!actions.isEmpty()) {
                buttonTexts = actionTexts.toArray(new String[0]);
                buttonClickListener = new OnButtonClickListener() {
                    @Override
                    public void onClick(int index) {
                        // The button's index in the row is its index in the three lists. The
                        // action gets a null View, so it must not use its argument.
                        View.OnClickListener action = actions.get(index);
                        if (action != null) {
                            action.onClick(null);
                        }
                    }
                };
            }
            prepareButtons();
            CommonDialog dialog = newDialog();
            apply(dialog);
            // A resource id wins over text when both are set; 0 means no id.
            dialog.setTitleText(titleResId != 0 ? context.getString(titleResId) : title);
            dialog.setMessageText(messageResId != 0 ? context.getString(messageResId) : message);
            // This stops at the shorter of colours and buttons, so a colour with no button is
            // ignored.
            for (int i = 0; i < actionColors.size() && i < dialog.buttons.length; i++) {
                // A colour of 0 keeps the button's default text colour.
                if (actionColors.get(i) != 0) {
                    dialog.buttons[i].setTextColor(actionColors.get(i));
                }
            }
            return dialog;
        }
    }
}
