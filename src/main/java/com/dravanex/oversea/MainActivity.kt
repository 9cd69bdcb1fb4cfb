/*
 * readyInitData() builds one label per entry of tabs, in that order, shows the health tab and
 * starts listening to local broadcasts. Every tab change then goes through switchTab(), which
 * keeps one HtmlFragment per tab, tagged with its url, and hides the rest. The pages drive the bar
 * through those broadcasts and through the dot bus message. fetchUrl(), onWillPause(),
 * onWillResume() and onNavigateBackResume() reach only the current tab's page.
 */
package com.dravanex.oversea

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.children
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.constant.SystemConst
import com.dravanex.oversea.databinding.ActivityMainBinding
import com.dravanex.oversea.eventbus.BusMsgModel
import com.dravanex.oversea.jsbridge.bean.SwitchTabBarDotBean
import com.dravanex.oversea.jsbridge.model.ConfigBean
import com.dravanex.oversea.mvp.activity.EventBusActivity
import com.dravanex.oversea.mvp.activity.HtmlActivity
import com.dravanex.oversea.mvp.fragment.HtmlFragment
import com.google.gson.JsonObject
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The main tab host: a tab bar (health, trend, mine) over a container holding one H5 page per tab.
 */
class MainActivity : EventBusActivity<ActivityMainBinding>() {

    companion object {
        private const val EXTRA_FROM_TYPE = "extra_from_type"
        private const val EXTRA_COMMAND = "extra_command"

        /** fromType: 1 normal start, 2 start to measure, 3 from a notification; command: what to open. */
        fun getCallIntent(context: Context, fromType: Int = 1, command: String? = null): Intent =
            Intent(context, MainActivity::class.java)
                .putExtra(EXTRA_FROM_TYPE, fromType)
                .putExtra(EXTRA_COMMAND, command)
    }

    /**
     * Each entry is key, page url and label; its index is also the index of its label in bottomLy,
     * which switchTab() and the dot both rely on.
     */
    private val tabs = listOf(
        Triple(H5Const.TABBAR_ITEM_KEY_HEALTH, H5Const.HEALTH, R.string.main_tab_health),
        Triple(H5Const.TABBAR_ITEM_KEY_TREND, H5Const.TREND, R.string.main_tab_trend),
        Triple(H5Const.TABBAR_ITEM_KEY_MINE, H5Const.MINE, R.string.main_tab_mine)
    )
    /**
     * Pages made or found so far, by tab key; a tab gets its page the first time it is shown.
     */
    private val fragments = mutableMapOf<String, HtmlFragment>()
    /**
     * Starts as health, matching the tab readyInitData() shows first.
     */
    private var currentTab = H5Const.TABBAR_ITEM_KEY_HEALTH
    private var resumeTab: String? = null

    /**
     * Lazy, so every getMViewBinding() call returns the one inflated binding instead of inflating
     * again.
     */
    private val mViewBindingDelegate by lazy { ActivityMainBinding.inflate(layoutInflater) }

    /**
     * Any ACTION_SHOW_INDEX_HEALTH broadcast brings the health tab to the front.
     */
    private val showHealthReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            switchTab(H5Const.TABBAR_ITEM_KEY_HEALTH)
        }
    }

    /** The pages' tab bar calls (HtmlFragment): the selected tab, the bar shown or not, its tabs taking taps or not. */
    private val tabBarReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            val binding = mViewBindingDelegate
            when (intent.action) {
                H5Const.ACTION_SWITCH_TABBAR -> intent.getStringExtra(H5Const.EXTRA_SWITCH_TABBAR)?.let { switchTab(it) }
                H5Const.ACTION_SWITCH_TABBAR_VISIBLE -> {
                    // The page sends a Double; only 0.0 hides the bar and the split line, and a
                    // missing extra counts as 1.0, which shows them.
                    val visible = intent.getDoubleExtra(H5Const.EXTRA_SWITCH_TABBAR_VISIBLE, 1.0) != 0.0
                    listOf(binding.bottomRly, binding.splitLine).forEach { it.visibility = if (visible) View.VISIBLE else View.GONE }
                }
                H5Const.ACTION_SWITCH_TABBAR_CLICKABLE -> binding.bottomLy.children.forEach {
                    // Every label takes the same flag; a missing extra leaves them clickable.
                    it.isClickable = intent.getBooleanExtra(H5Const.EXTRA_SWITCH_TABBAR_CLICKABLE, true)
                }
            }
        }
    }

    override fun getMViewBinding(): ActivityMainBinding = mViewBindingDelegate

    override fun readyInitData() {
        // Each label gets width 0 and weight 1, so the tabs split the bar evenly.
        tabs.forEach { (key, _, label) ->
            mViewBindingDelegate.bottomLy.addView(TextView(this).apply {
                setText(label)
                gravity = android.view.Gravity.CENTER
                setOnClickListener { switchTab(key) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        switchTab(H5Const.TABBAR_ITEM_KEY_HEALTH)
        // The receivers are registered only after the first page exists; onDestroy() removes both.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(showHealthReceiver, IntentFilter(SystemConst.ACTION_SHOW_INDEX_HEALTH))
        LocalBroadcastManager.getInstance(this).registerReceiver(tabBarReceiver, IntentFilter(H5Const.ACTION_SWITCH_TABBAR).apply {
            addAction(H5Const.ACTION_SWITCH_TABBAR_VISIBLE)
            addAction(H5Const.ACTION_SWITCH_TABBAR_CLICKABLE)
        })
        // Only the jump_to_weight command does anything: the weight page opens over the tabs, and
        // any other command is ignored.
        if (intent.getStringExtra(EXTRA_COMMAND) == "jump_to_weight") {
            startActivity(HtmlActivity.getCallIntent(this, H5Const.WEIGHT_MODULE, H5Const.WEIGHT_MODULE, ConfigBean()))
        }
    }

    /** Shows the tab's page, making it the first time; the others stay loaded but hidden. */
    private fun switchTab(key: String) {
        // An unknown key changes nothing, and no transaction is started.
        val url = tabs.firstOrNull { it.first == key }?.second ?: return
        val transaction = supportFragmentManager.beginTransaction()
        // After the activity is recreated, the fragment manager already holds pages under their
        // url tags; adopting them here keeps switchTab() from adding a second copy.
        tabs.forEach { (k, u, _) -> if (k !in fragments) (supportFragmentManager.findFragmentByTag(u) as? HtmlFragment)?.let { fragments[k] = it } }
        // Every known page is hidden first, then the chosen one is shown or added, all in one
        // transaction.
        fragments.values.forEach { transaction.hide(it) }
        val fragment = fragments[key]
        if (fragment == null) {
            HtmlFragment.getInstance(url, url, ConfigBean(), false).also {
                fragments[key] = it
                transaction.add(R.id.fragmentContainer, it, url)
            }
        } else {
            transaction.show(fragment)
        }
        // Unlike commit(), this does not throw when the switch comes after the state is saved, for
        // example from a broadcast while in the background.
        transaction.commitAllowingStateLoss()
        currentTab = key
        // Label i is selected only when tabs[i] has the chosen key, which holds because the labels
        // were added in tabs order.
        mViewBindingDelegate.bottomLy.let { bar ->
            tabs.forEachIndexed { i, tab -> bar.getChildAt(i)?.isSelected = tab.first == key }
        }
    }

    /** A page's tab bar dot (HtmlFragment's bus message): a dot in its colour beside the tab's label, or none. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        val dot = event.t as? SwitchTabBarDotBean ?: return
        // An unknown key gives index -1, getChildAt returns null, and the message is dropped.
        val tab = mViewBindingDelegate.bottomLy.getChildAt(tabs.indexOfFirst { it.first == dot.key }) as? TextView ?: return
        val drawable = if (dot.isShowDot) GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.parseColor(dot.bgColor))
            // 16 by 16 pixels, drawn to the right of the label.
            setSize(16, 16)
        } else null
        // A null drawable removes any dot shown before.
        tab.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }

    /** The tab to show when this screen comes back to the front; null keeps the current one. */
    fun setResumeTab(tab: String?) {
        resumeTab = tab
    }

    fun isHealthTab(): Boolean = currentTab == H5Const.TABBAR_ITEM_KEY_HEALTH

    override fun onResume() {
        super.onResume()
        // Applied once and then cleared, so a later resume keeps whatever tab the user picked.
        resumeTab?.let { switchTab(it) }
        resumeTab = null
    }

    override fun fetchTag(): String = fetchUrl()

    /**
     * Empty until the current tab's page exists.
     */
    override fun fetchUrl(): String = fragments[currentTab]?.url ?: ""

    override fun onNavigateBackResume(body: JsonObject) {
        // Only the current tab's page gets the params and runs its resume callbacks with them;
        // hidden tabs hear nothing.
        fragments[currentTab]?.let { fragment ->
            fragment.setNavigateBackResumeParams(body)
            fragment.mOnResumeCallback.forEach { it?.apply(body) }
        }
    }

    override fun onWillPause(isJumpNative: Boolean) {
        fragments[currentTab]?.onWillPause()
    }

    override fun onWillResume() {
        fragments[currentTab]?.onWillResume()
    }

    /**
     * Both receivers are removed before super, so neither fires on a destroyed screen.
     */
    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(showHealthReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(tabBarReceiver)
        super.onDestroy()
    }
}
