/*
 * Decodes each file in one fixed assets folder that FileUtils.isImageFile accepts into a Bitmap,
 * and exposes them as a map. Reading iconMap before initIcon has assigned it throws, because the
 * property is lateinit.
 */
package com.dravanex.oversea.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import java.io.File
import java.util.LinkedHashMap

object IconUtil {
    lateinit var iconMap: Map<String, Bitmap>
        private set

    fun initIcon(context: Context) {
        val folder = "dist" + File.separator + "h5" + File.separator + "oversea-common" + File.separator + "assets"
        val iconMap : MutableMap<String, Bitmap> = LinkedHashMap()
        context.assets.list(folder)?.forEach { assetFileName ->
            if (FileUtils.isImageFile(assetFileName)) {
                // The key drops only the last extension, so "home.png" becomes "home". If two
                // files share a base name, the later one overwrites the earlier one.
                val key: String = assetFileName.substring(0, assetFileName.lastIndexOf("."))
                Log.e("IconUtil", "$folder/$assetFileName")
                val value: Bitmap =
                    BitmapFactory.decodeStream(context.assets.open("$folder/$assetFileName"))
                iconMap[key] = value
            }
        }
        // The map is filled locally and assigned only at the end, so readers never see a
        // half-built map.
        this.iconMap = iconMap
    }
}
