/*
 * Keeps the H5 bundle under filesDir/dist in step with a stored version record. initServerDir
 * compares the stored installed version with the bundled 12.47.0 and with a stored pending
 * download version. It then reinstalls from the zips in the app's h5 assets, swaps in the
 * downloaded update through doUpdate, or reinstalls only when dist is missing. Both install paths
 * record the new version, clear the pending version and store 1 under local_update_clean_cache. On
 * failure each path falls back into initServerDir, so the call can recurse on the same thread,
 * which the reentrant synchronized monitor allows. A download is only applied once
 * savePrepareUpdateH5Version has stored its version.
 */
package com.dravanex.oversea.server

import android.content.Context
import android.text.TextUtils
import com.dravanex.base.qnlogutils.QNLogConstant
import com.dravanex.base.qnlogutils.QNLogZipUtils
import com.dravanex.base.qnlogutils.QNLoggerUtils
import com.dravanex.oversea.firebase.FirebaseManager
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.util.UpgradeHelper
import com.dravanex.oversea.util.file.FileZipUtils
import java.io.File

object H5ZipOperator {
    /** Retries so far of a failing asset install; the catch below makes at most three. */
    private var assetRetries = 0

    @Synchronized
    fun initServerDir(context: Context) {
        val localUpdateH5Version = getLocalUpdateH5Version()
        val prepareUpdateH5Version = getPrepareUpdateH5Version()
        QNLoggerUtils.recordLog(
            QNLogConstant.TAG_H5, "AppConfig",
            "Api中h5的版本: 12.47.0 数据库记录的h5版本: $localUpdateH5Version 准备静默升级的版本: $prepareUpdateH5Version"
        )
        // The stored version is empty on first run because the getter defaults to an empty string,
        // so the assets are installed. They are also installed when compareVersion returns 1 for
        // the stored version against the bundled one.
        if (TextUtils.isEmpty(localUpdateH5Version) ||
            UpgradeHelper.compareVersion(localUpdateH5Version, "12.47.0") == 1
        ) {
            // 从Asset目录升级
            QNLoggerUtils.recordLog(
                QNLogConstant.TAG_H5, "AppConfig",
                "从Asset目录升级，旧版本: $localUpdateH5Version 新版本: 12.47.0"
            )
            initServerDirFromAsset(context)
        } else {
            // Reached only with a stored version that compareVersion does not rank at 1 against
            // the bundled one. The pending version is applied only when it is set and
            // compareVersion of the stored version against it returns 1.
            if (!TextUtils.isEmpty(localUpdateH5Version) && !TextUtils.isEmpty(prepareUpdateH5Version) &&
                UpgradeHelper.compareVersion(localUpdateH5Version, prepareUpdateH5Version) == 1
            ) {
                QNLoggerUtils.recordLog(
                    QNLogConstant.TAG_H5, "AppConfig",
                    "从下载的升级包静默升级，旧版本: $localUpdateH5Version 新版本: $prepareUpdateH5Version"
                )
                initServerDirFromDownload(context, prepareUpdateH5Version)
            } else {
                // 查看local目录是否存在
                val localFile = File(context.filesDir, "dist")
                // Neither version calls for an update, but an absent dist directory still forces a
                // reinstall from the assets.
                if (!localFile.exists()) {
                    QNLoggerUtils.recordLog(
                        QNLogConstant.TAG_H5, "AppConfig",
                        "本地h5文件夹为空，重新初始化 目标版本: 12.47.0"
                    )
                    initServerDirFromAsset(context)
                } else {
                    QNLoggerUtils.recordLog(
                        QNLogConstant.TAG_H5, "AppConfig",
                        "本地服务器目录正常，无需再次初始化"
                    )
                }
            }
        }
    }

    private fun initServerDirFromAsset(context: Context) {
        try {
            val localDir = context.filesDir.absolutePath
            val preList = arrayOf(
                "dist",
                "rope",
                "foodiet"
            )
            // Deletes any leftover update archive at the path getUpdateFilePath builds for each of
            // these names, before the assets replace the bundle.
            for (pre in preList) {
                val zipFile = File(UpgradeHelper.getUpdateFilePath(context, pre))
                if (zipFile.exists()) {
                    QNLoggerUtils.recordLog(
                        QNLogConstant.TAG_H5, "AppConfig",
                        "存在preZip: $pre，执行删除"
                    )
                    FileZipUtils.deleteFile(zipFile)
                }
            }

            val localFile = File(context.filesDir, "dist")
            if (localFile.exists() || localFile.isDirectory) {
                QNLoggerUtils.recordLog(
                    QNLogConstant.TAG_H5, "AppConfig",
                    "需要先删除原先的文件 原先h5版本${getLocalUpdateH5Version()}"
                )
                // The old bundle is removed first so that files left out of the new bundle do not
                // linger beside the unzipped ones.
                FileZipUtils.deleteFile(localFile)
            }
            if (!localFile.exists() && !localFile.isDirectory) {
                QNLoggerUtils.recordLog(
                    QNLogConstant.TAG_H5, "AppConfig",
                    "没有目标文件夹，重新创建"
                )
            }
            val pathList = context.assets.list("h5")
            if (pathList != null) {
                // Each entry in the h5 asset folder is copied out, then unzipped from
                // filesDir/<entry> into dist, so several zips end up in the one dist directory.
                for (path in pathList) {
                    FileZipUtils.copyAssetAndWrite(
                        context,
                        "h5" + File.separator + path,
                        localDir
                    )
                    val zipFile = File(context.filesDir, path).absolutePath
                    QNLogZipUtils.unzip(zipFile, localDir + File.separator + "dist")
                }
            }
            // The version is recorded only after every zip is unpacked. An exception before this
            // point leaves the old record, so the retry picks the asset path again.
            saveLocalUpdateH5Version("12.47.0")
            assetRetries = 0
            clearPrepareUpdateH5Version()
            StorageRepositoryImpl.saveValue(
                "local_update_clean_cache",
                1,
                "",
                0
            )
        } catch (e: Exception) {
            FirebaseManager.recordException("reportH5UnZipFail", e)
            // Waits two seconds, removes the partial dist and runs initServerDir again. The
            // version record is unchanged, so the asset path is chosen again; after three retries
            // that fail too it gives up and returns with dist missing.
            Thread.sleep(2000L)
            QNLoggerUtils.recordLog(
                QNLogConstant.TAG_H5, "AppConfig",
                "解压文件失败"
            )
            val localFile = File(context.filesDir, "dist")
            if (localFile.exists()) {
                FileZipUtils.deleteFile(localFile)
            }
            // With the counter at 0, 1 and 2 the check passes and the counter becomes 1, 2 and 3.
            // At 3 the check fails and the counter goes back to 0, so a later call starts a fresh
            // count.
            if (assetRetries++ < 3) initServerDir(context) else assetRetries = 0
        }
    }

    /**
     * A missing or broken download is dropped. Clearing the pending version makes the following
     * initServerDir call skip the download branch, so that call either keeps the current dist or
     * reinstalls from the assets.
     */
    private fun initServerDirFromDownload(context: Context, prepareH5Version: String) {
        try {
            doUpdate(context, prepareH5Version)
        } catch (e: Exception) {
            QNLoggerUtils.recordLog(
                QNLogConstant.TAG_H5, "AppConfig",
                "静默升级失败"
            )
            // 下载的H5包升级失败，直接清除下载记录，重新走升级包更新逻辑
            clearPrepareUpdateH5Version()
            initServerDir(context)
        }
    }

    /**
     * Unpacks into a temporary filesDir/<version> directory first, so the current dist is still in
     * place if unzip throws. Only after that is dist deleted and the temporary directory renamed
     * to it. A missing archive throws a bare Exception, which initServerDirFromDownload handles
     * like any other failure.
     */
    fun doUpdate(context: Context, version: String) {
        val zipFile = File(UpgradeHelper.getUpdateFilePath(context, version))
        if (!zipFile.exists()) {
            throw Exception()
        }
        val zipPath = zipFile.absolutePath
        val tmpDirFile = File(context.filesDir, version)
        val tmpDir = tmpDirFile.absolutePath
        // Clears what an earlier attempt at the same version left behind, so the unzip starts from
        // an empty directory.
        if (tmpDirFile.exists()) {
            FileZipUtils.deleteFile(tmpDirFile)
        }
        QNLogZipUtils.unzip(zipPath, tmpDir)

        val target = File(context.filesDir, "dist")
        if (target.exists()) {
            FileZipUtils.deleteFile(target)
        }
        tmpDirFile.renameTo(target)
        FileZipUtils.deleteFile(zipFile)
        saveLocalUpdateH5Version(version)
        clearPrepareUpdateH5Version()
        StorageRepositoryImpl.saveValue(
            "local_update_clean_cache",
            1,
            "",
            0
        )
    }

    fun savePrepareUpdateH5Version(version: String) {
        StorageRepositoryImpl.saveValue(
            "prepare_update_h5_version",
            version,
            "",
            0
        )
    }

    /**
     * Writes an empty string instead of removing the key, and getPrepareUpdateH5Version then reads
     * it as unset.
     */
    private fun clearPrepareUpdateH5Version() {
        StorageRepositoryImpl.saveValue(
            "prepare_update_h5_version",
            "",
            "",
            0
        )
    }

    private fun saveLocalUpdateH5Version(version: String) {
        StorageRepositoryImpl.saveValue(
            "local_update_h5_version",
            version,
            "",
            0
        )
    }

    /**
     * Both getters pass an empty string as the default, and the TextUtils.isEmpty checks in
     * initServerDir treat that value as "no version".
     */
    private fun getLocalUpdateH5Version(): String {
        return StorageRepositoryImpl.getStringValue("local_update_h5_version", "", "")
    }

    private fun getPrepareUpdateH5Version(): String {
        return StorageRepositoryImpl.getStringValue("prepare_update_h5_version", "", "")
    }
}
