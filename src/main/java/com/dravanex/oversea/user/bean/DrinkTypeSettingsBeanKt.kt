/*
 * Converts between the DrinkTypeSettings entity and DrinkTypeSettingsBean in both directions.
 * toBean turns null strings into empty ones and rewrites the port of loopback thumbnail URLs,
 * while toEntity copies each field back unchanged.
 */
package com.dravanex.oversea.user.bean

import android.net.Uri
import com.dravanex.greendao.table.DrinkTypeSettings
import com.dravanex.oversea.repository.StorageRepositoryImpl

fun DrinkTypeSettings.toBean(): DrinkTypeSettingsBean =
    DrinkTypeSettingsBean(
        userId = userId ?: "",
        drinkType = drinkType,
        capacity = capacity,
        waterPercentage = waterPercentage,
        thumbnailImageUrl = thumbnailImageUrl.let { url ->
            val uri = Uri.parse(url)
            // Images served by the local server are rewritten to the currently stored port
            if (uri.host == "127.0.0.1") {
                // The port is read from StorageRepositoryImpl under the key localServerPort, with
                // 7200 passed as the fallback argument.
                val port = StorageRepositoryImpl.getIntValue(
                    "localServerPort", 7200
                )
                url.replace(":${uri.port}", ":$port")
            } else {
                url
            }
        },
        detailImageUrl = detailImageUrl ?: "",
        selectedDetailImageUrl = selectedDetailImageUrl ?: "",
        nameLocalization = nameLocalization ?: "",
        memberExclusiveFlag = memberExclusiveFlag,
        updatedTimestamp = updatedTimestamp,
    )

/**
 * Because toBean already rewrote the port, saving a bean back stores its thumbnail URL with the
 * current local port.
 */
fun DrinkTypeSettingsBean.toEntity(): DrinkTypeSettings =
    DrinkTypeSettings().also {
        it.userId = userId
        it.drinkType = drinkType
        it.capacity = capacity
        it.waterPercentage = waterPercentage
        it.thumbnailImageUrl = thumbnailImageUrl
        it.detailImageUrl = detailImageUrl
        it.selectedDetailImageUrl = selectedDetailImageUrl
        it.nameLocalization = nameLocalization
        it.memberExclusiveFlag = memberExclusiveFlag
        it.updatedTimestamp = updatedTimestamp
    }
