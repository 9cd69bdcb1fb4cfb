/*
 * Rebuilds one drink-type setting for a given user, pointing its thumbnail at a downloaded local
 * copy when the download succeeds. The target file name is taken from the remote thumbnail URL,
 * the file sits under the app's files directory in dist/localThumbnailImage, and its local URL is
 * derived before downloading.
 */
package com.dravanex.oversea.util

import com.dravanex.oversea.server.LocalServerManager
import com.dravanex.oversea.user.bean.DrinkTypeSettingsBean
import java.io.File

/**
 * SyncUtils.pullDrinkingType() 第二步：下载缩略图到本地，生成属于该用户的新 DrinkTypeSettingsBean；
 * 下载失败时保留原缩略图地址
 */
internal class DrinkTypeThumbnailMapper(private val userId: String) : (DrinkTypeSettingsBean) -> DrinkTypeSettingsBean {
    override fun invoke(
        drinkTypeSettingsBean: DrinkTypeSettingsBean,
    ): DrinkTypeSettingsBean {
        val fileName: String =
            LocalServerManager.getFilenameFromUrl(
                drinkTypeSettingsBean.thumbnailImageUrl,
            ) ?: ""
        val newImageFile =
            File(
                SyncUtils.mContext!!
                    .filesDir,
                "dist/localThumbnailImage/$fileName",
            )
        val url =
            LocalServerManager.getLocalUrlFromFile(
                "localThumbnailImage",
                newImageFile,
            )
        // Example: a false download result keeps the original remote URL; the detail image URLs
        // are copied unchanged either way.
        val thumbnailImageUrl: String =
            if (ImageDownloader.downloadImage(
                    drinkTypeSettingsBean.thumbnailImageUrl,
                    newImageFile,
                )
            ) {
                url
            } else {
                drinkTypeSettingsBean
                    .thumbnailImageUrl
            }

        // A new bean is built instead of mutating the input, so it carries this mapper's userId.
        val bean = DrinkTypeSettingsBean()
        bean.userId = userId
        bean.drinkType = drinkTypeSettingsBean.drinkType
        bean.capacity = drinkTypeSettingsBean.capacity
        bean.waterPercentage = drinkTypeSettingsBean.waterPercentage
        bean.thumbnailImageUrl = thumbnailImageUrl
        bean.detailImageUrl = drinkTypeSettingsBean.detailImageUrl
        bean.selectedDetailImageUrl = drinkTypeSettingsBean.selectedDetailImageUrl
        bean.nameLocalization = drinkTypeSettingsBean.nameLocalization
        bean.memberExclusiveFlag = drinkTypeSettingsBean.memberExclusiveFlag
        bean.updatedTimestamp = drinkTypeSettingsBean.updatedTimestamp
        return bean
    }
}
