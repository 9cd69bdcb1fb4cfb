/*
 * Hosts one HtmlFragment that renders an H5 page whose URL, tag, ConfigBean and bar-hiding flag
 * arrive as intent extras built by getCallIntent. readyInitData reads those extras, attaches the
 * fragment and, except on the Health Connect guide page, registers a permission callback that
 * refreshes the stored Health Connect switch. After that, back presses, pause and resume hooks,
 * navigate-back parameters, bus messages and weight-parameter calculations are all handed on to
 * that fragment. A missing or empty URL finishes the activity before any of this is set up.
 */
package com.dravanex.oversea.mvp.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.google.gson.JsonObject
import com.dravanex.healthconnect.HealthConnect
import com.dravanex.oversea.R
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.databinding.ActivityHtmlBinding
import com.dravanex.oversea.eventbus.BusMsgModel
import com.dravanex.oversea.helper.NewDataMigrationHelper
import com.dravanex.oversea.jsbridge.model.ConfigBean
import com.dravanex.oversea.mvp.fragment.HtmlFragment
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.user.bean.MeasureDataBean
import com.dravanex.oversea.util.ThirdUploadManager
import com.dravanex.oversea.util.healthconnect.HealthConnectSync
import kotlinx.coroutines.launch

open class HtmlActivity : EventBusActivity<ActivityHtmlBinding>() {

    /**
     * Stays null until initData attaches the fragment, and also when the URL was empty; the
     * forwarding methods use safe calls, so they do nothing in that case.
     */
    private var mHtmlFragment: HtmlFragment? = null

    /**
     * Holds the tag extra returned by fetchTag; it is empty until initData runs.
     */
    var TAG: String = ""

    private var isHideLayoutBar = false

    private val mViewBindingDelegate by lazy { ActivityHtmlBinding.inflate(layoutInflater) }

    companion object {
        /**
         * Defaults give an empty URL, which makes the opened activity finish at once; TestActivity
         * passes the same constant as both url and tag.
         */
        fun getCallIntent(
            context: Context,
            url: String = "",
            tag: String = "index.html",
            configBean: ConfigBean = ConfigBean(),
            isHideLayoutBar: Boolean = false,
        ): Intent {
            return Intent(context, HtmlActivity::class.java)
                .putExtra(H5Const.EXTRA_H5_URL, url)
                .putExtra(H5Const.EXTRA_H5_TAG, tag)
                .putExtra(H5Const.EXTRA_H5_CONFIG, configBean)
                .putExtra(H5Const.EXTRA_H5_ISHIDELAYOUTBAR, isHideLayoutBar)
        }
    }

    override fun fetchTag(): String {
        return TAG
    }

    override fun fetchUrl(): String {
        return mHtmlFragment?.url ?: ""
    }

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // When the fragment turns off its own back support, the press is swallowed and only its
        // mBackListener, if one is set, runs; otherwise the page is told it will pause and normal
        // back handling follows.
        if (mHtmlFragment != null && !mHtmlFragment!!.mSupportBack) {
            if (mHtmlFragment?.mBackListener != null) {
                mHtmlFragment?.mBackListener?.apply()
            }
        } else {
            onWillPause(false)
            super.onBackPressed()
        }
    }

    override fun readyInitData() {
        initData()
    }

    @SuppressLint("WrongConstant")
    private fun initData() {
        val url = intent.getStringExtra(H5Const.EXTRA_H5_URL)
        // Nothing else is set up for an empty or missing URL, so TAG stays empty and mHtmlFragment
        // stays null.
        if (TextUtils.isEmpty(url)) {
            finishView()
            return
        }

        TAG = intent?.getStringExtra(H5Const.EXTRA_H5_TAG) ?: ""
        isHideLayoutBar = intent.getBooleanExtra(H5Const.EXTRA_H5_ISHIDELAYOUTBAR, false)
        if (TAG == H5Const.WELCOME) {
            //欢迎页进来则修改是否进入主页标志
            StorageRepositoryImpl.saveValue("user_entry_main_success", "0")
        }

        // A missing config extra falls back to a default ConfigBean, so the fragment always
        // receives one.
        val config = intent?.getParcelableExtra<ConfigBean>(H5Const.EXTRA_H5_CONFIG)
            ?: ConfigBean()

        mHtmlFragment = HtmlFragment.getInstance(url!!, TAG, config, isHideLayoutBar)
        // The fragment is tagged with its URL; commitAllowingStateLoss lets the commit go through
        // even after the state has been saved.
        supportFragmentManager.beginTransaction().replace(R.id.htmlContainer, mHtmlFragment!!, url).commitAllowingStateLoss()
        // The guide page itself gets no permission callback; every other page refreshes the switch
        // whenever permission results come back.
        if (!url.contains("moduleName=Mine&pageName=HealthConnectGuide")) {
            HealthConnect.setPermissionCallback(this) {
                lifecycleScope.launch {
                    // 任一权限已授权即视为开关打开
                    val oldStatus = HealthConnectSync.getPermissions().any { perm ->
                        HealthConnect.checkPermission(perm)
                    }
                    // Stored as 1 or 0 with cleanLogout = 1, and the status listener, when one is
                    // set, hears ENABLE or DISABLE to match.
                    StorageRepositoryImpl.saveValue("HEALTH_CONNECT_SWITCH", if (oldStatus) 1 else 0, cleanLogout = 1)
                    ThirdUploadManager.statusListener?.onStatus(if (oldStatus) ThirdUploadManager.STATUS_ENABLE else ThirdUploadManager.STATUS_DISABLE)
                }
            }
        }
    }

    /**
     * 将称重数据交给h5计算，返回此刻最新的参数列表；h5无结果时返回原参数列表
     * @param measureData MeasureDataBean
     * @return String 参数列表json
     */
    fun calcStorageDataParameter(measureData: MeasureDataBean): String {
        // A null fragment or a null result both fall back to the bean's own parameter string.
        val calcParameter = mHtmlFragment?.calcStorageDataParameter(measureData)
        return calcParameter ?: measureData.parameter
    }

    override fun getMViewBinding(): ActivityHtmlBinding {
        return mViewBindingDelegate
    }

    /**
     * "action_device_lock_pass" starts the data-migration check against the hosted fragment; every
     * other action goes to the base handler.
     */
    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        when (event.action) {
            "action_device_lock_pass" -> {
                NewDataMigrationHelper.checkDataMigration2(mHtmlFragment!!)
            }

            else -> {
                super.onFetchBusMsg(event)
            }
        }
    }

    override fun onNavigateBackResume(jsonObject: JsonObject) {
        // The parameters are stored on the fragment first; then each registered resume callback
        // gets the same object, and null entries are skipped.
        mHtmlFragment?.setNavigateBackResumeParams(jsonObject)
        mHtmlFragment?.mOnResumeCallback?.forEach {
            it?.apply(jsonObject)
        }
    }

    /**
     * isNavigateTo is ignored, so navigating away and going back both pause the page in the same
     * way.
     */
    override fun onWillPause(isNavigateTo: Boolean) {
        mHtmlFragment?.onWillPause()
    }

    override fun onWillResume() {
        mHtmlFragment?.onWillResume()
    }
}
