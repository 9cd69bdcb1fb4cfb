/*
 * Opens the system image picker from a headless fragment and hands the choice to a callback as
 * H5ImageBean items. selectPhoto stores the limit and callback through setProperty and then adds
 * the fragment. onCreate picks the single or multiple picker from that limit, and each result is
 * converted by PhotoConvertHelper before the fragment removes itself.
 */
package com.huantansheng.easyphotos.utils

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.huantansheng.easyphotos.models.album.entity.Photo
import com.huantansheng.easyphotos.utils.file.FileUtils
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.util.H5ImageBean
import com.dravanex.oversea.util.PhotoConvertHelper
import java.io.File
import java.io.FileOutputStream

class PhotoSelector : Fragment() {

    private var selectPhotoCallback: ((List<H5ImageBean>) -> Unit)? = null
    /**
     * Picker limit: above 1 uses the multiple picker, exactly 1 the single one, and anything lower
     * only logs.
     */
    private var mMaxNum = 3

    companion object {

        fun selectPhoto(
            fragmentManager: FragmentManager?,
            callback: ((List<H5ImageBean>) -> Unit),
            maxNum: Int
        ) {
            fragmentManager?.let { it ->
                val mSelector = PhotoSelector()
                // This is set before the add, because onCreate reads mMaxNum and the callback as
                // soon as the fragment is created.
                mSelector.setProperty(maxNum, callback)
                it.beginTransaction()
                    .add(mSelector, "selector")
                    .commitAllowingStateLoss()
            } ?: let {
                LogInterceptor.logAndWriteJSAPI("fragmentManager为空，无法选择图片")
            }
        }

        fun uriToFile(context: Context, uri: Uri): File? {
            return try {
                // A provider that yields no stream gives null without logging.
                val inputStream = context.contentResolver.openInputStream(uri) ?: return null
                // A content Uri ending in 42 becomes cacheDir/42, and an existing file of that
                // name is overwritten.
                val fileName = uri.lastPathSegment ?: "temp_${System.currentTimeMillis()}.jpg"
                val file = File(context.cacheDir, fileName)

                // use closes both streams even if copying throws, and any exception is logged and
                // returns null.
                inputStream.use { input ->
                    FileOutputStream(file).use { output ->
                        input.copyTo(output)
                    }
                }
                file
            } catch (e: Exception) {
                Log.e("ycp", "uri 转存失败: $uri", e)
                null
            }
        }
    }


    // 在 onCreate 中首次使用时才注册，此时 mMaxNum 已设置
    private val singleLauncher by lazy {
        // This is lazy so the contract is registered on first use inside onCreate, which the
        // activity-result API allows before the fragment is started.
        registerForActivityResult(
            ActivityResultContracts.PickVisualMedia()
        ) { uri ->
            if (uri != null) {
                // 先转存到缓存目录，取本地路径
                val pathTest = uriToFile(requireActivity(), uri)?.absolutePath
                // pathTest is null when the copy failed, and the Uri is still passed on.
                var photo = Photo(null, uri, pathTest, 0, 0, 0, 0, 0, 0, null)
                val converList = PhotoConvertHelper.convert(arrayListOf(photo))
                selectPhotoCallback?.invoke(converList)
            } else {
                selectPhotoCallback?.invoke(emptyList())
                LogInterceptor.logAndWriteJSAPI("单选 但未选择")
            }
            removeSelf()
        }
    }

    private val multipleLauncher by lazy {
        // PickMultipleVisualMedia fixes its maximum when constructed, so mMaxNum must already be
        // set by setProperty when this is first read.
        registerForActivityResult(
            ActivityResultContracts.PickMultipleVisualMedia(mMaxNum)
        ) { uris ->
            if (uris.isNotEmpty()) {
                val photos = uris.map {
                    // Unlike the single pick, paths here come from FileUtils.getPath instead of a
                    // cache copy.
                    val pathTest = FileUtils.getPath(activity, it)
                    Photo(null, it, pathTest, 0, 0, 0, 0, 0, 0, null)
                }
                val newPhotos = PhotoConvertHelper.convert(photos.toCollection(ArrayList()))
                selectPhotoCallback?.invoke(newPhotos)
            } else {
                selectPhotoCallback?.invoke(emptyList())
                LogInterceptor.logAndWriteJSAPI("多选 但未选择")
            }
            removeSelf()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated instance has lost its callback, which lives only in a field set by
        // setProperty, so it removes itself instead of opening a picker.
        if (savedInstanceState != null) {
            removeSelf()
            return
        }
        if (mMaxNum > 1) {
            // 多选（最多 mMaxNum 张）
            multipleLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        } else if (mMaxNum == 1) {
            //单选
            singleLauncher.launch(
                PickVisualMediaRequest(
                    ActivityResultContracts.PickVisualMedia.ImageOnly
                )
            )
        } else {
            LogInterceptor.logAndWriteJSAPI("非法的数量：$mMaxNum")
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        selectPhotoCallback = null
        mMaxNum = 1
    }

    private fun removeSelf() {
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }

    fun setProperty(maxNum: Int, callback: ((List<H5ImageBean>) -> Unit)) {
        this.mMaxNum = maxNum
        this.selectPhotoCallback = callback
    }

}
