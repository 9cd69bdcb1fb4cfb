package com.torravel.foreign.base.view.activity

import android.content.Context
import android.content.Intent
import com.torravel.foreign.titlebar.TitleBar

/**
 * A TF screen with a presenter P that drives its view V (the screen itself). It starts like every
 * TF screen (BaseKtActivity's hooks); a new intent delivered to a running screen goes to
 * onResultIntent. Kotlin-only members (context, titleBar, themeColor) are properties here, so
 * the view contracts can ask for `context`.
 */
abstract class BaseMvpActivity<P : Any, V : Any> : BaseKtActivity() {

    /**
     * The screen's presenter, which drives this screen as its view V.
     */
    abstract val presenter: P

    open val context: Context
        get() = this

    var titleBar: TitleBar? = null
        get() = field ?: titleBar()

    val themeColor: Int
        get() = themeColor()

    open fun onResultIntent(intent: Intent) {}

    /**
     * A new intent for a running screen is passed on unchanged; onResultIntent does nothing unless
     * a screen overrides it.
     */
    override fun onIntentChanged(intent: Intent) {
        onResultIntent(intent)
    }
}
