package com.torravel.foreign.wrist.ui.activity

import android.app.Dialog
import android.widget.ProgressBar
import com.torravel.foreign.base.view.activity.BaseActivity
import java.util.WeakHashMap

/** The wait dialog of a wristband settings screen while the band answers a command (one per screen). */
private val waitDialogs = WeakHashMap<BaseActivity, Dialog>()

/**
 * Weak keys let a screen's dialog be collected together with the screen. Every call for the same
 * screen returns the same dialog.
 */
val BaseActivity.loadingDialog: Dialog
    get() = waitDialogs.getOrPut(this) {
        Dialog(this).apply {
            setContentView(ProgressBar(context))
            // Back does not dismiss it; it must be closed in code.
            setCancelable(false)
        }
    }

fun BaseActivity.progressDialog(): Dialog = loadingDialog
