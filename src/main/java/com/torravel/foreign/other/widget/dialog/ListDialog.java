package com.torravel.foreign.other.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.torravel.foreign.base.util.DensityUtils;

/**
 * A list of choices under an optional title: a tap on a row closes the dialog and hands the row's
 * position and text to the OnItemClickListener; the button row stays (cancel by default).
 */
public class ListDialog extends CommonDialog {

    public ListDialog(Context context) {
        super(context);
    }

    void setItems(final CharSequence[] items, final com.torravel.foreign.base.view.listener.OnItemClickListener<CharSequence> listener, int textSize, int gravity) {
        // Clearing first makes a second call replace the rows instead of adding to them.
        itemsLly.removeAllViews();
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView itemTv = new TextView(getContext());
            itemTv.setText(items[i]);
            itemTv.setGravity(gravity);
            // The size is in sp; 16 by default.
            itemTv.setTextSize(textSize);
            // Each row gets 12dp of padding on every side.
            int padding = DensityUtils.dpToPx(12);
            itemTv.setPadding(padding, padding, padding, padding);
            itemTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the listener runs, and closes even with no listener
                    // set.
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(position, items[position]);
                    }
                }
            });
            itemsLly.addView(itemTv);
        }
    }

    public static class Builder extends CommonDialog.Builder {
        /**
         * The default is an empty array, so build() without items gives no rows rather than a null
         * error.
         */
        CharSequence[] items = new CharSequence[0];
        com.torravel.foreign.base.view.listener.OnItemClickListener<CharSequence> itemClickListener;
        int textSize = 16;
        int gravity = android.view.Gravity.CENTER;

        public Builder setItems(CharSequence[] items) {
            this.items = items;
            return this;
        }

        public Builder setOnItemClickListener(com.torravel.foreign.base.view.listener.OnItemClickListener<CharSequence> listener) {
            this.itemClickListener = listener;
            return this;
        }

        /**
         * This override only returns ListDialog.Builder, so setItems and the others can be chained
         * after it.
         */
        @Override
        public Builder setTitle(CharSequence title) {
            super.setTitle(title);
            return this;
        }

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        @Override
        protected CommonDialog newDialog() {
            return new ListDialog(context);
        }

        @Override
        public CommonDialog build() {
            // The cast holds because newDialog makes a ListDialog.
            ListDialog dialog = (ListDialog) super.build();
            // The title takes the same size and gravity as the rows.
            dialog.titleTv.setGravity(gravity);
            dialog.titleTv.setTextSize(textSize);
            dialog.setItems(items, itemClickListener, textSize, gravity);
            return dialog;
        }
    }
}
