package com.torravel.foreign.other.widget.dialog;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A dialog whose subclass makes its own content (onCreateContentView) over BaseDialog's button row.
 */
public abstract class BaseContentDialog extends CommonDialog {

    public BaseContentDialog(Context context) {
        super(context);
    }

    /**
     * This replaces CommonDialog's message layout, so titleTv, messageTv, itemsLly and inputEt
     * stay null. Don't call setTitleText or setMessageText on it.
     */
    @Override
    protected void onInitContent(FrameLayout contentView) {
        onCreateContentView(contentView);
    }

    protected abstract void onCreateContentView(FrameLayout contentView);
}
