package com.torravel.foreign.base.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import butterknife.ButterKnife
import butterknife.Unbinder
import com.dravanex.welmenix.R
import com.torravel.foreign.base.config.AppConstants
import com.torravel.foreign.base.util.sp.SpHelper
import com.torravel.foreign.titlebar.TitleBar
import org.jetbrains.anko.ankoView

/**
 * The Kotlin half of TF's BaseActivity (every TF screen extends BaseActivity): the members Kotlin
 * screens override as properties (resId, ctx), and the start of a screen. onCreate reads the
 * intent, sets the layout (resId, getLayoutId() or getLayoutResId(); or the screen builds its views
 * in createContentView()/createLayout()), binds ButterKnife fields, then runs the screen's view
 * hooks, its theme hooks and its data hooks, in that order. Each screen overrides the hooks it
 * names; the others do nothing.
 */
open class BaseKtActivity : AppCompatActivity() {

    /**
     * 0 means no layout here, and onCreate then asks getLayoutId.
     */
    open val resId: Int
        get() = 0

    open val ctx: Context
        get() = this

    private var unbinder: Unbinder? = null

    /**
     * Defaults to getLayoutResId, so a screen may override either.
     */
    protected open fun getLayoutId(): Int = getLayoutResId()

    protected open fun getLayoutResId(): Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the layout exists, so handleIntent cannot reach views.
        handleIntent(intent)
        initStatusBar()
        initImmersionBar()
        // resId wins over getLayoutId. A 0 from both means the screen builds its own views.
        val layout = if (resId != 0) resId else getLayoutId()
        if (layout != 0) {
            setContentView(layout)
            // Binds only when a layout resource was set. A screen built in createContentView has
            // no unbinder.
            unbinder = ButterKnife.bind(this)
        } else {
            // Both builder hooks run; a screen overrides the one it uses.
            createContentView()
            createLayout()
        }
        // View hooks run after the content view exists, so they can find views.
        initViews()
        initView()
        onInitViews()
        setupViews()
        bindViews()
        init()
        initTitleBar()
        setupTitleBar()
        setupActionBar()
        // Theme hooks run after the title bar hooks, so they can colour the title bar.
        initThemeColor()
        initTheme()
        applyTheme()
        applyThemeColor()
        setupTheme()
        setupStyle()
        setupStyles()
        initStyles()
        initButtonStyle()
        initButtonBackground()
        setButtonBackground()
        // Data hooks run last, once views and theme are ready. Both initData forms run, the second
        // with the starting intent.
        initData()
        initData(intent)
        setupData()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Only onIntentChanged sees the new intent. handleIntent does not run again, and getIntent
        // still returns the first intent unless the screen calls setIntent.
        onIntentChanged(intent)
    }

    override fun onDestroy() {
        // Unbinds before the base class tears the screen down.
        unbinder?.unbind()
        super.onDestroy()
    }

    /** Hides the keyboard when a touch goes down outside the focused input. */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Checked only on the down event, so a drag that ends outside the input keeps the
        // keyboard.
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focus = currentFocus
            if (focus != null && isTouchOutsideInput(focus, ev)) hideSoftInput(focus)
        }
        // The event is always passed on; hiding the keyboard does not consume it.
        return super.dispatchTouchEvent(ev)
    }

    open fun isTouchOutsideInput(v: View?, event: MotionEvent): Boolean {
        // Only an EditText counts as an input. Any other focused view never hides the keyboard.
        if (v !is EditText) return false
        val location = IntArray(2)
        v.getLocationInWindow(location)
        val left = location[0]
        val top = location[1]
        // The edges count as inside.
        return event.x < left || event.x > left + v.width || event.y < top || event.y > top + v.height
    }

    fun hideSoftInput(view: View) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The screen's title bar: the view with id titleBar in its layout, if it has one. */
    fun titleBar(): TitleBar? = findViewById(R.id.titleBar)

    /** Builds a title bar in an Anko layout; it takes the id titleBar, so titleBar() finds it too. */
    fun ViewManager.titleBar(init: TitleBar.() -> Unit = {}): TitleBar = ankoView({ TitleBar(it) }) {
        // Set before init, so an id given in init replaces it and titleBar() no longer finds that
        // bar.
        if (id == View.NO_ID) id = R.id.titleBar
        init()
    }

    /** The theme colour the user chose (key theme_color), or TF's default. */
    fun themeColor(): Int = SpHelper.getInt("theme_color", AppConstants.DEFAULT_THEME_COLOR, 0L)

    fun launchActivity(intent: Intent) = startActivity(intent)

    fun jumpToActivity(intent: Intent) = startActivity(intent)

    fun navigate(intent: Intent) = startActivity(intent)

    fun navigateTo(intent: Intent) = startActivity(intent)

    fun goToNext(intent: Intent) = startActivity(intent)

    fun startIntent(intent: Intent) = startActivity(intent)

    /** Opens the screen with a fade between the two screens. */
    fun startActivityWithAnim(intent: Intent) {
        startActivity(intent)
        // Must follow startActivity to apply to this transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }

    /** Starts the screen; one no app answers is let be. */
    fun startIntentSafely(intent: Intent) {
        // runCatching drops every exception startActivity throws, not only a missing target.
        runCatching { startActivity(intent) }
    }

    protected open fun handleIntent(intent: Intent) {}
    protected open fun onIntentChanged(intent: Intent) {}
    protected open fun initStatusBar() {}
    protected open fun initImmersionBar() {}
    protected open fun createContentView() {}
    protected open fun createLayout() {}
    protected open fun initViews() {}
    protected open fun initView() {}
    protected open fun onInitViews() {}
    protected open fun setupViews() {}
    protected open fun bindViews() {}
    protected open fun init() {}
    protected open fun initTitleBar() {}
    protected open fun setupTitleBar() {}
    protected open fun setupActionBar() {}
    protected open fun initThemeColor() {}
    protected open fun initTheme() {}
    protected open fun applyTheme() {}
    protected open fun applyThemeColor() {}
    protected open fun setupTheme() {}
    protected open fun setupStyle() {}
    protected open fun setupStyles() {}
    protected open fun initStyles() {}
    protected open fun initButtonStyle() {}
    protected open fun initButtonBackground() {}
    protected open fun setButtonBackground() {}
    protected open fun initData() {}
    protected open fun initData(intent: Intent) {}
    protected open fun setupData() {}
}
