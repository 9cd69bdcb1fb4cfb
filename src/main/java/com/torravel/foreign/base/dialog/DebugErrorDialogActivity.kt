package com.torravel.foreign.base.dialog

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.torravel.foreign.base.view.activity.BaseActivity

/**
 * Shows a request error over the current screen (code, message and the address that failed), as
 * BaseApplication's error receiver opens it; OK closes it. While it is open it holds its address,
 * so the same failing address does not open a second one.
 */
class DebugErrorDialogActivity : BaseActivity() {

    override fun createContentView() {
        // The code is 0 when the intent carries none.
        val code = intent.getIntExtra(EXTRA_CODE, 0)
        val url = intent.getStringExtra(EXTRA_URL)
        // Set before the view is built, so the open address is known at once. onDestroy decides
        // when it is cleared.
        errorUrl = url
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            val pad = (16 * resources.displayMetrics.density).toInt()
            setPadding(pad, pad, pad, pad)
            addView(TextView(context).apply { text = "Error $code" })
            addView(TextView(context).apply { text = intent.getStringExtra(EXTRA_MESSAGE) })
            addView(TextView(context).apply { text = url })
            addView(Button(context).apply {
                text = context.getString(android.R.string.ok)
                setOnClickListener { finish() }
            })
        })
    }

    override fun onDestroy() {
        // Cleared only while it still holds this dialog's address, so when an older dialog closes
        // it doesn't wipe a newer one's address.
        if (errorUrl == intent.getStringExtra(EXTRA_URL)) errorUrl = null
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_CODE = "extra_error_code"
        private const val EXTRA_MESSAGE = "extra_error_msg"
        private const val EXTRA_URL = "extra_error_url"

        /** The address of the error shown now (null when none is open). */
        var errorUrl: String? = null
            /**
             * Only this class sets it; others read it to avoid opening a second dialog for the
             * same address.
             */
            private set

        /**
         * The three extras are the ones createContentView reads; the message and url are shown as
         * given.
         */
        fun buildIntent(context: Context, code: Int, message: String, url: String): Intent =
            Intent(context, DebugErrorDialogActivity::class.java)
                .putExtra(EXTRA_CODE, code)
                .putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_URL, url)
    }
}
