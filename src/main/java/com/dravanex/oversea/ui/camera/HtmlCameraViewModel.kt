package com.dravanex.oversea.ui.camera

import android.content.Context
import android.net.Uri
import com.huantansheng.easyphotos.utils.PhotoSelector
import com.dravanex.oversea.util.H5ImageBean
import com.dravanex.oversea.util.PhotoConvertHelper
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File

/** State of HtmlCameraActivity: the H5 page's url, the shown view, and the photos taken for H5. */
class HtmlCameraViewModel {

    /**
     * Never null: a null url is stored as "".
     */
    private var pageUrl: String = ""

    /** "oversea_food_takePhote" shows the camera, any other value the H5 page. */
    val curViewType = MutableStateFlow("")

    fun setUrl(url: String?) {
        pageUrl = url ?: ""
    }

    /** Copies the photo at uri into the H5 food image dir; null when it can't be read. */
    fun handlePhoto(context: Context, uri: Uri): H5ImageBean? {
        // file: uris are read from their path directly. Any other scheme goes through
        // PhotoSelector.
        val file = if (uri.scheme == "file") uri.path?.let { File(it) } else PhotoSelector.uriToFile(context, uri)
        file ?: return null
        // Only one file is passed, so at most one bean comes back. Null when the conversion yields
        // none.
        return PhotoConvertHelper.convertFoodiet(listOf(file)) { it.absolutePath }.firstOrNull()
    }
}
