/*
 * Finds hotfix zip packages under the app's files directory, unpacks them, registers a web
 * resource loader for each unpacked directory, and records per-module HotFix entries that redirect
 * page paths. findHotfixZip picks one flagged zip per module. addHotfixWebsite unzips it, or
 * reuses a directory already marked complete, and merges translation JSON into the bundled asset
 * JSON. applyHotFixLoader then parses each directory's hotfix.json into hotfixMap. silentUpdate
 * unpacks into the shared "hot_reloading_soon" directory, whose loader applyHotFixLoader registers
 * first, and prepends its entry so hotfixUrl prefers it; hotfixMap is shared through the object's
 * monitor.
 */
package com.dravanex.oversea.hotfix

import android.content.Context
import com.dravanex.base.qnlogutils.QNLogZipUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.util.FileUtils
import com.dravanex.oversea.util.file.FileZipUtils
import com.dravanex.oversea.util.loader.HotfixLoader
import com.yolanda.jsbridgelib.jsbridge.interceptor.WebResourceRequestInterceptor
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.InputStreamReader

/**
 * 热修复管理类
 */
object HotReloading {

    /**
     * Maps a module to its HotFix entries; hotfixUrl scans them in list order, so silent updates
     * inserted at index 0 take precedence over entries appended at startup.
     */
    var hotfixMap = hashMapOf<String, ArrayList<HotFix>>()
        private set

    /**
     * 添加HotfixLoader
     */
    private fun addHotfixWebsite(context: Context, findMap: Map<String, ZipWrapper>): ArrayList<Pair<String, File>> {
        val loadedList = arrayListOf<Pair<String, File>>()
        findMap.values.forEach { wrapper ->
            val hotDir = wrapper.getUnzipDir(context)
            // This flag is written only after unzip and merge succeed, so an existing directory
            // without it counts as an incomplete extraction and is deleted and redone.
            val prefKey = "hot_reloading_unzip_prefix_${wrapper.uid}"
            if (hotDir.exists()) {
                if (StorageRepositoryImpl.getIntValue(prefKey, 0, "") == 1) {
                    WebResourceRequestInterceptor.addWebResourceLoader(HotfixLoader(hotDir))
                    loadedList.add(wrapper.module to hotDir)
                    LogInterceptor.logAndWriteH5("添加热更新目录：${hotDir.absolutePath}")
                    // Returns from this lambda only and moves on to the next wrapper.
                    return@forEach
                } else {
                    FileZipUtils.deleteFile(hotDir)
                }
            }
            if (!hotDir.mkdirs()) {
                return@forEach
            }
            // A failure here leaves the flag unset, so the next run deletes the directory and
            // retries.
            runCatching {
                QNLogZipUtils.unzip(wrapper.zip.absolutePath, hotDir.absolutePath)
                LogInterceptor.logAndWriteH5("解压热更新zip：${wrapper.uid}")
                mergeTranslationJson(context, hotDir)
                StorageRepositoryImpl.saveValue(prefKey, 1, "", 0, 0, 0)
                WebResourceRequestInterceptor.addWebResourceLoader(HotfixLoader(hotDir))
                loadedList.add(wrapper.module to hotDir)
                LogInterceptor.logAndWriteH5("添加热更新目录：${hotDir.absolutePath}")
            }.onFailure {
                LogInterceptor.logAndWriteH5("解压热更新包失败：${wrapper.uid}, cause: ${it.localizedMessage}")
            }
        }
        return loadedList
    }

    @Synchronized
    fun applyHotFixLoader(context: Context): Result<Unit> {
        return runCatching {
            // The staging directory is emptied each time and its loader is registered while still
            // empty, so content that silentUpdate unzips here later is served without another
            // registration.
            val hotDirSoon = File(context.filesDir, "hot_reloading_soon")
            if (hotDirSoon.exists()) {
                FileZipUtils.deleteFile(hotDirSoon)
            }
            hotDirSoon.mkdirs()
            WebResourceRequestInterceptor.addWebResourceLoader(HotfixLoader(hotDirSoon))
            synchronized(this) {
                hotfixMap.clear()
            }
            // Modules are parsed in HashMap value order with silent=false, which appends each
            // entry.
            val addHotList = addHotfixWebsite(context, findHotfixZip(context))
            addHotList.forEach {
                parseHotFixJson(it.first, it.second, false)
            }
            // The cache-clean flag is set only when at least one hotfix.json was parsed.
            if (hotfixMap.isNotEmpty()) {
                StorageRepositoryImpl.saveValue("local_update_clean_cache", 1, "", 0, 0, 0)
            }
        }.onFailure {
            LogInterceptor.logAndWriteH5("配置热更新失败, cause: ${it.localizedMessage}")
        }
    }

    /**
     * 查询热修复zip文件配置
     */
    fun findHotfixZip(context: Context): Map<String, ZipWrapper> {
        // A one-element array is spread as the vararg log argument.
        val logArray = arrayOf("")
        val fileArray = ArrayList<File>()
        val rootZipDir = File(context.filesDir, "hot_reloading_zip")
        FileUtils.findFile(rootZipDir, fileArray) {
            it.extension == "zip"
        }
        logArray[0] = "找到热更新包数量: ${fileArray.size}"
        LogInterceptor.logAndWriteH5(*logArray)
        val findMap = hashMapOf<String, ZipWrapper>()
        fileArray.forEach { file ->
            val wrapper = ZipWrapper()
            // Files for which ZipWrapper.init returns false are skipped.
            if (!wrapper.init(file)) {
                return@forEach
            }
            val prefKey = "hot_reloading_zip_prefix_${wrapper.uid}"
            // Only zips whose flag is 1 are eligible; this code reads that flag but never sets it.
            if (StorageRepositoryImpl.getIntValue(prefKey, 0, "") == 1) {
                val oldWrapper = findMap[wrapper.module]
                // Example: if a kept zip has release 12, a new one with 10 gives -2 and is
                // skipped, 12 gives 0 and is also skipped, and 15 gives 3 and replaces it.
                if (oldWrapper != null && wrapper.release.toLong() - oldWrapper.release.toLong() <= 0L) {
                    return@forEach // 相同模块的压缩包，仅保留最新版
                }
                findMap[wrapper.module] = wrapper
            }
        }
        return findMap
    }

    @Synchronized
    fun hotfixUrl(module: String, path: String): String {
        // A module with no entries gets its path back unchanged.
        val hotfixList = hotfixMap[module] ?: return path
        hotfixList.forEach { hotfix ->
            hotfix.includePages.forEach { page ->
                if (path.contains(page)) {
                    // Only the first "index.html" is replaced, e.g. "/m/index.html#/pay" with page
                    // "pay" and htmlName "fix.html" becomes "/m/fix.html#/pay"; a path without it
                    // is returned as is and still ends the search.
                    val fixPath = path.replaceFirst("index.html", hotfix.htmlName)
                    LogInterceptor.logAndWriteH5("path: $path, hotfix: $fixPath")
                    return fixPath
                }
            }
        }
        return path
    }

    /**
     * 延迟更新
     */
    fun laterUpdate(context: Context) {
        // Re-runs the per-module selection and stages each chosen zip; silentUpdate catches its
        // own failures, so the flag below is cleared either way.
        val findMap = findHotfixZip(context)
        findMap.forEach {
            val zipWrapper = it.value
            silentUpdate(context, it.key, zipWrapper.zip)
        }
        BaseApplication.laterHotfix = false
    }

    /**
     * 合并翻译文件
     */
    @Synchronized
    @Throws(FileNotFoundException::class)
    fun mergeTranslationJson(context: Context, dir: File) {
        val fileList = arrayListOf<File>()
        // Matches only .json files whose direct parent directory is named translation.
        FileUtils.findFile(dir, fileList) {
            it.extension == "json" && it.parentFile?.name == "translation"
        }
        fileList.forEach { file ->
            InputStreamReader(FileInputStream(file)).use {
                runCatching {
                    val buff = CharArray(1024)
                    val builder = StringBuilder()
                    var length: Int
                    // 读取assets目录下同名的json文件
                    val assetsPath = file.absolutePath.replace(dir.absolutePath, "")
                    // A missing asset throws inside runCatching; the error is logged and the
                    // hotfix file is left as it was.
                    val assetsInputStream = InputStreamReader(context.assets.open("dist$assetsPath"))
                    assetsInputStream.use { ais ->
                        while (ais.read(buff).also { b -> length = b } != -1) builder.append(buff, 0, length)
                    }
                    val assetsJsonObject = JsonUtils.strToJsonObj(builder.toString())
                    builder.clear()
                    // 读取热更新的json，合并到assets的json中并写回热更新文件
                    while (it.read(buff).also { b -> length = b } != -1) builder.append(buff, 0, length)
                    val hotfixJsonObject = JsonUtils.strToJsonObj(builder.toString())
                    // Each file holds a top-level object named after its base name, e.g. "en";
                    // hotfix keys override asset keys and keys found only in the asset are kept.
                    hotfixJsonObject.getAsJsonObject(file.nameWithoutExtension).keySet().forEach { key ->
                        if (assetsJsonObject.getAsJsonObject(file.nameWithoutExtension).has(key)) {
                            assetsJsonObject.getAsJsonObject(file.nameWithoutExtension).remove(key)
                        }
                        assetsJsonObject.getAsJsonObject(file.nameWithoutExtension)
                            .add(key, hotfixJsonObject.getAsJsonObject(file.nameWithoutExtension).get(key))
                    }
                    // The merged result overwrites the hotfix file, so the directory holds the
                    // complete translation rather than only the changed keys.
                    FileOutputStream(file).use { fos ->
                        fos.write(assetsJsonObject.toString().toByteArray())
                        fos.flush()
                    }
                }.onFailure {
                    LogInterceptor.logAndWriteH5("合并语言翻译文件出错: ${it.localizedMessage}")
                }
            }
        }
    }

    /**
     * 解析热修复json文件，并设置到配置中
     */
    @Synchronized
    fun parseHotFixJson(module: String, h5Dir: File, silent: Boolean) {
        val hotfixList = arrayListOf<File>()
        FileUtils.findFile(h5Dir, hotfixList) {
            it.name == "hotfix.json"
        }
        // Exactly one hotfix.json is required; with none or several, nothing is recorded.
        if (hotfixList.size == 1) {
            runCatching {
                val builder = StringBuilder()
                InputStreamReader(FileInputStream(hotfixList.first())).use { isr ->
                    val buff = CharArray(1024)
                    var length: Int
                    while (isr.read(buff).also { length = it } != -1) builder.append(buff, 0, length)
                }
                val hotFix = JsonUtils.jsonToBean(builder.toString(), HotFix::class.java)
                val pageList = hotfixMap[module] ?: arrayListOf()
                if (silent) {
                    // A silent entry is prepended so hotfixUrl matches it before older entries.
                    pageList.add(0, hotFix)
                } else {
                    pageList.add(hotFix)
                }
                hotfixMap[module] = pageList
            }.onFailure {
                LogInterceptor.logAndWriteH5("解析热修复配置文件失败，cause：${it.localizedMessage}")
            }
        }
    }

    /**
     * 静默更新
     */
    @Synchronized
    fun silentUpdate(context: Context, module: String, zipFile: File) {
        // runCatching is inline, so the returns below exit silentUpdate itself.
        runCatching {
            LogInterceptor.logAndWriteH5("静默更新: ${module}, ${zipFile.absolutePath}")
            val wrapper = ZipWrapper()
            if (!wrapper.init(zipFile)) {
                LogInterceptor.logAndWriteH5("初始化wrapper失败")
                return
            }
            // A version already registered for this module is not staged again.
            if (hotfixMap[module]?.any { hot -> hot.version == wrapper.version } == true) {
                LogInterceptor.logAndWriteH5("热更新包已经添加过")
                return
            }
            val hotDirSoon = File(context.filesDir, "hot_reloading_soon")
            // The zip is unzipped over the shared staging directory without clearing it, so files
            // from earlier silent updates of other modules remain.
            QNLogZipUtils.unzip(zipFile.absolutePath, hotDirSoon.absolutePath)
            parseHotFixJson(module, hotDirSoon, true)
            // 合并语言翻译文件
            mergeTranslationJson(context, hotDirSoon)
            BaseApplication.silentUpdate = true
            // Uses a shorter saveValue overload than the other writes of this key.
            StorageRepositoryImpl.saveValue("local_update_clean_cache", 1)
            LogInterceptor.logAndWriteH5("设置静默更新成功")
        }.onFailure {
            LogInterceptor.logAndWriteH5("设置静默更新失败：${it.localizedMessage}")
        }
    }
}
