package com.torravel.foreign.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** A small modal spinner shown while an account call is on its way. */
public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        // Back cannot close it, so whoever shows it must dismiss it.
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
