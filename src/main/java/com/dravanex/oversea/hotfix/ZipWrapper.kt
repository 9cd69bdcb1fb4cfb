/*
 * Parses a hot-reload archive's path into module, version and release, from which the uid and the
 * unpack folder under filesDir are built; init must return true before other members are read.
 */
package com.dravanex.oversea.hotfix

import android.content.Context

import com.dravanex.oversea.user.bean.BuildSetting

import java.io.File

import kotlin.io.nameWithoutExtension

class ZipWrapper {

    lateinit var module: String
    lateinit var version: String
    lateinit var release: String
    lateinit var zip: File

    val uid: String
        get() = BuildSetting.uid(
            module,
            version,
            release)

    // 解压地址
    fun getUnzipDir(context: Context): File {
        return File(context.filesDir, "hot_reloading/$module/$version-$release")
    }

    fun init(file: File): Boolean {
        zip = file

        val rdir = file.parentFile ?: return false
        module = rdir.nameWithoutExtension

        // 文件名格式: version-release
        val s = file.nameWithoutExtension.split("-")
        // A name like 2-5 gives version 2 and release 5, while 2-5-1 or 25 fails.
        if (s.size != 2) return false
        version = s[0]
        release = s[1]
        return true
    }
}
