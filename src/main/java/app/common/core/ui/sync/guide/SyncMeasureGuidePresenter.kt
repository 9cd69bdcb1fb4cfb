package app.common.core.ui.sync.guide

import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.sp.SpHelper

/**
 * The partner apps the measurements can go to, in the guide's row order (Fitbit, Google Fit,
 * Samsung Health), each with the state of its sync switch as stored.
 */
class SyncMeasureGuidePresenter(private val view: SyncMeasureGuideView) {

    /**
     * Reads each switch once. A switch that was never stored shows as off. The rows keep this
     * list's order.
     */
    fun init() {
        val context = view.ctx
        view.setListData(listOf(
            SyncGuideBean(context.getString(R.string.tf_fit_auth_fitbit), SpHelper.getBoolean("fit_bit_switch", false, 0L)),
            SyncGuideBean(context.getString(R.string.tf_fit_auth_google), SpHelper.getBoolean("google_fit_switch", false, 0L)),
            SyncGuideBean(context.getString(R.string.samsung_health), SpHelper.getBoolean("sHealth_switch", false, 0L))))
    }
}
