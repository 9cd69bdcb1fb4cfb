/*
 * Shows either a native camera screen or a web page fragment, and sends photos from the camera or
 * the album back to the page. initData reads a NavigateBean, mounts a JsBridgeFragment and asks
 * for camera permission. When permission is granted it sets the camera value on the view model's
 * curViewType, and the collector started in initView passes that value to changeView. Photos from
 * the shutter or the album end in notifyH5, which emits a photo_album_address event. Album images
 * are first shrunk and recompressed in place on the IO dispatcher, and a switchContext bus message
 * can also swap the visible view.
 */
package com.dravanex.oversea.ui.camera

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Build
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.huantansheng.easyphotos.EasyPhotos
import com.huantansheng.easyphotos.utils.PhotoSelector
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.base.utils.JsonUtils
import com.dravanex.oversea.R
import com.dravanex.oversea.base.ui.BaseActivity
import com.dravanex.oversea.camera.CameraManager
import com.dravanex.oversea.camera.resizeToConstraint
import com.dravanex.oversea.databinding.ActivityHtmlCameraBinding
import com.dravanex.oversea.eventbus.BusMsgModel
import com.dravanex.oversea.mvp.fragment.HtmlFragment
import com.dravanex.oversea.repository.UserRepositoryImpl
import com.dravanex.oversea.util.H5ImageBean
import com.dravanex.oversea.util.PhotoConvertHelper
import com.dravanex.oversea.util.TranslationUtil
import com.dravanex.qnble.utils.QNLogUtils
import com.yolanda.jsbridgelib.bean.NavigateBean
import com.yolanda.jsbridgelib.module.EventModule
import com.yolanda.jsbridgelib.permission.PermissionCenter
import com.yolanda.jsbridgelib.ui.fragment.JsBridgeFragment
import com.yolanda.jsbridgelib.util.GlideEngine
import com.yolanda.jsbridgelib.util.loadByInsideBridge

import java.io.File
import java.io.FileOutputStream
import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 这里只有拍照页面和h5页面，拍照页面是原生的，h5页面是jsbridgelib内置的JsBridgeFragment
 */
class HtmlCameraActivity: BaseActivity<ActivityHtmlCameraBinding>() {

    /**
     * Used as the log tag for the album permission messages and the shutter result.
     */
    companion object {
        const val TAG = "HtmlCameraActivity"
    }

    /**
     * 图片处理结果
     */
    data class ImageProcessResult(
        val success: Boolean,
        val processedPath: String,
        val message: String
    )

    /**
     * Built lazily on first use in initData and released in onDestroy, so one instance owns the
     * preview for the activity's whole life.
     */
    private val mCameraManager by lazy { CameraManager(this) }

    private var mHtmlFragment: JsBridgeFragment? = null

    /**
     * Holds the page url and the curViewType flow that initView collects to drive changeView.
     */
    private val mViewModel = HtmlCameraViewModel()

    private val viewBinding: ActivityHtmlCameraBinding by lazy {  ActivityHtmlCameraBinding.inflate(layoutInflater) }

    /**
     * Returns the lazily inflated viewBinding, so every call gets the same instance.
     */
    override fun getMViewBinding() = viewBinding

    override fun initData() {
        // If the extra is missing, a default NavigateBean is used so the fragment is still
        // created.
        val bean = intent.getParcelableExtra<NavigateBean>("bean") ?: NavigateBean()
        mViewModel.setUrl(bean.url)
        mHtmlFragment = JsBridgeFragment.newInstance(bean)
        // The fragment is tagged with its url, and commitAllowingStateLoss avoids an exception if
        // the state was already saved.
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.fl_fragment, mHtmlFragment!!, bean.url)
            .commitAllowingStateLoss()

        // 相机权限申请
        mCameraManager.checkPermission { granted ->
            if (granted) {
                // changeView treats only this exact string as camera mode and shows the web
                // fragment for any other value; emitting it starts the preview through the
                // collector.
                mViewModel.curViewType.value = "oversea_food_takePhote"
            } else {
                // Without camera permission the activity closes, since the camera screen cannot
                // work.
                finish()
            }
        }
    }

    /**
     * The Disposable returned by subscribe in the album handler is not kept.
     */
    @SuppressLint("CheckResult")
    override fun initView() {
        // 相机页沉浸式状态栏
        ImmersionBar.with(this)
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(true)
            .apply {
                transparentStatusBar()
                keyboardEnable(false)
            }.init()

        // 顶部标题栏
        val statusHeight = ImmersionBar.getStatusBarHeight(this)
        // The title bar is built in code with a height of the status bar height plus 44dp, so the
        // title sits below the transparent status bar.
        val topLayout = ConstraintLayout(this)
        topLayout.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            statusHeight + QNSizeUtils.dp2px(44f)
        )
        topLayout.setPadding(QNSizeUtils.dp2px(16f), 0, QNSizeUtils.dp2px(16f), 0)
        topLayout.setBackgroundColor(Color.WHITE)
        // Generated ids are needed because ConstraintSet.connect refers to views by id.
        topLayout.id = View.generateViewId()

        // 添加TextView
        val tv_title = TextView(this)
        val textViewLayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            QNSizeUtils.dp2px(44f)
        )
        tv_title.layoutParams = textViewLayoutParams
        tv_title.text = TranslationUtil.getValue("photo")
        tv_title.textSize = 18f
        tv_title.gravity = Gravity.CENTER
        tv_title.setTextColor(ContextCompat.getColor(this@HtmlCameraActivity, R.color.CT1))
        tv_title.id = View.generateViewId()
        topLayout.addView(tv_title)

        // 添加左侧返回icon
        val ivBack = ImageView(this)
        val ivBackParams = ViewGroup.LayoutParams(
            QNSizeUtils.dp2px(18f),
            QNSizeUtils.dp2px(18f)
        )
        ivBack.layoutParams = ivBackParams
        ivBack.setImageResource(R.drawable.ic_back)
        ivBack.scaleType = ImageView.ScaleType.CENTER_INSIDE
        ivBack.id = View.generateViewId()
        ivBack.setOnClickListener {
            finish()
        }

        topLayout.addView(ivBack)

        // Connecting both START and END centers the title horizontally, and BOTTOM keeps it in the
        // 44dp band under the status bar.
        ConstraintSet().apply {
            clone(topLayout)
            connect(tv_title.id, ConstraintSet.START, topLayout.id, ConstraintSet.START)
            connect(tv_title.id, ConstraintSet.END, topLayout.id, ConstraintSet.END)
            connect(tv_title.id, ConstraintSet.BOTTOM, topLayout.id, ConstraintSet.BOTTOM)
            applyTo(topLayout)
        }
        // This set clones the layout after the first set was applied, so the title's constraints
        // are kept while the back icon is centered vertically on the title.
        ConstraintSet().apply {
            clone(topLayout)
            connect(ivBack.id, ConstraintSet.START, topLayout.id, ConstraintSet.START)
            connect(ivBack.id, ConstraintSet.TOP, tv_title.id, ConstraintSet.TOP)
            connect(ivBack.id, ConstraintSet.BOTTOM, tv_title.id, ConstraintSet.BOTTOM)
            applyTo(topLayout)
        }

        // Inserted at child index 1, right after clCamera's first child.
        mViewBinding.clCamera.addView(topLayout, 1)


        mViewBinding.tvTips.text = TranslationUtil.getValue("take_photo_tips")
        mViewBinding.tvClickTip.text = TranslationUtil.getValue("take_photo_hints")

        mViewBinding.ivOpenAlbum.setOnClickListener {
            // Below Android 13 storage permission is requested before EasyPhotos opens; on 13 and
            // above PhotoSelector is used with no runtime request here.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                PermissionCenter.requestStoragePermission(this)
                    .subscribe({ granted ->
                        if (granted) {
                            // 授权成功打开相册
                            EasyPhotos.createAlbum(
                                this,
                                false,
                                false,
                                GlideEngine.getInstance()
                            )
                                .setCount(1) // 最多选择1张图片
                                .start(HtmlFragment.ImagePickFoodietCallBack { imgList ->
                                    if (imgList.isNotEmpty()) {
                                        Log.e(
                                            "handlePhotoAndNotifyH5",
                                            "处理照片结果，data： " + JsonUtils.toJson(imgList[0])
                                        )
                                        // Only the first image is used, matching setCount(1).
                                        processImageAndUpdateBean(imgList[0])
                                    }
                                })
                        } else {
                            // 授权失败，你可以进行自己的错误提示
                            Log.d(TAG, "打开相册：存储权限授权失败")
                        }
                    }) { throwable: Throwable? ->
                        // 处理异常情况，你可以进行自己的错误提示
                        Log.d(TAG, "打开相册：存储权限授权失败")
                    }
            } else {
                // Android 13 及以上版本，直接调用 Photo Picker
                Log.d("HtmlCameraActivity", "系统是否支持照片选择器：${ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(this)}")
                PhotoSelector.selectPhoto(
                    supportFragmentManager,
                    { result ->
                        val data = PhotoConvertHelper.convertFoodiet(result) { it.path }
                        // An empty selection sends nothing to the page.
                        if (data.isNotEmpty()) {
                            Log.e(
                                "handlePhotoAndNotifyH5",
                                "处理照片结果，data： " + JsonUtils.toJson(result[0])
                            )
                            processImageAndUpdateBean(data[0])
                        }
                    },
                    1
                )

            }
        }
        mViewBinding.ivTakePhoto.setOnClickListener {
            // Shutter photos go through handlePhoto and skip processImage; a null uri or a null
            // result from handlePhoto sends nothing.
            mCameraManager.takePhoto { uri, path ->
                Log.d(TAG, "拍照结果： uri: $uri    path: $path")
                if (uri != null) {
                    mViewModel.handlePhoto(this, uri)?.let {
                        Log.e(
                            "handlePhotoAndNotifyH5",
                            "处理照片结果，data： " + JsonUtils.toJson(it)
                        )
                        notifyH5(it.url, it.path)
                    }
                }
            }
        }

        // 点击跳转到图片识别的引导页
        mViewBinding.ivTakePhotoDesc.setOnClickListener {
            // Without a primary user the guide page is not opened.
            UserRepositoryImpl.fetchPrimaryUser()?.let { user ->
                val bean = NavigateBean().apply {
                    // Both user id parameters get the primary user's id, and the theme color is
                    // URL-encoded because a raw '#' would begin a URL fragment.
                    url = "/modules/kitchen-scale-module/index.html" + "?pageName=photo-recognition-guide" + "&main_user_id=" + user.userId + "&user_id=" + user.userId + "&themeColor=" + URLEncoder.encode(
                        "#F19A37",
                        "UTF-8"
                    ) + "&from_recognition=1"
                }
                loadByInsideBridge(bean)
            }
        }

        // Every emission of curViewType, including the one set after camera permission, switches
        // the visible view while lifecycleScope is active.
        lifecycleScope.launch {
            mViewModel.curViewType.collect {
                changeView(it)
            }
        }

    }

    /**
     * Starting the camera only in camera mode and stopping it otherwise keeps the camera off while
     * the web fragment is shown.
     */
    private fun changeView(viewType: String) {
        if (viewType == "oversea_food_takePhote") {
            mViewBinding.flFragment.visibility = View.GONE
            mViewBinding.clCamera.visibility = View.VISIBLE
            mCameraManager.startCamera(mViewBinding.pv)
        } else {
            mViewBinding.flFragment.visibility = View.VISIBLE
            mViewBinding.clCamera.visibility = View.GONE
            mCameraManager.stopCamera()
        }
    }

    // 通知 H5 发送事件：
    // 事件名称：photo_album_address
    private fun notifyH5(url: String, path: String) {
        // 数据结构：{data: [{url: xxx, path: xxx}]}

        val jsonObject = JsonObject().apply {
            add("data", JsonArray().apply {
                add(JsonObject().apply {
                    addProperty("url", url)
                    addProperty("path", path)
                })
            })
        }
        // For url "u" and path "/a.jpg" the payload is {"data":[{"url":"u","path":"/a.jpg"}]}.
        EventModule.outSideEventChannelEmit("photo_album_address", JsonUtils.toJson(jsonObject))
    }

    override fun onDestroy() {
        // The camera is released before the base class finishes its own teardown.
        mCameraManager.release()
        super.onDestroy()
    }

    /**
     * 缩放并压缩图片，结果覆盖写回原文件
     */
    private suspend fun processImage(imagePath: String): ImageProcessResult {
        return try {
            val file = File(imagePath)
            // decodeFile returns null for a missing or undecodable file, and the early return
            // reports failure with the unchanged path.
            val originalBitmap = BitmapFactory.decodeFile(imagePath)

            if (originalBitmap == null) {
                return ImageProcessResult(false, imagePath, "图片加载失败")
            }

            QNLogUtils.logAndWrite("ImageProcess", "=== 处理前 ===")
            QNLogUtils.logAndWrite("ImageProcess   原图尺寸：${originalBitmap.width}x${originalBitmap.height}")
            QNLogUtils.logAndWrite("ImageProces    原图大小:${file.length()/1024}")
            // The bitmap returned by resizeToConstraint is the one written to disk and logged as
            // the new size.
            val ratioFinal = originalBitmap.resizeToConstraint()
            // Opening FileOutputStream truncates the original file, so the JPEG at quality 70
            // replaces it in place; use closes the stream even if compress throws.
            FileOutputStream(file).use { out ->
                ratioFinal.compress(Bitmap.CompressFormat.JPEG, 70, out)
            }
            QNLogUtils.logAndWrite("ImageProcess    === 处理后 ===")
            QNLogUtils.logAndWrite("ImageProcess    新图尺寸：${ratioFinal.width}x${ratioFinal.height}")
            QNLogUtils.logAndWrite("ImageProcess    新图大小：${file.length()/1024}")

            // Only the resized bitmap is recycled here.
            ratioFinal.recycle()

            ImageProcessResult(true, file.absolutePath, "处理成功")
        } catch (e: Exception) {
            QNLogUtils.error("ImageProcess", "处理异常：${e.message}")
            // Any exception becomes a failed result with the original path, and "处理失败" is used
            // when the exception has no message.
            ImageProcessResult(false, imagePath, e.message ?: "处理失败")
        }
    }

    /**
     * 处理相册图片，完成后通知 H5
     * @param img 要处理的图片 Bean
     */
    private fun processImageAndUpdateBean(img: H5ImageBean) {
        // The file is overwritten in place, so this path stays valid after processing and is the
        // one sent to the page.
        val originalPath = img.path

        // ⚠️ 先检查原文件是否存在
        if (!File(originalPath).exists()) {
            Log.e("ImageProcess", "原文件不存在：$originalPath")
            // A missing file stops processing, and the page gets no notification for it.
            return
        }

        // 在协程中处理，处理完成后回调更新
        lifecycleScope.launch(Dispatchers.IO) {
            val result = processImage(originalPath)
            withContext(Dispatchers.Main) {
                // Both branches notify the page with the same url and path; only the log output
                // differs.
                if (result.success) {
                    QNLogUtils.logAndWrite("ImageProcess","=== 处理完成 ===")
                    QNLogUtils.logAndWrite("ImageProcess","URL: ${img.url}")
                    QNLogUtils.logAndWrite("ImageProcess","新路径：${img.path}")
                    notifyH5(img.url, img.path)
                } else {
                    QNLogUtils.error("ImageProcess","处理失败：${result.message}")
                    // 失败直接使用原路径
                    notifyH5(img.url, img.path)
                }
            }
        }
    }

    /**
     * Handles switchContext events whose payload text contains "viewType". It parses that text as
     * JSON and passes the viewType string straight to changeView without setting curViewType.
     */
    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        if (event.action == "switchContext" && event.t.toString().contains("viewType")) {
            val viewType = JsonUtils.strToJsonObj(event.t.toString()).get("viewType").asString
            changeView(viewType)
        }
    }

}
