/*
 * Shows a list of fitness-service sync guides and then sends the user on to the main screen in
 * either register or login mode. initViews reads the register flag from the launching intent,
 * starts the presenter and wires the list to the adapter. The presenter can then fill that list
 * through setListData. Tapping row 0, 1 or 2 opens the FitBit, Google Fit or S Health screen. The
 * guide button and the Back key both call returnToMain, which picks MainActivity's register or
 * login intent from registerMode.
 */
package com.torravel.foreign.main.view.activity

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.torravel.foreign.base.view.activity.BaseActivity
import com.torravel.foreign.base.device.DeviceStore
import app.common.core.ui.sync.adapter.SyncGuideAdapter
import app.common.core.ui.sync.guide.SyncGuideBean
import app.common.core.ui.sync.guide.SyncMeasureGuidePresenter
import app.common.core.ui.sync.guide.SyncMeasureGuideView
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.base.ui.decoration.LinearDivider
import com.torravel.foreign.system.view.activity.FitBitActivity
import com.torravel.foreign.system.view.activity.GoogleFitActivity
import com.torravel.foreign.system.view.activity.SHealthActivity
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.main.activity_sync_guide.*
import org.jetbrains.anko.dip

class SyncMeasureGuideActivity : BaseActivity(), SyncMeasureGuideView {
    private val torraVelDeviceRepository by lazy { DeviceStore() }
    val present by lazy { SyncMeasureGuidePresenter(this) }
    /**
     * Taps are routed by row position, not by the bean's contents. For example, index 1 opens
     * GoogleFitActivity, while index 5 yields null, so let is skipped and nothing starts.
     */
    val syncGuideAdapter by lazy { SyncGuideAdapter(this, themeColor, { data: SyncGuideBean, index: Int ->
        when (index) {
            0 -> {
                FitBitActivity.createIntent(ctx)
            }
            1 -> {
                GoogleFitActivity.createIntent(ctx)
            }
            2 -> {
                SHealthActivity.createIntent(ctx)
            }
            else -> {
                null
            }
        }?.let {
            startActivity(it)
        }
    } ) }
    /**
     * initViews overwrites this from the intent extra, so a setRegister call made before initViews
     * runs would be replaced.
     */
    private var registerMode = false
    val isRegister: Boolean
        get() = registerMode


    companion object {

        private val KEY_IS_REGISTER = "key_is_register"

        /**
         * The default of false matches the false fallback that initViews uses when the extra is
         * absent.
         */
        fun createIntent(context: Context, isRegister: Boolean = false): Intent {
            return Intent(context, SyncMeasureGuideActivity::class.java).putExtra(KEY_IS_REGISTER, isRegister)
        }
    }

    private fun returnToMain() {
        startMainActivity()
    }

    private fun startMainActivity() {
        val intent = if (registerMode) {
            MainActivity.createRegisterIntent(this, true)
        } else {
            MainActivity.createLoginIntent(this, true)
        }
        // CLEAR_TASK together with NEW_TASK removes this guide and everything beneath it, so Back
        // from the main screen cannot come back here.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        launchActivity(intent)
    }

    override val ctx: Context
        get() = context

    override fun setListData(listData: List<SyncGuideBean>) {
        syncGuideAdapter.replaceData(listData)
    }

    override val resId: Int
        get() = R.layout.activity_sync_guide

    override fun handleIntent(intent: Intent) {
    }

    override fun initViews() {
        // The flag is read here because handleIntent is left empty.
        registerMode = intent.getBooleanExtra(KEY_IS_REGISTER, false)
        present.init()
        val linearLayoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView.adapter = syncGuideAdapter
        // Each divider starts 25 dp in from the edge, and one is drawn after the last row too.
        recyclerView.addItemDecoration(LinearDivider.Builder()
                .startPadding(dip(25))
                .color(context.resources.getColor(R.color.list_divider_color))
                .showLastDivider(true)
                .build())
        guideBtn.setOnClickListener { returnToMain() }
    }

    override fun setupTitleBar() {
        guideBtn.background = DrawableUtils.createButtonBackground(themeColor)
        titleBar?.apply {
            setTitleText(getString(R.string.title_cooperative_application))
        }
        titleBar?.apply {
            // With the title-bar back button hidden, the guide button and the Back key are the
            // only exits shown here, and both go to main.
            backBtn?.visibility = View.GONE
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back goes on to the main screen instead of closing the guide
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            returnToMain()
            // Returning true consumes the event, so super never sees Back.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * This only changes which intent a later startMainActivity builds.
     */
    fun setRegister(isRegister: Boolean) {
        this.registerMode = isRegister
    }
}
