package com.torravel.foreign.other.widget.dialog;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A dialog whose subclass inflates its own content (inflateContent) over BaseDialog's button row.
 */
public abstract class CustomDialog extends CommonDialog {

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * This replaces CommonDialog's message layout, so titleTv, messageTv, itemsLly and inputEt
     * stay null. Don't set a title or message text on it.
     */
    @Override
    protected void onInitContent(FrameLayout contentView) {
        inflateContent(contentView);
    }

    protected abstract void inflateContent(FrameLayout contentLayout);
}
