/*
 * Gives each screen one shared spinner dialog that cannot be cancelled, built on first request and
 * reused after that.
 */
package com.torravel.foreign.wrist.ui.activity

import android.app.Dialog
import android.widget.ProgressBar
import com.torravel.foreign.base.view.activity.BaseActivity
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/** The wait dialog of a wristband settings screen while the band answers a command (one per screen). */
private val waitDialogs = WeakHashMap<BaseActivity, WeakReference<Dialog>>()

/**
 * The map holds the screen weakly and the dialog through a weak reference, so an entry keeps
 * neither alive. Once the dialog is collected, the next read builds and stores a fresh one.
 */
val BaseActivity.loadingDialog: Dialog
    get() = waitDialogs[this]?.get() ?: Dialog(this).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
        }.also { waitDialogs[this] = WeakReference(it) }

fun BaseActivity.progressDialog(): Dialog = loadingDialog
