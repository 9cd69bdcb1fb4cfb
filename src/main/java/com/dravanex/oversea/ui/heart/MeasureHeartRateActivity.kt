/*
 * Measures heart rate and blood oxygen from live camera frames and shows the results. onResume
 * starts a handler thread, then opens the camera either at once or when the TextureView surface
 * becomes available. An opened device leads to previewCamera, which builds a session, and then to
 * updatePreview, which starts a torch-lit repeating request at 30 fps. Each frame the TextureView
 * draws is copied to a bitmap and handed to the presenter, which reports back through the
 * MeasureHeartRateView callbacks. The exit, error and result dialogs all share the one dialog
 * field. Picking a state in the result dialog saves the bean and opens HtmlActivity; onPause
 * closes the camera and stops the thread.
 */
package com.dravanex.oversea.ui.heart

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import android.os.HandlerThread
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.Range
import android.util.Size
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewOutlineProvider
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNBarUtils
import com.dravanex.base.qnbaselibrary.utils.QNSizeUtils
import com.dravanex.oversea.R
import com.dravanex.oversea.base.net.entry.DetectHeartRateBean
import com.dravanex.oversea.base.ui.BaseActivityWithPresenter
import com.dravanex.oversea.databinding.ActivityMeasureHeartRateBinding
import com.dravanex.oversea.jsbridge.model.ConfigBean
import com.dravanex.oversea.mvp.activity.HtmlActivity
import com.dravanex.oversea.repository.HeartRateRepository
import com.dravanex.oversea.ui.dialog.MeasureStateDialog
import com.dravanex.oversea.ui.dialog.TipDialog
import com.dravanex.oversea.user.bean.HeartRateBean
import com.dravanex.oversea.util.TranslationUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 实时心率测量界面
 * 流程：
 * 1.开启摄像头，实时绘制预览画面
 * 2.获取预览画面后开始通过 [MeasureHeartRatePresenter#analysisBitmap] 分析预览画面
 * 3.处理之后的异常情况展示错误弹窗或者切换布局显示
 * 4.直至测量结束后，展示停止测量弹窗
 * 5.用户选择合适后跳转可用的 URL 到页面
 *
 */
class MeasureHeartRateActivity :
    BaseActivityWithPresenter<ActivityMeasureHeartRateBinding, MeasureHeartRatePresenter, MeasureHeartRateView>(),
    MeasureHeartRateView {


    /**
     * The device is stored only in onOpened, which then starts the preview session. On disconnect
     * or error the device is closed and the field cleared, so the null checks in onConfigured and
     * updatePreview return early.
     */
    private val cameraStateCallback = object : CameraDevice.StateCallback() {
        override fun onOpened(currentCameraDevice: CameraDevice) {
            cameraDevice = currentCameraDevice
            previewCamera()
        }

        override fun onDisconnected(currentCameraDevice: CameraDevice) {
            currentCameraDevice.close()
            cameraDevice = null
        }

        override fun onError(currentCameraDevice: CameraDevice, error: Int) {
            currentCameraDevice.close()
            cameraDevice = null
        }
    }
    /**
     * Set in onConfigured and read by updatePreview to start the repeating request.
     */
    private var cameraCaptureSessions: CameraCaptureSession? = null
    private var cameraDevice: CameraDevice? = null
    /**
     * Built in previewCamera against the preview surface, then given torch and fps settings in
     * updatePreview.
     */
    private var captureRequestBuilder: CaptureRequest.Builder? = null
    /**
     * One slot shared by the exit, error and result dialogs; showExitTip and showErrorDialog build
     * a new dialog only when none is showing.
     */
    private var dialog: Dialog? = null
    private var imageDimension: Size? = null
    /**
     * Passed to setRepeatingRequest so capture callbacks run on the preview thread. It is
     * recreated on every onResume and cleared in stopPreviewThread.
     */
    private var previewHandler: Handler? = null
    private var previewThread: HandlerThread? = null

    /**
     * Both this field and url are read from the intent in initData and used in gotoHeartRateDetail
     * to open the detail page.
     */
    lateinit var config: ConfigBean

    lateinit var url: String

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_CONFIG = "config"

        /**
         * @param url HTML 页面的 url 地址
         * @param config HTML 页面的配置
         */
        fun getCallIntent(context: Context, url: String, config: ConfigBean): Intent {
            // Every "HeartRateMeasure" in the url is replaced and a query parameter is appended
            // with "&". For example, "page/HeartRateMeasure?a=1" becomes
            // "page/HeartRateDetail?a=1&page_origin=measure".
            val intent = Intent(context, MeasureHeartRateActivity::class.java)
            intent.putExtra(EXTRA_CONFIG, config)
            intent.putExtra(EXTRA_URL, url.replace("HeartRateMeasure", "HeartRateDetail") + "&page_origin=measure")
            return intent
        }

    }

    /**
     * Installed only when onResume finds the texture not yet available; the camera is then opened
     * once the surface exists.
     */
    private val previewCallback = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
            openCamera()
        }

        override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

        }

        // Returning false tells TextureView not to release the SurfaceTexture itself.
        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = false

        // On each new frame, getBitmap copies the view's current content into a new Bitmap, which
        // the presenter analyses; nothing is sent while the copy is null.
        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
            mViewBinding.previewTtv.bitmap?.let {
                mPresenter.analysisBitmap(it)
            }
        }
    }

    override val mViewBinding by lazy { ActivityMeasureHeartRateBinding.inflate(layoutInflater) }

    override val createPresenter: () -> MeasureHeartRatePresenter = { MeasureHeartRatePresenter(this) }

    override fun getMContext() = this

    /**
     * 初始化数据
     */
    override fun initData() {
        // Runs before url and config are read; it restarts the presenter, clears the chart and
        // redraws the readings.
        startMeasure()
        mViewBinding.previewTtv.apply {
            // Clips the preview to a circle: the outline rect takes the view's visible width and
            // height, with half the width as the radius. If the view is null, the rect stays empty
            // and the outline is zero-sized.
            clipToOutline = true
            outlineProvider = object : ViewOutlineProvider() {
                override fun getOutline(view: View?, outline: Outline?) {
                    val tempRect = Rect()
                    if (view != null) {
                        view.getGlobalVisibleRect(tempRect)
                    }
                    outline?.setRoundRect(Rect(0, 0, tempRect.width(), tempRect.height()), tempRect.width() / 2f)
                }
            }
        }
        // Keeps the screen awake while measuring; the flag is cleared again in onDestroy.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // An enabled callback with an empty body swallows the system back gesture, so leaving goes
        // through backIv and showExitTip.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

            }
        })
        // Missing extras fall back to an empty url and a default ConfigBean.
        url = intent.getStringExtra(EXTRA_URL) ?: ""
        config = intent.getParcelableExtra<ConfigBean>(EXTRA_CONFIG) ?: ConfigBean()
    }

    /**
     * 初始化视图
     */
    override fun initView() {
        mViewBinding.backIv.setOnClickListener {
            showExitTip()
        }


        mViewBinding.heartRateTv.text = TranslationUtil.getValue("heart_rate")
        mViewBinding.memberHeartRateTv.text = TranslationUtil.getValue("heart_rate")
        mViewBinding.bloodOxygenTv.text = TranslationUtil.getValue("blood_oxygen")
        val companyList = arrayOf("Brightscale", "Softstep")
        val isMember = companyList.contains("Brightscale")
        val titleKey = if (isMember) "measure_cardiac_oxygen" else "measure_heart_rate"
        mViewBinding.titleTv.text = TranslationUtil.getValue(titleKey)
        mViewBinding.measuringTipTv.text = TranslationUtil.getValue("camera_measuring")
        val step = TranslationUtil.getValue("camera_measure_step")
        val abnormal = TranslationUtil.getValue("camera_measure_abnormal")
        mViewBinding.tipTv.text = step
        mViewBinding.fingerTipTv.text = abnormal
        // A default Paint is used, so the two texts are compared at one shared default size. When
        // the abnormal tip is wider, measuringTipTv is anchored below fingerTipTv.
        Paint().let {
            if (it.measureText(abnormal) > it.measureText(step)) {
                val params = mViewBinding.measuringTipTv.layoutParams as ConstraintLayout.LayoutParams
                params.topToBottom = mViewBinding.fingerTipTv.id
                mViewBinding.measuringTipTv.layoutParams = params
            }
        }
        // The presenter decides which layout to show and answers through switchLayout.
        mPresenter.switchLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        QNBarUtils.fetchSafeTop(this)
        // The first init gives the status bar a white, fully transparent color; the second turns
        // on fitsSystemWindows.
        with(ImmersionBar.with(this)) {
            barColor(R.color.white)
            statusBarAlpha(0f)
            this.init()
        }
        with(ImmersionBar.with(this)) {
            fitsSystemWindows(true)
            this.init()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps a showing dialog from outliving its window.
        dialog?.dismiss()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Measurement and the progress ring are paused before the result dialog appears. The normal
     * choice sets meaStatus to 1 and the resting choice sets it to 2; both then save the bean and
     * navigate.
     */
    override fun onMeasureFinished(heartRateBean: HeartRateBean) {
        mPresenter.pauseMeasure()
        mViewBinding.progressView.pauseDraw()
        if (dialog?.isShowing != true) dialog?.dismiss()
        dialog = MeasureStateDialog.Builder(this)
            .setNormalStateListener {
                heartRateBean.meaStatus = 1
                gotoHeartRateDetail(heartRateBean)
            }
            .setRestingStateListener {
                heartRateBean.meaStatus = 2
                gotoHeartRateDetail(heartRateBean)
            }.build()
        dialog?.show()
    }

    override fun onPause() {
        super.onPause()
        // The device is closed before the thread stops; closing it also ends its session and
        // repeating request.
        closeCamera()
        stopPreviewThread()
    }

    override fun onResume() {
        super.onResume()
        // The thread must exist before the camera opens, because updatePreview hands
        // previewHandler to the repeating request.
        startPreviewThread()
        // After a pause the texture is usually still available, so the camera is reopened
        // directly; on first start, previewCallback opens it later.
        if (mViewBinding.previewTtv.isAvailable) {
            openCamera()
        } else {
            mViewBinding.previewTtv.surfaceTextureListener = previewCallback
        }
    }


    override fun showErrorDialog() {
        // Acts only while the presenter can record and the activity is alive; otherwise the call
        // is just logged.
        if (mPresenter.canRecord && !isDestroyed) {
            mPresenter.pauseMeasure()
            mViewBinding.progressView.pauseDraw()

            if (dialog?.isShowing != true) {
                dialog = TipDialog.Builder(this)
                    .setTitle(TranslationUtil.getValue("measurement_fail"))
                    .setContent(TranslationUtil.getValue("keep_figures_cover_camera"))
                    .setNegativeListener(TranslationUtil.getValue("cancel")) {
                        finish()
                    }
                    .setPositiveListener(TranslationUtil.getValue("remeasure")) {
                        // Remeasure restarts the presenter and clears the chart; the ring starts
                        // again from updateCountDown.
                        startMeasure()
                    }.build()
                dialog?.show()
            }
        } else {
            heartLog("showErrorDialog canRecord: ${mPresenter.canRecord} isDestroyed: $isDestroyed")
        }
    }

    /**
     * INVISIBLE rather than GONE keeps both tips' space, so the measuringTipTv constraint set in
     * initView keeps its position.
     */
    override fun showFingerTip(isFinger: Boolean) {
        if (isFinger) {
            mViewBinding.tipTv.visibility = View.VISIBLE
            mViewBinding.fingerTipTv.visibility = View.INVISIBLE
        } else {
            mViewBinding.tipTv.visibility = View.INVISIBLE
            mViewBinding.fingerTipTv.visibility = View.VISIBLE
        }
    }

    override fun showHeartRate(bean: DetectHeartRateBean?) {
        // Results arriving after recording stops are dropped.
        if (!mPresenter.canRecord) {
            heartLog("showHeartRate canRecord is false")
            return
        }
        // A null bean or a code of 1 counts as a failed reading and opens the error dialog.
        if (bean == null || bean.code == 1) {
            showErrorDialog()
        } else {
            // Non-positive values show "- -". For example, heartRate 72 with spo2 0 displays "72"
            // and "- -"; the heart rate is written to both layouts, since only one is visible.
            val heartRate = if (bean.heartRate > 0) bean.heartRate.toString() else "- -"
            val bloodOxygen = if (bean.spo2 > 0) bean.spo2.toString() else "- -"
            mViewBinding.valueTv.text = heartRate
            mViewBinding.memberValueTv.text = heartRate
            mViewBinding.bloodOxygenValueTv.text = bloodOxygen
        }
    }


    override fun addChartData(value: Double) {
        mViewBinding.lineChart.addData(value)
    }

    override fun switchLayout(isMember: Boolean) {
        // Exactly one layout is visible; GONE removes the other from the layout entirely.
        mViewBinding.memberLayout.visibility = if (isMember) View.VISIBLE else View.GONE
        mViewBinding.normalLayout.visibility = if (!isMember) View.VISIBLE else View.GONE
        heartLog(if (isMember) "会员显示血氧布局" else "非会员不显示血氧布局")

    }

    override fun updateCountDown(countDown: Long) {
        // Ticks above 30 are a lead-in shown as plain text, so 33 displays "3". Ticks from 1 to 30
        // show the number followed by "s", so 12 becomes "12s", with 50dp applied to [0,2) and
        // 36dp to [2,3). Zero or less clears the text.
        val countText = when {
            countDown > 30 -> {
                (countDown - 30).toString()
            }
            countDown > 0 -> {
                val time = countDown.toString()
                val builder = StringBuilder(time).append("s")
                val string = SpannableStringBuilder(builder)
                string.setSpan(AbsoluteSizeSpan(50, true), 0, time.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                string.setSpan(AbsoluteSizeSpan(36, true), time.length, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                string
            }
            else -> {
                ""
            }
        }
        mViewBinding.countDownTv.text = countText
        // The progress ring starts only on the exact tick of 30. Lead-in ticks above 30 reset it,
        // so the ring depends on receiving 30 exactly once.
        if (countDown == 30L) {
            mViewBinding.progressView.startDraw()
        } else if (countDown > 30L) {
            mViewBinding.progressView.reset()
        }
    }

    /**
     * 跳转 html
     */
    private fun gotoHeartRateDetail(heartRateBean: HeartRateBean) {
        // The save runs on the IO dispatcher. The activity is started and finished on the main
        // thread, where view and activity calls belong; lifecycleScope cancels the job if the
        // activity is destroyed first.
        lifecycleScope.launch(Dispatchers.IO) {
            HeartRateRepository.saveHeartRate(heartRateBean)
            // The same url is passed for both string arguments.
            val intent = HtmlActivity.getCallIntent(this@MeasureHeartRateActivity, url, url, config)
            withContext(Dispatchers.Main) {
                startActivity(intent)
                finish()
            }
        }
    }


    /**
     * 开启预览
     */
    @SuppressLint("MissingPermission")
    private fun openCamera() {
        try {
            val cameraManager = getSystemService(Context.CAMERA_SERVICE) as CameraManager
            // Takes the first id in cameraIdList. An empty list, or a null stream map hitting the
            // !! below, throws, and the failure is logged while the camera stays closed.
            val cameraId = cameraManager.cameraIdList[0]
            val characteristics = cameraManager.getCameraCharacteristics(cameraId)
            val map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
            imageDimension = map!!.getOutputSizes(SurfaceTexture::class.java)[0]
            // The permission is checked only after the characteristics are read; without it the
            // activity just finishes.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                finish()
                return
            }
            // With a null handler, the state callbacks run on the calling thread's looper.
            cameraManager.openCamera(cameraId, cameraStateCallback, null)
        } catch (throwable: Throwable) {
            heartLog("openCamera failure: ${throwable.message}")
        }
    }

    /**
     * 进行画面绘制
     */
    private fun previewCamera() {
        try {
            // The buffer is fixed at a 156dp square converted to pixels, whatever the camera's
            // sizes; at density 3 that is 468x468.
            val size = QNSizeUtils.dp2px(156f)
            val texture = mViewBinding.previewTtv.surfaceTexture!!
            texture.setDefaultBufferSize(size, size)
            val surface = Surface(texture)
            captureRequestBuilder = cameraDevice!!.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            captureRequestBuilder!!.addTarget(surface)
            // The session has a single output, the preview surface, so frames reach the
            // TextureView and trigger onSurfaceTextureUpdated.
            cameraDevice?.createCaptureSession(listOf(surface), object : CameraCaptureSession.StateCallback() {
                override fun onConfigured(session: CameraCaptureSession) {
                    // Guards against the device being closed, for example by onPause, before
                    // configuration finished.
                    if (cameraDevice == null) {
                        return
                    }
                    cameraCaptureSessions = session
                    updatePreview()
                }

                override fun onConfigureFailed(session: CameraCaptureSession) {
                    heartLog("onConfigureFailed")
                }
            }, null)
        } catch (throwable: Throwable) {
            heartLog("previewCamera failure: ${throwable.message}")
        }
    }


    /**
     * 显示退出提示
     */
    private fun showExitTip() {
        // Measurement is paused before the check, so it stays paused even when another dialog is
        // already showing.
        mPresenter.pauseMeasure()
        mViewBinding.progressView.pauseDraw()
        if (dialog?.isShowing != true) {
            dialog = TipDialog.Builder(this)
                .setTitle(TranslationUtil.getValue("hint"))
                .setContent(TranslationUtil.getValue("give_up_camera_measure_asked"))
                .setNegativeListener(TranslationUtil.getValue("yes")) { finish() }
                .setPositiveListener(TranslationUtil.getValue("no")) {
                    mPresenter.resumeMeasure()
                    mViewBinding.progressView.resumeDraw()
                }.build()
            dialog?.show()
        }
    }


    /**
     * 开始测量
     */
    private fun startMeasure() {
        // The presenter restarts first, then the chart is cleared and the readings are redrawn
        // from a fresh bean.
        mPresenter.startMeasure()
        mViewBinding.lineChart.clearData()
        showHeartRate(DetectHeartRateBean(0, 0, null))
    }

    /**
     * 开启预览线程
     */
    private fun startPreviewThread() {
        // A new thread is created on every onResume and is paired with stopPreviewThread in
        // onPause.
        val startHandlerThread = HandlerThread("CameraPreview");
        startHandlerThread.start();
        previewHandler = Handler(startHandlerThread.looper);
        previewThread = startHandlerThread
    }

    /**
     * 关闭预览
     */
    private fun closeCamera() {
        // Clearing the field makes onConfigured and updatePreview return early if their callbacks
        // arrive after closing.
        cameraDevice?.let {
            it.close()
            cameraDevice = null
        }
    }

    /**
     * 关闭预览线程
     */
    private fun stopPreviewThread() {
        try {
            // quitSafely lets messages already queued run; join then blocks until the thread has
            // ended.
            previewThread?.quitSafely();
            previewThread?.join()
            previewThread = null
            previewHandler = null
        } catch (throwable: Throwable) {
            heartLog("stopPreviewThread failure: ${throwable.message}")
        }
    }

    /**
     * 更新绘制
     */
    private fun updatePreview() {
        if (cameraDevice == null) {
            return
        }
        try {
            // Auto control mode keeps 3A running. The torch keeps the flash lit for every frame,
            // and the 30-to-30 AE range fixes the frame rate at 30 fps.
            captureRequestBuilder!!.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO);
            captureRequestBuilder!!.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_TORCH);
            captureRequestBuilder!!.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, Range(30, 30))
            // A repeating request keeps frames coming until the device or session closes.
            cameraCaptureSessions!!.setRepeatingRequest(captureRequestBuilder!!.build(), null, previewHandler)
        } catch (throwable: Throwable) {
            heartLog("updatePreview failure: ${throwable.message}")
        }

    }
}
