package lib.ui.widget.dialog.common

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.View

/** A title, a message and up to two buttons, each running its action (given the button) before the dialog closes. */
class CommonDialog private constructor() {

    class Builder(private val context: Context) {
        private var title: CharSequence? = null
        private var message: CharSequence? = null
        private var positive: Pair<CharSequence, (View) -> Unit>? = null
        private var negative: Pair<CharSequence, (View) -> Unit>? = null
        private var cancelable = true
        /**
         * One theme for the whole dialog: whichever button is set last decides it, and 0 keeps the
         * context's default.
         */
        private var theme = 0

        fun setTitle(title: CharSequence?) = apply { this.title = title }

        fun setMessage(message: CharSequence?) = apply { this.message = message }

        fun setPositiveButton(text: CharSequence, action: (View) -> Unit, themeId: Int) = apply { positive = text to action; theme = themeId }

        fun setNegativeButton(text: CharSequence, action: (View) -> Unit, themeId: Int) = apply { negative = text to action; theme = themeId }

        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }

        fun build(): Dialog {
            val builder = if (theme != 0) AlertDialog.Builder(context, theme) else AlertDialog.Builder(context)
            builder.setTitle(title).setMessage(message).setCancelable(cancelable)
            val dialog = builder.create()
            // The platform closes the dialog after the click handler returns; the action runs
            // first and receives the button view.
            positive?.let { (text, action) -> dialog.setButton(DialogInterface.BUTTON_POSITIVE, text) { d, _ -> action(button(d, DialogInterface.BUTTON_POSITIVE)) } }
            negative?.let { (text, action) -> dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text) { d, _ -> action(button(d, DialogInterface.BUTTON_NEGATIVE)) } }
            return dialog
        }

        /**
         * The cast holds because build always makes an android.app.AlertDialog, and the button
         * exists by the time it is clicked.
         */
        private fun button(dialog: DialogInterface, which: Int): View = (dialog as AlertDialog).getButton(which)
    }
}
