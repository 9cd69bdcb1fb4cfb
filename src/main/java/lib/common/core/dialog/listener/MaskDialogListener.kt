package lib.common.core.dialog.listener

/** Told when a guide mask over a screen has been closed. */
interface MaskDialogListener {
    /**
     * Called from the dialog's dismiss listener, after the flag is stored.
     */
    fun onMaskDismiss()
}
