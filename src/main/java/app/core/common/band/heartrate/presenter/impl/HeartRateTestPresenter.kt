package app.core.common.band.heartrate.presenter.impl

import app.core.common.band.heartrate.view.HeartRateTestView
import com.torravel.foreign.base.util.sp.SpHelper

/** Shows the stored heart-rate detection ("key_heart_rate_detection": 0 automatic, 1 manual). */
class HeartRateTestPresenter(private val view: HeartRateTestView) {
    fun start() {
        // A device that never stored a choice shows 0, automatic.
        view.checkIndex(SpHelper.getInstance().sharedPreferences.getInt("key_heart_rate_detection", 0))
    }
}
