package com.dravanex.oversea.ota.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import com.dravanex.oversea.databinding.DialogExitUpgradeBinding
import com.dravanex.oversea.util.TranslationUtil

/**
 * Asks before leaving a running upgrade: "exit" closes the dialog and runs onExit, "continue"
 * closes it and runs onContinue. The continue button takes the screen's theme colour.
 */
class ExitUpgradeDialog(
    context: Context,
    themeColor: String,
    onExit: () -> Unit,
    onContinue: () -> Unit
) : Dialog(context) {

    init {
        val binding = DialogExitUpgradeBinding.inflate(LayoutInflater.from(context))
        binding.titleTv.text = TranslationUtil.getValue("exit_upgrade", "Exit Upgrade?")
        binding.contentTv.text = TranslationUtil.getValue(
            "exit_upgrade_content", "The device is upgrading. Exiting now will stop the upgrade."
        )
        binding.tipTv.text = TranslationUtil.getValue(
            "exit_upgrade_tips", "You can upgrade again later from the device page."
        )
        binding.btnConfirmExit.text = TranslationUtil.getValue("exit", "Exit")
        binding.btnContinue.text = TranslationUtil.getValue("continue_upgrade", "Continue")
        // Color.parseColor throws IllegalArgumentException unless themeColor is a form it accepts,
        // such as "#RRGGBB" or "#AARRGGBB".
        binding.btnContinue.setTextColor(Color.parseColor(themeColor))
        binding.btnConfirmExit.setOnClickListener {
            // Dismissed first, so onExit runs with the dialog already gone and can close the
            // screen behind it.
            dismiss()
            onExit()
        }
        binding.btnContinue.setOnClickListener {
            dismiss()
            onContinue()
        }
        setContentView(binding.root)
        // Not cancelable: back and outside touches do nothing, so only the two buttons close it.
        setCancelable(false)
    }
}
