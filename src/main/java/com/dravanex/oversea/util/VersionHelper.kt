/*
 * Checks the server for hot-reload packages and full H5 versions, downloads what fits the running
 * app, and decides how to apply it. checkVersionIncrement reads the stored last release stamp,
 * asks for settings released since then and passes them to handleResult. handleResult filters
 * them, queues downloads through SequentialDownloader and tracks them in a map keyed by URL.
 * onDownloadCompleted runs after each item finishes, acts only once every entry is filled, then
 * restarts, defers or silently applies the packages and stores the new stamp. checkVersion handles
 * a separate full-H5 path, and the two h5 methods return raw server responses as JsonObject.
 */
package com.dravanex.oversea.util

import com.dravanex.base.utils.JsonUtils
import android.annotation.SuppressLint
import android.content.Context
import com.google.gson.JsonObject
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.base.net.entry.HotfixVersionData
import com.dravanex.oversea.hotfix.HotReloading
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.server.H5ZipOperator
import com.dravanex.oversea.store.UpgradeStore
import com.dravanex.oversea.user.bean.BuildSetting
import com.dravanex.utils.NumberUtils
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File

object VersionHelper {

    /**
     * Built on first use, so the store is not created until a check runs.
     */
    private val upgradeApi by lazy { UpgradeStore() }

    @SuppressLint("CheckResult")
    fun checkVersionIncrement(context: Context) {
        // Emits the stored release stamp, or 0 when none was saved, so the first check asks for
        // everything; the server call runs in flatMap and its result is handled on the io
        // scheduler.
        Observable.create<Int> { emitter ->
            emitter.onNext(
                StorageRepositoryImpl.getIntValue(
                    "last_release_at_for_check_new_version",
                    0
                )
            )
        }
            .flatMap { upgradeApi.checkVersionIncrement(it) }
            .observeOn(Schedulers.io())
            .subscribe({
                handleResult(context, it)
            }, { e ->
                LogInterceptor.logAndWriteH5("checkVersion失败，原因：${e.localizedMessage}")
            })
    }

    /**
     * The callback gets true when nothing applies or all packages are handled, and false on a
     * duplicate task, a failed save or a failed download. With the default empty updateType,
     * finished packages are applied silently.
     */
    fun handleResult(
        context: Context,
        result: HotfixVersionData,
        updateType: String = "",
        callback: ((Boolean) -> Unit)? = null
    ) {
        //筛选支持当前app版本的热更新
        val versionList = mutableListOf<BuildSetting>()
        result.hotReloadingSettings.forEach { item ->
            val minCompare =
                UpgradeHelper.compareVersion("2.47.0", item.minAppVersion)
            // An item passes only if neither comparison against the fixed string 2.47.0 returns
            // -5, the min result is at most 0 and the max result is at least 0.
            val atLeastMin = minCompare != -5 && minCompare <= 0
            val maxCompare =
                UpgradeHelper.compareVersion("2.47.0", item.maxAppVersion)
            val atMostMax = maxCompare != -5 && maxCompare >= 0
            LogInterceptor.logAndWriteH5(
                "版本比较2.47.0: $atLeastMin, $atMostMax",
            )
            // It must also target android or all and carry the appId Welmenix; anything else is
            // dropped without a log of why.
            if ((item.platform == "android" || item.platform == "all")
                && atLeastMin && atMostMax && item.appId == "Welmenix"
            ) {
                versionList.add(item)
            }
        }

        // The stamp still advances when nothing applies, so the next incremental check does not
        // fetch these settings again.
        if (versionList.isEmpty()) {
            callback?.invoke(true)
            LogInterceptor.logAndWriteH5("无热更新版本")
            StorageRepositoryImpl.saveValue("last_release_at_for_check_new_version", result.lastReleaseAt)
            return
        }
        // If any URL is already queued, the whole batch is refused, so a repeated check while
        // downloads run does not enqueue them twice.
        val isDuplicateTask = versionList.any { item ->
            SequentialDownloader.hasTask(item.url)
        }
        if (isDuplicateTask) {
            callback?.invoke(false)
            LogInterceptor.logAndWriteH5("已有下载任务")
            return
        }
        // Every URL starts as null, and onDownloadCompleted waits until no null remains; two items
        // with the same URL share one entry. Example: A already saved and B pending gives {A:
        // file, B: null}, so the call made for A returns early and only B's completion goes on.
        val downloadResult = HashMap<String, File?>()
        versionList.forEach { item ->
            downloadResult[item.url] = null
        }
        versionList.forEach { item ->
            val value = StorageRepositoryImpl.getIntValue(
                "hot_reloading_zip_prefix_${item.uid}",
                0
            )
            // A stored 1 for this uid means the package was moved into place earlier, so it is
            // reused without downloading.
            if (value == 1) {
                synchronized(downloadResult) {
                    downloadResult[item.url] = item.getUpgradeFile(context)
                    onDownloadCompleted(
                        context,
                        updateType,
                        result.lastReleaseAt,
                        downloadResult,
                        callback
                    )
                }
                // Skips only this item; the loop continues with the next one.
                return@forEach
            }
            SequentialDownloader.addTask(
                SequentialDownloader.DownloadTask(
                    item.url,
                    item.getDownloadFile(context).absolutePath,
                    object : SequentialDownloader.DownloadCallback {
                        override fun onProgress(
                            task: SequentialDownloader.DownloadTask,
                            current: Int,
                            total: Int
                        ) {
                            // Logs the percentage with one decimal; for example, 512 of 1024 gives
                            // 50.0.
                            LogInterceptor.d("下载进度: ${task.url}->${NumberUtils.getOnePrecision(current * 100.0 / total)}")
                        }

                        override fun onCompleted(
                            task: SequentialDownloader.DownloadTask
                        ) {
                            LogInterceptor.logAndWriteH5("下载H5热更新包完成")
                            val file = File(task.downloadPath)
                            var moved = false
                            if (file.exists()) {
                                val upgradeFile = item.getUpgradeFile(context)
                                upgradeFile.parentFile?.also {
                                    if (!it.exists()) it.mkdirs()
                                }
                                // The download lands at a separate path and is renamed into the
                                // upgrade location. The uid flag is set only after the rename
                                // succeeds, so only a file that reached that location is marked as
                                // ready.
                                if (file.renameTo(upgradeFile)) {
                                    moved = true
                                    StorageRepositoryImpl.saveValue(
                                        "hot_reloading_zip_prefix_${item.uid}",
                                        1
                                    )
                                }
                            }
                            // A missing download or a failed rename reports false and leaves this
                            // URL null, so onDownloadCompleted cannot go on for this batch.
                            if (!moved) {
                                LogInterceptor.logAndWriteH5("H5热更新包保存失败")
                                callback?.invoke(false)
                                return
                            }
                            // Writes take the same lock on the map as the reuse branch above.
                            synchronized(downloadResult) {
                                downloadResult[item.url] = item.getUpgradeFile(context)
                            }
                            onDownloadCompleted(
                                context,
                                updateType,
                                result.lastReleaseAt,
                                downloadResult,
                                callback
                            )
                        }

                        // Only reports failure; the entry stays null, so the batch is not applied
                        // and the stamp is not advanced.
                        override fun onError(task: SequentialDownloader.DownloadTask, error: Throwable) {
                            LogInterceptor.logAndWriteH5("下载H5热更新包失败")
                            callback?.invoke(false)
                        }
                    }
                )
            )
        }
    }

    private fun onDownloadCompleted(
        context: Context,
        upgradeType: String,
        lastReleaseAt: Int,
        downloadResult: MutableMap<String, File?>,
        callback: ((Boolean) -> Unit)?
    ) {
        // Returns early until every queued URL has a file.
        val isCompleted = downloadResult.all { entry -> entry.value != null }
        if (!isCompleted) return
        // nowUpdate stores the stamp and calls back before H5Utils.restartApp, and skips the
        // shared tail below.
        if (upgradeType == "nowUpdate") {
            StorageRepositoryImpl.saveValue(
                "last_release_at_for_check_new_version",
                lastReleaseAt
            )
            callback?.invoke(true)
            H5Utils.restartApp(context)
            return
        }
        if (upgradeType == "laterUpdate") {
            // laterUpdate only sets BaseApplication.laterHotfix and applies nothing here.
            BaseApplication.laterHotfix = true
        } else {
            // Any other type applies each existing file at once. It passes the name of the file's
            // parent directory without extension, or an empty string when there is no parent.
            downloadResult.values.filterNotNull()
                .filter { it.exists() }
                .forEach { file ->
                    val zipName = file.parentFile?.nameWithoutExtension ?: ""
                    HotReloading.silentUpdate(context, zipName, file)
                }
        }
        StorageRepositoryImpl.saveValue("last_release_at_for_check_new_version", lastReleaseAt)
        callback?.invoke(true)
    }

    /**
     * Downloads only when exitLatestHtmlVersion is 1, a latest version is present, silentUpdate is
     * 1, and compareVersion of its number against the stored local version returns -1. The stored
     * version defaults to 12.47.0.
     */
    @SuppressLint("CheckResult")
    fun checkVersion(context: Context) {
        upgradeApi.checkVersion()
            .subscribe({
                if (it.exitLatestHtmlVersion == 1) {
                    val latestHtmlVersion = it.latestHtmlVersion
                    if (latestHtmlVersion != null) {
                        val currentH5Version = StorageRepositoryImpl.getStringValue(
                            "local_update_h5_version",
                            "12.47.0",
                            ""
                        )
                        if (latestHtmlVersion.silentUpdate == 1) {
                            if (UpgradeHelper.compareVersion(
                                    latestHtmlVersion.versionNumber,
                                    currentH5Version
                                ) == -1
                            ) {
                                UpgradeHelper.downLoad(context,
                                    latestHtmlVersion.downloadUrl,
                                    latestHtmlVersion.versionNumber,
                                    object : UpgradeHelper.UpdateCallback {
                                        override fun onResponseProgress(progress: Int) {
                                            // Records the version as prepared only at progress
                                            // 100; on failure it only logs and records nothing.
                                            if (progress == 100) {
                                                H5ZipOperator.savePrepareUpdateH5Version(
                                                    latestHtmlVersion.versionNumber
                                                )
                                            }
                                        }

                                        override fun onFailure() {
                                            LogInterceptor.logAndWriteH5("checkVersion：下载H5升级包失败")
                                        }
                                    })
                            }

                        }
                    }
                }
            }, { e ->
                LogInterceptor.logAndWriteH5("checkVersion失败，原因：${e.localizedMessage}")
            })
    }

    /**
     * Converts the store's response to a JsonObject and leaves subscribing to the caller.
     */
    fun h5CheckVersion(): Observable<JsonObject> {
        return upgradeApi.h5CheckVersion().map {
            JsonUtils.toJsonObj(it)
        }
    }

    /**
     * Passes lastReleaseAt through as given, the same kind of stamp that checkVersionIncrement
     * reads from storage.
     */
    fun h5CheckVersionIncrement(lastReleaseAt: Int): Observable<JsonObject> {
        return upgradeApi.h5CheckVersionIncrement(lastReleaseAt).map {
            JsonUtils.toJsonObj(it)
        }
    }

}
