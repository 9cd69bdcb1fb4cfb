/*
 * Shows a darkened overlay while a new H5 package downloads and hides it when the
 * "action_hidden_web_upgrade" bus event arrives. downloadNewVersion reports progress through the
 * optional JS bridge callback. When the download reaches 100 it records the prepared version,
 * clears the WebView cache and, for downloadType 1, restarts the app.
 */
package com.dravanex.oversea.mvp.mask

import android.graphics.Color
import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.R
import com.dravanex.oversea.base.net.entry.VersionData
import com.dravanex.oversea.eventbus.BusMsgModel
import com.dravanex.oversea.jsbridge.bean.DownloadProcess
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.server.H5ZipOperator
import com.dravanex.oversea.util.H5Utils
import com.dravanex.oversea.util.UpgradeHelper
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

class UpgradeMask(activity: FragmentActivity, argHeight: Int) : HtmlMask(activity, argHeight) {

    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        if (event.action == "action_hidden_web_upgrade") {
            //隐藏升级的等待页面
            hide()
        }
    }

    /**
     * Left empty, so a back press does nothing while this mask is showing.
     */
    override fun onBackPress() {

    }

    override fun downloadNewVersion(downloadType: Int, versionData: VersionData, callback: JBCallback?) {
        val latestHtmlVersion = versionData.latestHtmlVersion
        val versionPath: String = latestHtmlVersion.downloadUrl
        val versionCode: String = latestHtmlVersion.versionNumber
        // The callback is nullable, so every progress report is sent through a safe call and is
        // skipped when it is absent.
        UpgradeHelper.downLoad(mContext, versionPath, versionCode, object : UpgradeHelper.UpdateCallback {

            override fun onFailure() {
                //下载H5升级包失败
                callback?.apply(DownloadProcess.Companion.fail())
                LogInterceptor.logAndWriteH5("downloadNewVersion：下载H5升级包失败")
            }

            override fun onResponseProgress(progress: Int) {
                // Only exactly 100 means finished; other values go out as a fraction, so 45 is
                // reported as 0.45.
                if (progress == 100) {
                    //下载H5升级包成功
                    callback?.apply(DownloadProcess.Companion.success())
                    // The version is saved as prepared before any restart, so it is already
                    // recorded when the app comes back up.
                    H5ZipOperator.savePrepareUpdateH5Version(latestHtmlVersion.versionNumber)
                    LogInterceptor.logAndWriteH5("downloadNewVersion：下载H5升级包成功")
                    // WebView methods must run on the UI thread, and the download callback is not
                    // assumed to arrive there.
                    mActivity?.runOnUiThread {
                        rootView?.findViewById<WebView>(R.id.webView)?.clearCache(true)
                    }
                    // Any other downloadType keeps the app running after the download.
                    if (downloadType == 1) {
                        mActivity?.runOnUiThread {
                            H5Utils.restartApp(mContext)
                        }
                    }
                } else {
                    callback?.apply(DownloadProcess.Companion.downloading(progress / 100.0))
                    QNLoggerUtils.d("H5", "下载H5升级包进度: $progress%")
                }
            }
        })
    }

    init {
        val bgIv: ImageView = rootView.findViewById(R.id.bgIv)
        // #66000000 is black at about 40% opacity.
        bgIv.setBackgroundColor(Color.parseColor("#66000000"))
    }
}
