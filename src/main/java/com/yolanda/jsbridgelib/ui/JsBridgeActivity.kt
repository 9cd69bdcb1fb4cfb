/*
 * Hosts a JsBridgeFragment that renders a web page described by a NavigateBean, which ARouter
 * injects from the launching intent. The activity applies the bean's requested orientation and
 * restyles the system bars when the orientation changes. It forwards activity results to the
 * fragment and lets the page take over or disable the back key through the NavigateListener
 * callbacks. Companion helpers build the launch intent and can finish the caller.
 */
package com.yolanda.jsbridgelib.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.base.qnbaselibrary.bar.BarHide
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.yolanda.jsbridgelib.R
import com.yolanda.jsbridgelib.base.BaseJsActivity
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.common.JsLibrary
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.log.JsLog
import com.yolanda.jsbridgelib.module.listener.NavigateListener
import com.yolanda.jsbridgelib.ui.fragment.JsBridgeFragment

@Route(path = "/module/js", group = "jsbridge")
open class JsBridgeActivity : BaseJsActivity(), NavigateListener {

    @JvmField
    @Autowired(name = "arouter_js_key")
    var navigateBean: NavigateBean? = null

    lateinit var mFragment: JsBridgeFragment
    private var backListener: JBCallback? = null
    /**
     * Defaults to true so the back key works normally until the page calls onPageBackOperate.
     */
    private var supportPhysicsBack: Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.jsbridge_activity_web
    }

    override fun initData() {
        // mFragment is lateinit and first set here, so onActivityResult relies on initData having
        // run.
        mFragment = JsBridgeFragment.newInstance(navigateBean)
        supportFragmentManager.beginTransaction().add(R.id.mFrameLayout, mFragment).commit()
    }

    override fun initView() {
        // String?.equals returns false for a null orientation, so a missing bean or any value
        // other than "portrait" or "landscape" leaves the orientation unchanged.
        if (navigateBean?.orientation.equals("portrait")) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            if (navigateBean?.orientation.equals("landscape")) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        when (newConfig.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // reset() drops the settings from the previous orientation; landscape hides both
                // bars, while portrait keeps a transparent status bar with dark text and hides
                // only the navigation bar.
                ImmersionBar.with(this).reset().hideBar(BarHide.FLAG_HIDE_BAR).init()
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                ImmersionBar.with(this).reset().statusBarDarkFont(true, 0.2f).transparentStatusBar()
                    .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init()
            }
            else -> {}
        }
    }

    /**
     * Does nothing; bar styling in this activity comes from setStatusBarTheme and
     * onConfigurationChanged.
     */
    override fun setStatusBar() {
    }

    override fun setStatusBarTheme(isDarkFont: Boolean) {
        ImmersionBar.with(this)
            .statusBarDarkFont(isDarkFont, 0.2f)
            .fitsSystemWindows(true)
            .transparentStatusBar()
            .keyboardEnable(false)
            .init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        mFragment.onActivityResultF(requestCode, resultCode, data)
    }

    override fun onPageBackOperate(supportBack: Boolean, backListener: JBCallback?) {
        supportPhysicsBack = supportBack
        this.backListener = backListener
    }

    override fun onBackPressed() {
        if (supportPhysicsBack) {
            // With a listener set, apply() is called and default back handling runs only if that
            // call yields null; with no listener, the activity goes back as usual.
            backListener?.apply() ?: super.onBackPressed()
        } else {
            // When the page has turned back off, the key press is only logged and otherwise
            // ignored.
            JsLog.log(this.javaClass.simpleName, "onBackPressed $supportPhysicsBack")
        }
    }

    override fun navigateTo(activity: Activity, bean: NavigateBean) {
        startAction(activity, bean)
    }

    override fun navigateAndClear(activity: Activity, bean: NavigateBean) {
        startClearAction(activity, bean)
    }

    companion object {
        fun startAction(activity: Activity, navigateBean: NavigateBean = NavigateBean()) {
            val intent = Intent(activity, JsBridgeActivity::class.java)
            intent.putExtra(JsLibrary.AROUTER_JS_KEY, navigateBean)
            activity.startActivity(intent)
            // A replace value of 1 finishes the caller after starting the page, so the new page
            // takes its place in the back stack.
            if (navigateBean.replace == 1) {
                activity.finish()
            }
        }

        fun startAction(activity: Activity, url: String) {
            val bean = NavigateBean()
            bean.url = url
            startAction(activity, bean)
        }

        fun startClearAction(activity: Activity, navigateBean: NavigateBean = NavigateBean()) {
            val intent = Intent(activity, JsBridgeActivity::class.java)
            //清空当前的task and 与之前同名的task
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra(JsLibrary.AROUTER_JS_KEY, navigateBean)
            activity.startActivity(intent)
            if (navigateBean.replace == 1) {
                activity.finish()
            }
        }
    }
}
