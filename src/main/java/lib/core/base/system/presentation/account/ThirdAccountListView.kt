package lib.core.base.system.presentation.account

import android.content.Context
import com.torravel.foreign.system.model.ThirdAccountListModel

/** The linked third-party logins screen as ThirdAccountListPresenter answers it. */
interface ThirdAccountListView {
    val ctx: Context

    /** The account's linked third-party logins as the cloud keeps them. */
    fun updateStatus(bean: ThirdAccountListModel)

    /**
     * [party] is the name given to unbindThirdAccount, once the cloud has answered.
     */
    fun onUnbound(party: String)

    /**
     * [party] is the name given to bindThirdAccount.
     */
    fun onBound(party: String)
}
