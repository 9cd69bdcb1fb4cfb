/*
 * Relays the download progress of an H5 upgrade package to a JS bridge callback and finishes the
 * upgrade once the download completes. Progress below 100 is reported as a fraction. At 100 it
 * reports success, records the version as pending, and clears the WebView cache on the UI thread.
 * When restartMode is 1, it also restarts the app.
 */
package com.dravanex.oversea.mvp.fragment

import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.base.net.entry.VersionData
import com.dravanex.oversea.jsbridge.bean.DownloadProcess
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.server.H5ZipOperator
import com.dravanex.oversea.util.H5Utils
import com.dravanex.oversea.util.UpgradeHelper
import com.yolanda.jsbridgelib.jsbridge.module.JBCallback

internal class HtmlUpgradeCallback(
    private val callback: JBCallback?,
    private val version: VersionData.Version,
    private val fragment: HtmlFragment,
    private val restartMode: Int
) : UpgradeHelper.UpdateCallback {
    override fun onFailure() {
        callback?.apply(DownloadProcess.fail())
        LogInterceptor.logAndWriteH5("downloadNewVersion：下载H5升级包失败")
    }

    override fun onResponseProgress(progress: Int) {
        // Only an exact 100 counts as complete, and this branch runs again each time 100 is
        // reported.
        if (progress == 100) {
            callback?.apply(DownloadProcess.success())
            H5ZipOperator.savePrepareUpdateH5Version(version.versionNumber)
            LogInterceptor.logAndWriteH5("downloadNewVersion：下载H5升级包成功")
            fragment.mActivity?.runOnUiThread {
                val binding = fragment.mViewBinding
                binding?.webView?.clearCache(
                    true
                )
            }
            if (restartMode == 1) {
                // The context is read before posting, so the restart uses the context the fragment
                // held when the download completed.
                val context = fragment.mContext
                fragment.mActivity?.runOnUiThread { H5Utils.restartApp(context) }
            }
        } else {
            // The percentage is scaled to 0–1 for the callback; for example, 45 becomes 0.45.
            callback?.apply(DownloadProcess.downloading(progress / 100.0))
            QNLoggerUtils.d("H5", "下载H5升级包进度: $progress%")
        }
    }
}
