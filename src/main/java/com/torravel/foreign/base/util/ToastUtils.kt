package com.torravel.foreign.base.util

import android.content.Context
import android.widget.Toast
import com.dravanex.oversea.util.ToastUtil

/** TF's toasts: each form shows its message through the app's ToastUtil. */
object ToastUtils {
    /**
     * A null message shows an empty toast rather than none. A null context is passed on as it is.
     */
    @JvmStatic @JvmOverloads
    fun show(context: Context?, message: CharSequence?, duration: Int = Toast.LENGTH_SHORT) =
        ToastUtil.show(context, message?.toString() ?: "", duration)

    /**
     * With a null context the text is null too, which the form above turns into an empty string.
     */
    @JvmStatic @JvmOverloads
    fun show(context: Context?, resId: Int, duration: Int = Toast.LENGTH_SHORT) =
        show(context, context?.getString(resId), duration)

    /**
     * Each of these shorter forms shows a short toast and takes no duration.
     */
    @JvmStatic fun showToast(context: Context?, message: CharSequence?) = show(context, message)
    @JvmStatic fun showToast(context: Context?, resId: Int) = show(context, resId)
    @JvmStatic fun showMessage(context: Context?, message: CharSequence?) = show(context, message)
    @JvmStatic fun showText(context: Context?, message: CharSequence?) = show(context, message)
    @JvmStatic fun showToastText(context: Context?, message: CharSequence?) = show(context, message)
}
