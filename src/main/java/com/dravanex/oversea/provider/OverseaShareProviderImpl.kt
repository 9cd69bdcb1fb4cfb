/*
 * Serves the page's image requests; init, previewImage and share have empty bodies, so only
 * chooseImageFromAlbum does work. It lets the user pick up to count photos, using the EasyPhotos
 * album below Android 13 (TIRAMISU) and PhotoSelector from then on. Both pickers report through
 * one callback that turns each picked H5ImageBean into a JsonObject holding only its path.
 */
package com.dravanex.oversea.provider

import android.content.Context
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonObject
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.utils.PhotoSelector
import com.dravanex.oversea.mvp.fragment.HtmlFragment
import com.yolanda.jsbridgelib.util.GlideEngine
import com.dravanex.oversea.util.H5ImageBean
import com.yolanda.jsbridgelib.jsbridge.module.JBArray
import com.yolanda.jsbridgelib.jsbridge.module.JBMap
import com.yolanda.jsbridgelib.provider.share.JsShareProvider

@Route(path = "/oversea/provider/share", group = "oversea")
class OverseaShareProviderImpl : JsShareProvider {

    override fun init(context: Context?) {
    }

    override fun previewImage(context: Context, imageList: JBArray, index: Int) {
    }

    override fun share(context: Context, data: JBMap) {
    }

    override fun chooseImageFromAlbum(
        activity: AppCompatActivity,
        count: Int,
        method: (List<JsonObject>) -> Unit
    ) {
        // cb gives the page the same result shape whichever picker runs. Two picked images reach
        // method as a list of two objects, each with a single "path" property.
        val cb: (List<H5ImageBean>) -> Unit = {
            val resultList = it.map { tmp ->
                val t = JsonObject()
                t.addProperty("path", tmp.path)
                t
            }
            method(resultList)
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // setCount caps the album's selection at count, and HtmlFragment.ImagePickCallBack
            // wraps cb for the album's start call.
            EasyPhotos.createAlbum(
                activity,
                false,
                false,
                GlideEngine.getInstance()
            ).setCount(count)
                .start(HtmlFragment.ImagePickCallBack(cb))
        } else {
            PhotoSelector.selectPhoto(activity.supportFragmentManager, cb, count)
        }
    }

}
