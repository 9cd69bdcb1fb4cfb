/*
 * Hosts a CustomWebView that loads the page described by a NavigateBean, and turns the page's
 * navigation requests into JsBridgeActivity launches. The bean arrives as the "bean" argument set
 * by newInstance and is read in initView. initView also binds the web view and sets up the status
 * bar; initData then loads the bean's URL with WebViewManger.jsUA. Lifecycle callbacks and
 * hide/show changes are passed on to the web view.
 */
package com.yolanda.jsbridgelib.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.yolanda.jsbridgelib.R
import com.yolanda.jsbridgelib.base.BaseFragment
import com.yolanda.jsbridgelib.base.CustomWebView
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.module.listener.NavigateListener
import com.yolanda.jsbridgelib.ui.JsBridgeActivity
import com.yolanda.jsbridgelib.util.WebViewManger

class JsBridgeFragment : BaseFragment(), NavigateListener {

    /**
     * Null when the fragment was created without a bean; then no page is loaded and the keyboard
     * setting is off.
     */
    var navigateBean: NavigateBean? = null

    /**
     * Assigned in initView; any use before that throws UninitializedPropertyAccessException.
     */
    lateinit var webView: CustomWebView

    override fun getLayoutId(): Int {
        return R.layout.jsbridge_fragment_web
    }

    override fun initData() {
        // With no bean, nothing is loaded and the web view stays empty.
        navigateBean?.let {
            webView.loadUrlWithUA(it.jsUrl, WebViewManger.jsUA)
        }
    }

    protected fun initImmersionBar() {
        ImmersionBar.with(requireActivity())
            .reset()
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(navigateBean?.isKeyboardResize == 1)
            .init()
    }

    override fun initView() {
        navigateBean = arguments?.getParcelable("bean")
        webView = findViewById(R.id.mWebView) as CustomWebView
        webView.setNavigateListener(this)

        initImmersionBar()
    }

    override fun onPageBackOperate(supportBack: Boolean, backListener: JBCallback?) {
    }

    override fun setStatusBarTheme(isDarkFont: Boolean) {
    }

    override fun navigateTo(activity: Activity, bean: NavigateBean) {
        JsBridgeActivity.startAction(activity, bean)
    }

    override fun navigateAndClear(activity: Activity, bean: NavigateBean) {
        JsBridgeActivity.startClearAction(activity, bean)
    }

    /**
     * This is not an override, so results reach the web view only when a caller forwards them
     * through this method.
     */
    fun onActivityResultF(requestCode: Int, resultCode: Int, data: Intent?) {
        webView.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        ImmersionBar.with(requireActivity()).destroy()
        super.onDestroy()
        webView.destroy()
    }

    /**
     * Hiding or showing a fragment with a transaction does not call onPause or onResume, so the
     * web view is paused and resumed here as well.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            webView.onLifecyclePause()
        } else {
            webView.onLifecycleResume()
        }
    }

    override fun onPause() {
        super.onPause()
        webView.onLifecyclePause()
    }

    override fun onResume() {
        super.onResume()
        webView.onLifecycleResume()
    }

    override fun onStop() {
        super.onStop()
        webView.onLifecycleStop()
    }

    companion object {

        fun newInstance(navigateBean: NavigateBean?): JsBridgeFragment {
            val fragment = JsBridgeFragment()
            // A null bean leaves arguments unset, so initView reads null.
            navigateBean?.let {
                val bundle = Bundle()
                bundle.putParcelable("bean", it)
                fragment.arguments = bundle
            }
            return fragment
        }
    }
}
