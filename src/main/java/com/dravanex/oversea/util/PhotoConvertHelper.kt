package com.dravanex.oversea.util

import android.app.Application
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.dravanex.oversea.base.BaseApplication
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.repository.StorageRepositoryImpl
import com.dravanex.oversea.util.file.FileZipUtils
import java.io.File
import java.util.UUID

object PhotoConvertHelper {
    /**
     * 需要和H5 保持一致
     */
    const val H5_IMAGE_DIR = "/h5Image/"
    /**
     * Each photo that still exists on disk is copied into the H5 image dir under a unique name
     * and returned as a loopback URL plus the local path. Photos whose source file is missing are
     * skipped, so the result can be shorter than the input.
     */
    fun convert(imgList: ArrayList<Photo>): List<H5ImageBean> {
        val result = mutableListOf<H5ImageBean>()
        val imageDir = getImageDir()
        imgList.forEach {
            val sourceFile = File(it.path)
            if (!sourceFile.exists()) return@forEach
            val desFile = File(imageDir.absolutePath + File.separator + "${UUID.randomUUID()}_${sourceFile.name}")
            // A UUID prefix gives each copy its own target, so photos with the same file name
            // from different folders do not replace each other.
            sourceFile.copyTo(desFile, true)
            result.add(
                H5ImageBean(
                    "http://${
                        StorageRepositoryImpl.getStringValue(
                            "local_started_address",
                            "127.0.0.1"
                        )
                    }:${
                        StorageRepositoryImpl.getIntValue(
                            "localServerPort",
                            7200
                        )
                    }${H5_IMAGE_DIR}${desFile.name}", desFile.absolutePath
                )
            )
        }
        return result
    }

    fun getImageDir(): File {
        // The directory is filesDir/dist/h5Image/. The path must match H5_IMAGE_DIR so the URL
        // path resolves to this folder.
        val file =
            File(getMContext().filesDir.absolutePath + File.separator + "dist" + H5_IMAGE_DIR)
        if (!file.exists()) {
            // mkdir creates only the last segment, so this fails silently if dist does not exist
            // yet.
            file.mkdir()
        }
        return file
    }

    fun deleteCache() {
        FileZipUtils.deleteFile(getImageDir())
    }

    fun getMContext(): Application {
        // This throws if BaseApplication.instance has not been set yet.
        return BaseApplication.instance!!
    }

    fun getFoodImageDir(): File {
        val file =
            File(getMContext().filesDir.absolutePath + File.separator + "dist" + H5_IMAGE_FOOD_DIR)
        if (!file.exists()) {
            // As with getImageDir, mkdir will not create the intermediate welmenix folder.
            file.mkdir()
        }
        return file
    }

    const val H5_IMAGE_FOOD_DIR = "/welmenix/user-food-images/"

    /**
     * foodit页面添加图片
     */
    fun <T> convertFoodiet(
        items: List<T>,
        pathExtractor: (T) -> String
    ): List<H5ImageBean> {
        val result = mutableListOf<H5ImageBean>()
        val imageDir = getFoodImageDir()
        items.forEach {
            val sourceFile = File(pathExtractor(it))
            if (!sourceFile.exists()) return@forEach
            var h5Url = ""
            var h5Path = ""
            // A UUID plus a millisecond timestamp gives each copy a unique name, so food images
            // never overwrite each other even when the source names match.
            val desFile = File(imageDir.absolutePath + File.separator + "${UUID.randomUUID()}_${System.currentTimeMillis()}.jpg")
            sourceFile.copyTo(desFile, true)
            result.add(
                H5ImageBean(
                    "http://${
                        StorageRepositoryImpl.getStringValue(
                            "local_started_address",
                            "127.0.0.1"
                        )
                    }:${
                        StorageRepositoryImpl.getIntValue(
                            "localServerPort",
                            7200
                        )
                    }${H5_IMAGE_FOOD_DIR}${desFile.name}".also { url -> h5Url = url }, desFile.absolutePath.also { h5Path = it }
                )
            )
            LogInterceptor.logAndWriteBle("h5Url:$h5Url")
            LogInterceptor.logAndWriteBle("h5Path:$h5Path")
        }
        return result

    }

    fun isLocalImage(url: String?): Boolean {
        return url?.contains("127.0.0.1") == true && url.contains(H5_IMAGE_DIR)
    }

    fun localImageToLocalFile(url: String): File {
        val index = url.indexOf(H5_IMAGE_DIR)
        // Everything after the first /h5Image/ is taken as the file name. Callers should check
        // isLocalImage first, because a missing marker gives index -1, and the substring then
        // starts at the wrong offset.
        val fileName = url.substring(index + H5_IMAGE_DIR.length)
        return File(getImageDir(), fileName)
    }
}
