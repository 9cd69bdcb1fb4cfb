package app.core.common.splash.presenter

import android.os.Handler
import android.os.Looper
import app.core.common.splash.view.contract.SplashView
import com.dravanex.oversea.repository.AdvertisementRepository
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.main.view.activity.FirstLanguageChooseActivity
import com.torravel.foreign.main.view.activity.MainActivity
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.view.activity.WelcomeActivity

/**
 * The splash: shows the launch advertisement kept for [PLACEMENT_ID] (its link opens on a tap) or
 * the app's own picture, then after [DELAY_MS] goes on: a stored user to the main screen, a first
 * run (no language chosen yet) to the language choice, anyone else to the welcome screen. A tapped
 * advertisement holds the way on until the splash is resumed.
 */
class SplashPresenter {

    private var view: SplashView? = null
    private var adClicked = false
    private val handler = Handler(Looper.getMainLooper())
    private val next = Runnable { goOn() }

    fun attachView(view: SplashView) {
        this.view = view
    }

    fun setAdClicked(adClicked: Boolean) {
        this.adClicked = adClicked
    }

    fun start() {
        val view = view ?: return
        handler.removeCallbacks(next)
        val ad = AdvertisementRepository.fetchAdvertisements(PLACEMENT_ID).firstOrNull { it.materialUrl.isNotEmpty() }
        if (ad != null) {
            view.showAdImage(ad.materialUrl)
            if (ad.jumpLink.isNotEmpty()) view.setLinkUrl(ad.jumpLink)
        } else {
            view.showDefaultImage("android.resource://" + view.context.packageName + "/" + R.drawable.launcher)
        }
        handler.postDelayed(next, DELAY_MS)
    }

    fun stop() {
        handler.removeCallbacks(next)
    }

    private fun goOn() {
        val view = view ?: return
        if (adClicked) return
        val context = view.context
        val intent = when {
            UserManager.getCurrentUser() != null -> MainActivity.createIntent(context)
            !SpHelper.getBoolean("is_setting_language", false, 0L) -> FirstLanguageChooseActivity.newIntent(context)
            else -> WelcomeActivity.createIntent(context)
        }
        view.startActivity(intent)
        view.finish()
        this.view = null
    }

    companion object {
        const val PLACEMENT_ID = "launch"
        const val DELAY_MS = 2000L
    }
}
