package com.torravel.foreign.user.view.activity

import android.content.Context
import android.content.Intent
import com.dravanex.welmenix.R

/** Weighing a baby on its own on the scale (any weighing mode but 0); otherwise as [BabyMeasureActivity]. */
class BabyOneselfMeasureActivity : BabyMeasureActivity() {

    /**
     * Only the instruction differs from the held-baby screen.
     */
    override val tipRes: Int
        get() = R.string.baby_measure_oneself_tip

    companion object {
        /**
         * This needs its own factory, because the parent's newIntent targets BabyMeasureActivity.
         */
        fun newIntent(context: Context, babyId: Long): Intent =
            Intent(context, BabyOneselfMeasureActivity::class.java).putExtra(EXTRA_BABY_ID, babyId)
    }
}
