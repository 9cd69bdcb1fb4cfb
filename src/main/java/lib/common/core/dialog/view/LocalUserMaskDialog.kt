package lib.common.core.dialog.view

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.sp.SpHelper
import lib.common.core.dialog.listener.MaskDialogListener

/**
 * The guide mask over the guest measuring screen: shown once; a tap closes it, stores
 * "is_show_local_user_mask" = false (so it is not shown again) and tells the listener.
 */
class LocalUserMaskDialog(context: Context) : Dialog(context, android.R.style.Theme_Translucent_NoTitleBar) {

    private var listener: MaskDialogListener? = null

    init {
        setContentView(R.layout.dialog_local_user_mask)
        // The dialog fills the screen, so a tap anywhere reaches the root.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // A tap closes the dialog through dismiss(), so the flag is stored in one place.
        findViewById<android.view.View>(R.id.localUserMaskRoot).setOnClickListener { dismiss() }
        // This runs on any dismissal (tap, back key or dismiss() from code), so each one stores
        // the flag.
        setOnDismissListener {
            SpHelper.putValue("is_show_local_user_mask", false)
            listener?.onMaskDismiss()
        }
    }

    fun setListener(listener: MaskDialogListener) {
        this.listener = listener
    }
}
