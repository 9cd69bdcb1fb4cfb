package app.scale.core.system.mvp.account

import android.content.Context

/** The delete-account screen as DeleteAccountPresenter answers it. */
interface DeleteAccountView {
    /**
     * The context the cloud call answers in.
     */
    val ctx: Context

    /** The cloud deleted the account: the screen logs out. */
    fun onDeleteAccountSuccess()
}
