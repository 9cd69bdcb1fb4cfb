package com.dravanex.oversea.ui.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import com.dravanex.oversea.databinding.DialogMeasureStateBinding
import com.dravanex.oversea.util.TranslationUtil

/** Asks in which state the user measured: a tap on the normal or the resting card closes it and runs that card's listener. */
class MeasureStateDialog private constructor(context: Context) : Dialog(context) {

    class Builder(private val context: Context) {
        private var normalListener: (() -> Unit)? = null
        private var restingListener: (() -> Unit)? = null

        fun setNormalStateListener(listener: () -> Unit) = apply { normalListener = listener }

        fun setRestingStateListener(listener: () -> Unit) = apply { restingListener = listener }

        fun build(): MeasureStateDialog {
            val dialog = MeasureStateDialog(context)
            // Inflated without a parent. The dialog's window becomes the parent in setContentView.
            val binding = DialogMeasureStateBinding.inflate(LayoutInflater.from(context))
            // All texts come from TranslationUtil keys, so the dialog follows the app's language.
            binding.titleTv.text = TranslationUtil.getValue("measure_state")
            binding.normalStateTv.text = TranslationUtil.getValue("normal_state")
            binding.normalStateTipTv.text = TranslationUtil.getValue("normal_state_tip")
            binding.restingStateTv.text = TranslationUtil.getValue("resting_state")
            binding.restingStateTipTv.text = TranslationUtil.getValue("resting_state_tip")
            binding.normalStateCv.setOnClickListener {
                // The dialog closes before the listener runs, so a listener can open another
                // dialog without this one on top.
                dialog.dismiss()
                normalListener?.invoke()
            }
            binding.restingStateCv.setOnClickListener {
                dialog.dismiss()
                restingListener?.invoke()
            }
            dialog.setContentView(binding.root)
            // Back and outside taps do not close it. Only a card does. A card with no listener
            // just closes it.
            dialog.setCancelable(false)
            return dialog
        }
    }
}
