package com.dravanex.oversea.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.dravanex.oversea.databinding.DialogTipBinding

/** A title, a text and two buttons; each button closes the dialog, then runs its listener. */
class TipDialog private constructor(context: Context) : Dialog(context) {

    class Builder(private val context: Context) {
        /**
         * Anything not set shows as empty text.
         */
        private var title = ""
        private var content = ""
        private var negativeText = ""
        private var positiveText = ""
        private var negativeListener: (() -> Unit)? = null
        private var positiveListener: (() -> Unit)? = null

        fun setTitle(title: String) = apply { this.title = title }

        fun setContent(content: String) = apply { this.content = content }

        fun setNegativeListener(text: String, listener: () -> Unit) = apply {
            negativeText = text
            negativeListener = listener
        }

        fun setPositiveListener(text: String, listener: () -> Unit) = apply {
            positiveText = text
            positiveListener = listener
        }

        fun build(): TipDialog {
            val dialog = TipDialog(context)
            val binding = DialogTipBinding.inflate(LayoutInflater.from(context))
            binding.titleTv.text = title
            binding.contentTv.text = content
            // A button whose setter was never called still shows, with empty text.
            binding.negativeTv.text = negativeText
            binding.positiveTv.text = positiveText
            // Dismisses before the listener, so a listener that opens another dialog is not
            // covered by this one.
            binding.negativeTv.setOnClickListener {
                dialog.dismiss()
                negativeListener?.invoke()
            }
            binding.positiveTv.setOnClickListener {
                dialog.dismiss()
                positiveListener?.invoke()
            }
            dialog.setContentView(binding.root)
            // Back and outside taps do not close it. Only one of the two buttons does.
            dialog.setCancelable(false)
            return dialog
        }
    }
}
