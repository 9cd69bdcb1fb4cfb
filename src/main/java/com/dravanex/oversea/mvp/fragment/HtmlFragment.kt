package com.dravanex.oversea.mvp.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.dravanex.oversea.MainActivity
import com.dravanex.oversea.databinding.FragmentHtmlBinding
import com.dravanex.oversea.helper.listener.DataMigrationListener
import com.dravanex.oversea.jsbridge.model.ConfigBean
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.mvp.mask.MigrateUserGuideMask
import com.dravanex.oversea.mvp.mask.SubUserMask
import com.dravanex.oversea.mvp.presenter.H5PresenterImpl
import com.dravanex.oversea.mvp.view.H5View
import com.dravanex.oversea.permission.PermissionTools
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.oversea.util.H5ImageBean
import com.huantansheng.easyphotos.callback.SelectCallback
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.yolanda.jsbridgelib.base.CustomWebView
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback
import com.yolanda.jsbridgelib.module.listener.NavigateListener
import com.yolanda.jsbridgelib.util.JsH5Utils
import com.yolanda.jsbridgelib.util.WebViewManger

/**
 * The H5 page host: one page (url, tag, config) in the bridge's CustomWebView, with the page's
 * back handling and its registered lifecycle callbacks.
 */
class HtmlFragment : Fragment(), H5View, NavigateListener, DataMigrationListener {

    companion object {
        fun getInstance(url: String, tag: String, config: ConfigBean, isHideLayoutBar: Boolean): HtmlFragment {
            return HtmlFragment().apply {
                arguments = Bundle().apply {
                    putString("url", url)
                    putString("tag", tag)
                    putParcelable("config", config)
                    putBoolean("isHideLayoutBar", isHideLayoutBar)
                }
            }
        }
    }

    /** The album's or camera's picks, as the pages' image beans (path of each photo); none when cancelled. */
    class ImagePickCallBack(private val method: (List<H5ImageBean>) -> Unit) : SelectCallback() {
        override fun onResult(photos: ArrayList<Photo>, isOriginal: Boolean) {
            method(photos.map { H5ImageBean(path = PhotoPathMapper(it)) })
        }

        override fun onCancel() {
            method(emptyList())
        }
    }

    val url: String get() = arguments?.getString("url") ?: ""

    val mGson: Gson = GsonFactory()

    var mActivity: FragmentActivity? = null
    private var attachedContext: Context? = null
    var mViewBinding: FragmentHtmlBinding? = null

    /** False while the page handles the back key itself, through mBackListener. */
    var mSupportBack = true
    var mBackListener: JBCallback? = null

    val mOnResumeCallback = mutableListOf<JBCallback?>()
    private val mOnPauseCallback = mutableListOf<JBCallback?>()
    private val mOnDestroyCallback = mutableListOf<JBCallback?>()
    private val mOnWillResumeCallback = mutableListOf<JBCallback?>()
    private val mOnWillPauseCallback = mutableListOf<JBCallback?>()
    val mOnDeviceStatusChangeCallback = mutableListOf<JBCallback>()

    var subUserMask: SubUserMask? = null
    var migrateUserGuideMask: MigrateUserGuideMask? = null

    private val mPresenter by lazy { H5PresenterImpl(this) }

    /** Reports on the permissions once the user comes back from the app's system settings. */
    private var onSettingsReturn: (() -> Unit)? = null

    override fun getMContext(): Context = attachedContext ?: requireContext()

    /** The params the page gets back when it comes back to the front after navigateBack. */
    var mNavigateBackResumeParams: JsonObject? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attachedContext = context
        mActivity = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentHtmlBinding.inflate(inflater, container, false)
        mViewBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = mViewBinding ?: return
        val config = arguments?.getParcelable<ConfigBean>("config") ?: ConfigBean()
        val hideBar = arguments?.getBoolean("isHideLayoutBar") == true || config.isHideLayoutBar == 1
        binding.layoutBar.visibility = if (hideBar) View.GONE else View.VISIBLE
        binding.layoutLeft.setOnClickListener { mActivity?.onBackPressed() }
        (binding.webView as? CustomWebView)?.let { webView ->
            webView.setNavigateListener(this)
            webView.loadUrlWithUA(JsH5Utils.getJsUrl(url), WebViewManger.jsUA)
        }
    }

    fun onRegisterPageLifeCycleEvent(
        onResumeCallback: JBCallback?,
        onPauseCallback: JBCallback?,
        onDestroyCallback: JBCallback?,
        onWillResumeCallback: JBCallback?,
        onWillPauseCallback: JBCallback?,
    ) {
        mOnResumeCallback.add(onResumeCallback)
        mOnPauseCallback.add(onPauseCallback)
        mOnDestroyCallback.add(onDestroyCallback)
        mOnWillResumeCallback.add(onWillResumeCallback)
        mOnWillPauseCallback.add(onWillPauseCallback)
    }

    fun setNavigateBackResumeParams(jsonObject: JsonObject) {
        mNavigateBackResumeParams = jsonObject
    }

    fun onWillPause() {
        mOnWillPauseCallback.forEach { it?.apply() }
    }

    fun onWillResume() {
        mOnWillResumeCallback.forEach { it?.apply() }
    }

    /**
     * The page's recalculation of a stored measurement's parameter list; null means no page (or no
     * result), and the caller keeps the stored list. Call it off the main thread.
     */
    fun calcStorageDataParameter(measureData: MeasureDataBean): String? {
        val webView = mViewBinding?.webView ?: return null
        return mPresenter.calcStorageDataParameter(webView, measureData)
    }

    /**
     * Opens the app's system settings page for permissions the system refuses without asking;
     * callback gets 1 if all are granted when the user comes back, else 0.
     */
    fun goSettingForPermissions(permissions: Array<String>, callback: (Int) -> Unit) {
        val activity = mActivity ?: return
        onSettingsReturn = { callback(if (PermissionTools.isAllGranted(activity, *permissions)) 1 else 0) }
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }

    override fun onPageBackOperate(supportBack: Boolean, backListener: JBCallback?) {
        mSupportBack = supportBack
        mBackListener = backListener
    }

    override fun setStatusBarTheme(isDarkFont: Boolean) {
    }

    /** A new page opens in a new host of the same screen class, with the url as its tag. */
    override fun navigateTo(activity: Activity, bean: NavigateBean) {
        activity.startActivity(pageIntent(activity, bean))
    }

    override fun navigateAndClear(activity: Activity, bean: NavigateBean) {
        activity.startActivity(
            pageIntent(activity, bean).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }

    /** After the lock page passes: the next page replaces this screen, in a new host of its class. */
    override fun goToWelcome(url: String) = replaceHost(url, H5Const.WELCOME)

    override fun goToMain() {
        mActivity?.let {
            it.startActivity(MainActivity.getCallIntent(it))
            it.finish()
        }
    }

    override fun goToLock() = replaceHost(H5Const.DEVICE_LOCK, H5Const.DEVICE_LOCK)

    private fun replaceHost(url: String, tag: String) {
        mActivity?.let {
            it.startActivity(Intent(it, it.javaClass).putExtra(H5Const.EXTRA_H5_URL, url).putExtra(H5Const.EXTRA_H5_TAG, tag))
            it.finish()
        }
    }

    private fun pageIntent(activity: Activity, bean: NavigateBean): Intent =
        Intent(activity, activity.javaClass)
            .putExtra(H5Const.EXTRA_H5_URL, bean.url)
            .putExtra(H5Const.EXTRA_H5_TAG, bean.url)

    override fun onResume() {
        super.onResume()
        onSettingsReturn?.also { onSettingsReturn = null }?.invoke()
        mOnResumeCallback.forEach { it?.apply() }
        (mViewBinding?.webView as? CustomWebView)?.onLifecycleResume()
    }

    override fun onPause() {
        super.onPause()
        mOnPauseCallback.forEach { it?.apply() }
        (mViewBinding?.webView as? CustomWebView)?.onLifecyclePause()
    }

    override fun onDestroyView() {
        mOnDestroyCallback.forEach { it?.apply() }
        subUserMask?.destroy()
        migrateUserGuideMask?.destroy()
        subUserMask = null
        migrateUserGuideMask = null
        mViewBinding?.webView?.destroy()
        mViewBinding = null
        super.onDestroyView()
    }
}
