/*
 * Runs the screen for a Bluetooth firmware upgrade of one device, which is picked out by a MAC
 * address read from a deep-link URI or from intent extras. initData reads those inputs, tints the
 * progress views, asks the presenter to load the device and registers a scan callback.
 * showConnectView then starts a scan with a timeout, and a matching advertisement hands the device
 * to the presenter. The other show and update overrides are view callbacks that move the screen
 * through connect, update, init countdown, success and failure. Each of them sets viewStatus and
 * isNeedShowExit on the calling thread and posts its view changes to the main handler.
 */
package com.dravanex.oversea.ota.view

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.dravanex.base.qnbaselibrary.bar.ImmersionBar
import com.dravanex.base.qnbaselibrary.utils.QNBarUtils
import com.dravanex.base.qnbaselibrary.utils.QNEncryptUtils
import com.dravanex.oversea.R
import com.dravanex.oversea.base.ui.BaseActivityWithPresenter
import com.dravanex.oversea.constant.H5Const
import com.dravanex.oversea.databinding.ActivityDeviceOtaBinding
import com.dravanex.oversea.eventbus.BusMsgModel
import com.dravanex.oversea.jsbridge.model.ConfigBean
import com.dravanex.oversea.log.LogInterceptor
import com.dravanex.oversea.mvp.activity.HtmlActivity
import com.dravanex.oversea.mvp.manager.MeasureManager
import com.dravanex.oversea.ota.dialog.ExitUpgradeDialog
import com.dravanex.oversea.ota.flow.OTAFactory
import com.dravanex.oversea.ota.flow.OTAStep
import com.dravanex.oversea.struct.OverseaBleStructHelper
import com.dravanex.oversea.util.SystemUtils
import com.dravanex.oversea.util.TranslationUtil
import com.dravanex.oversea.util.fitbit.ImageUtils
import com.dravanex.oversea.util.setCustomBackground
import com.dravanex.oversea.util.setCustomColors
import com.dravanex.oversea.util.toJson
import com.dravanex.qnble.utils.QNLogUtils
import java.io.IOException

/**
 * The layout has three panels: connectingLL, updateLL and initRL. initRL is reused for the init
 * countdown, for success and for failure, so each show method sets the visibility of every panel
 * and icon it depends on.
 */
class DeviceOTAActivity : BaseActivityWithPresenter<ActivityDeviceOtaBinding, DeviceOTAPresenter, DeviceOTAView>(), DeviceOTAView {

    /**
     * Lazy so that the layout is inflated only when the base class first asks for it through
     * getMViewBinding.
     */
    private val binding by lazy {
        ActivityDeviceOtaBinding.inflate(layoutInflater)
    }
    /**
     * Target device address. Scan results are compared with it as an exact string, so it must be
     * in the same form the scanner reports.
     */
    private var mac = ""
    /**
     * Hex colour string passed to Color.parseColor in many places. A value that parseColor cannot
     * read throws, so a bad themeColor from the URI or extras breaks initData.
     */
    private var themeColor = "#52CC62"
    /**
     * Base64-encoded JSON array that is passed through to the feedback page. jumpToFeedback
     * appends to it and stores the result back in this field.
     */
    private var routerInfoTag = ""
    /**
     * Stays 0 unless a positive number is supplied. It is forwarded to the presenter when the
     * device appears.
     */
    private var latestOtaFirmwareVersion = 0
    /**
     * MACs already handed to the presenter in the current scan round. startScanDevice clears it,
     * so onDeviceAppear runs at most once per round even if the device keeps advertising.
     */
    private val deviceScanList by lazy {
        arrayListOf<String>()
    }
    /**
     * Set by showConnectView. "scale" selects scale-specific hints and result texts; any other
     * value selects the generic device wording.
     */
    private var otaType = "scale"
    /**
     * Screen state: 0 before any view is shown, 1 connecting, 2 updating, 3 initializing, 4
     * success, 5 failed. The back handlers and the Bluetooth-off event branch on it.
     */
    private var viewStatus = 0
    /**
     * True while leaving could interrupt a connect or update, so back opens the exit dialog. The
     * init, success and failure views clear it, and then back simply closes the screen.
     */
    private var isNeedShowExit = true

    /**
     * Main-looper handler. It carries every UI change from the view callbacks, the delayed scan
     * start and the connect timeout, and onDestroy clears it.
     */
    val mHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * Created on first use and then reused, so repeated back presses show the same dialog
     * instance.
     */
    private var exitUpgradeDialog: ExitUpgradeDialog? = null

    /**
     * Shared measure presenter from MeasureManager. This screen uses it only to start and stop BLE
     * scanning.
     */
    private val measurePresenter by lazy {
        MeasureManager.fetchMeasurePresenter()
    }
    /**
     * Connect timeout. It shows the failure view in its timeout wording. The scan callback cancels
     * it when the device is found.
     */
    private val overTimeRunnable = Runnable {
        showFailedView(true)
    }

    override fun getCreatePresenter(): () -> DeviceOTAPresenter = { DeviceOTAPresenter(this) }
    override fun getMContext(): Context = this@DeviceOTAActivity

    companion object {
        const val TAG = "DeviceOTAActivity"
        const val EXTRA_MAC = "extra_mac"
        const val EXTRA_THEME_COLOR = "extra_theme_color"
        const val EXTRA_ROUTER_INFO_TAG = "extra_router_info_tag"
        const val EXTRA_LATEST_OTA_FIRMWARE_VERSION = "extra_latest_ota_firmware_version"
        /**
         * Builds an explicit launch intent. Values are stored as given, and initData runs
         * Uri.decode on them on this path. The firmware version travels as a String, and an empty
         * or non-numeric value leaves the field at 0.
         */
        fun getCallIntent(
            context: Context,
            mac: String,
            themeColor: String? = "",
            routerInfoTag: String? = "",
            latestOtaFirmwareVersion: String? = ""
        ): Intent {
            return Intent(context, DeviceOTAActivity::class.java)
                .putExtra(EXTRA_MAC, mac)
                .putExtra(EXTRA_THEME_COLOR, themeColor)
                .putExtra(EXTRA_ROUTER_INFO_TAG, routerInfoTag)
                .putExtra(EXTRA_LATEST_OTA_FIRMWARE_VERSION, latestOtaFirmwareVersion)
        }
    }

    override fun getMViewBinding(): ActivityDeviceOtaBinding = binding

    /**
     * Marks the OTA processor as busy (state 1). onDestroy resets it to 0.
     */
    override fun initData() {
        OTAFactory.updateOTAProcessorState(1)
        val uri = intent.data
        if (uri != null) {
            // URL隐式跳转
            uri.getQueryParameter("mac")?.takeIf { it.isNotEmpty() }.let {
                if (it.isNullOrEmpty()) {
                    QNLogUtils.logAndWrite(TAG, "隐式跳转，没有mac地址")
                    finishView()
                } else {
                    mac = it
                }
            }
            uri.getQueryParameter("themeColor")?.takeIf { it.isNotEmpty() }?.let {
                themeColor = it
            }
            uri.getQueryParameter("ROUTER_INFO_TAG")?.takeIf { it.isNotEmpty() }?.let {
                routerInfoTag = it
            }
            uri.getQueryParameter("latest_ota_firmware_version")?.takeIf { it.isNotEmpty() }?.let {
                latestOtaFirmwareVersion = it.toInt()
            }
        } else {
            // 原生跳转
            intent.getStringExtra(EXTRA_MAC)?.takeIf { it.isNotEmpty() }.let {
                if (it.isNullOrEmpty()) {
                    QNLogUtils.logAndWrite(TAG, "没有mac地址")
                    finishView()
                } else {
                    mac = Uri.decode(it)
                }
            }
            intent.getStringExtra(EXTRA_THEME_COLOR)?.takeIf { it.isNotEmpty() }?.let {
                themeColor = Uri.decode(it)
            }
            intent.getStringExtra(EXTRA_ROUTER_INFO_TAG)?.takeIf { it.isNotEmpty() }?.let {
                routerInfoTag = Uri.decode(it)
            }
            // getCallIntent stores this extra as a String (empty when the page gives none, which
            // keeps the default of 0).
            intent.getStringExtra(EXTRA_LATEST_OTA_FIRMWARE_VERSION)?.toIntOrNull()?.takeIf { it > 0 }?.let {
                latestOtaFirmwareVersion = it
            }
        }
        // Colour set-up needs a final themeColor, so it runs only after both input branches have
        // been read.
        getMViewBinding().initBar.setPaintColor(Color.parseColor(themeColor), 0.1f)
        getMViewBinding().updateBar.setCustomColors(Color.parseColor(themeColor), SystemUtils.dpToPx(this@DeviceOTAActivity, 10f), 0.1f)
        getMViewBinding().loading.setPaintColor(Color.parseColor(themeColor))
        // Passes the resolved mac to the presenter before any scan result can arrive.
        mPresenter.initDeviceInfo(mac)

        // Fires for every scan result. Only a matching MAC cancels the timeout and stops the scan.
        // The deviceScanList check blocks duplicate callbacks that arrive before scanning has
        // actually stopped.
        OverseaBleStructHelper.setScanCallback {
            if (it.first.mac == mac) {
                mHandler.removeCallbacks(overTimeRunnable)
                OverseaBleStructHelper.realStopScan(TAG)
                if (!deviceScanList.contains(mac)) {
                    deviceScanList.add(mac)
                    mPresenter.onDeviceAppear(it.first, mac, latestOtaFirmwareVersion)
                }
            }
        }
    }

    /**
     * Sets the initial texts through TranslationUtil, with English fallbacks. The back icon
     * mirrors onBackPressed.
     */
    override fun initView() {
        getMViewBinding().titleTv.text = TranslationUtil.getValue("device_upgrade", "Device Upgrade")
        getMViewBinding().warmTv.text = TranslationUtil.getValue("device_upgrading", "Device is upgrading. Please do not exit the app.")
        getMViewBinding().connectTv.text = TranslationUtil.getValue("connecting_to_device", "Connecting to Device")
        getMViewBinding().updateProgressTv.text = String.format(TranslationUtil.getValue("updating_progress", "Updating %1\$s…"), "0%")
        getMViewBinding().updateTipTv.text = TranslationUtil.getValue("preparing_to_update_firmware_tips", "The device is preparing for the firmware update. To ensure a smooth upgrade, please make sure:")
        getMViewBinding().initTv.text = TranslationUtil.getValue("initializing", "Initializing")
        getMViewBinding().initSubTv.text =
            TranslationUtil.getValue("device_updated_successfully_wait_for_initialization_to_complete", "Device updated successfully. Please wait for initialization to complete before stepping on the scale to measure.")
        getMViewBinding().backIv.setOnClickListener {
            if (isNeedShowExit) {
                // In single mode during the update (status 2) the tap is ignored. showUpdateView
                // hides this icon in that case anyway.
                if (mPresenter.isSingle() && viewStatus == 2) {
                } else {
                    showExitDialog()
                }
            } else {
                finishView()
            }
        }
    }

    /**
     * Applies the white status bar with dark icons, then a second ImmersionBar call turns on
     * fitsSystemWindows so content sits below the bar.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        QNBarUtils.fetchSafeTop(this@DeviceOTAActivity)
        ImmersionBar.with(this)
            .barColor(R.color.white)
            .statusBarDarkFont(true)
            .statusBarAlpha(0.0f)
            .init()

        ImmersionBar.with(this)
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * Same rules as the back icon: during a single-mode update back is ignored, otherwise the exit
     * dialog confirms. After the init, success or failure view, the default back behaviour runs.
     */
    override fun onBackPressed() {
        if (isNeedShowExit) {
            if (mPresenter.isSingle() && viewStatus == 2) {
            } else {
                showExitDialog()
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Scanning is stopped whenever the screen leaves the foreground. A later scan starts only
     * through showConnectView.
     */
    override fun onPause() {
        super.onPause()
        stopScanDevice()
    }

    /**
     * Clears every pending handler task, including the timeout, the delayed scan start and any
     * posted UI changes, so none runs after destruction. It then stops the connection, scanning
     * and the init countdown.
     */
    override fun onDestroy() {
        super.onDestroy()
        OTAFactory.updateOTAProcessorState(0)
        ImmersionBar.with(this@DeviceOTAActivity).destroy()
        mHandler.removeCallbacksAndMessages(null)
        mPresenter.stopConnect()
        measurePresenter.stopScan()
        mPresenter.pauseCountDown()
    }

    /**
     * The try block decodes routerInfoTag as Base64 JSON. If it is an array, an object with
     * moduleName "Device" and pageName "OtaUpgrade" is appended and the array is re-encoded into
     * the field. A parse failure is only logged, and the tag is used as it stood.
     */
    private fun jumpToFeedback() {
        val config = ConfigBean(1, "", 1)
        try {
            if (!TextUtils.isEmpty(routerInfoTag)) {
                val parseString = JsonParser.parseString(QNEncryptUtils.base64Decode(routerInfoTag))
                if (parseString != null && parseString.isJsonArray) {
                    val json = JsonObject().apply {
                        addProperty("moduleName", "Device")
                        addProperty("pageName", "OtaUpgrade")
                    }
                    parseString.asJsonArray.add(json)
                    val temp = parseString.asJsonArray.toJson()
                    routerInfoTag = QNEncryptUtils.base64Encode(temp)
                }
            }
        } catch (e: Exception) {
            LogInterceptor.logAndWriteOTA("jumpToFeedback失败, cause: ${e.localizedMessage}")
        }
        LogInterceptor.logAndWriteOTA(TAG, "jumpToFeedback routerInfoTag:$routerInfoTag")
        // With no tag the plain FEEDBACK URL is opened. Otherwise the tag is appended as the
        // ROUTER_INFO_TAG query parameter.
        val url = if (TextUtils.isEmpty(routerInfoTag)) H5Const.FEEDBACK else "${H5Const.FEEDBACK}&ROUTER_INFO_TAG=$routerInfoTag"
        startActivity(HtmlActivity.getCallIntent(this@DeviceOTAActivity, url, url, config))
    }

    private fun showExitDialog() {
        if (exitUpgradeDialog != null) {
            exitUpgradeDialog?.show()
        } else {
            // The first lambda, which confirms the exit, finishes the screen. The trailing lambda
            // does nothing, so the other choice just leaves the dialog.
            exitUpgradeDialog = ExitUpgradeDialog(this@DeviceOTAActivity, themeColor, {
                finishView()
            }) {
            }
            exitUpgradeDialog?.show()
        }
    }

    @Throws(IOException::class)
    override fun onFetchBusMsg(event: BusMsgModel<Any>) {
        // Unknown actions are ignored.
        when (event.action) {
            "action_broadcast_device_ready" -> {
                LogInterceptor.logAndWriteOTA("device ready")
                // The device is connected and ready, so the presenter begins the firmware
                // transfer.
                mPresenter.startOTA(this@DeviceOTAActivity)
            }

            "action_bluetooth_state_changed" -> {
                LogInterceptor.logAndWriteOTA("收到蓝牙开关状态变化的事件")
                // Only a Bluetooth-off event has an effect. While connecting it shows the
                // timeout-style failure, and while updating it shows the upgrade-failed wording
                // with the feedback link. Other states keep their view. In every off case the
                // presenter is then notified.
                val isEnable = event.t as Boolean
                if (!isEnable) {
                    when (viewStatus) {
                        1 -> {
                            showFailedView(true)
                        }

                        2 -> {
                            showFailedView(false)
                        }

                        else -> {}
                    }
                    mPresenter.onBleStateChanged(isEnable)
                }
            }

            "action_broadcast_connect_outtime", "action_broadcast_error" -> {
                // Connect timeout and error events both use the timeout wording, whatever the
                // current state.
                LogInterceptor.logAndWriteOTA("device state error")
                showFailedView(true)
            }
        }
    }

    /**
     * Entry point for a first attempt and for every retry from the failure view. The state flags
     * are set at once, and the view changes run on the main thread.
     */
    override fun showConnectView(type: String) {
        otaType = type
        isNeedShowExit = true
        viewStatus = 1
        mHandler.post {
            getMViewBinding().connectingLL.visibility = View.VISIBLE
            getMViewBinding().updateLL.visibility = View.GONE
            getMViewBinding().initRL.visibility = View.GONE
            getMViewBinding().warmTv.visibility = View.VISIBLE
            getMViewBinding().warmIv.visibility = View.VISIBLE
            getMViewBinding().feedbackTv.visibility = View.GONE
            getMViewBinding().backIv.visibility = View.VISIBLE
            getMViewBinding().connectIv.setBackgroundResource(mPresenter.getConnectBg())
            if (type == "scale")
                getMViewBinding().connectSubTv.text = TranslationUtil.getValue("step_on_device_turn_on_bluetooth", "Please step on the scale to activate it and turn on Bluetooth on your phone.")
            else getMViewBinding().connectSubTv.text = TranslationUtil.getValue("step_on_device_turn_on_bluetooth_1", "Please make sure Bluetooth is turned on on your phone and the device is powered on")
        }
        // Drops any earlier connection first. The scan starts 500 ms later, so a retry begins from
        // a disconnected device.
        mPresenter.stopConnectSpecial()
        mHandler.postDelayed({
            startScanDevice()
        }, 500)
        // If the device is not seen within 15 seconds the failure view is shown as a connect
        // timeout. A retry replaces any earlier pending timeout.
        mHandler.removeCallbacks(overTimeRunnable)
        mHandler.postDelayed(overTimeRunnable, 15 * 1000)
    }

    /**
     * Clearing the dedupe list first lets the device be reported again in the new round.
     */
    private fun startScanDevice() {
        deviceScanList.clear()
        measurePresenter.startScan()
    }

    private fun stopScanDevice() {
        measurePresenter.stopScan(true)
    }

    /**
     * The failure view ends the flow: back now just closes the screen, and the retry button calls
     * showConnectView with the last otaType.
     */
    override fun showFailedView(isOverTime: Boolean) {
        viewStatus = 5
        isNeedShowExit = false
        mHandler.post {
            getMViewBinding().backIv.visibility = View.VISIBLE
            getMViewBinding().connectingLL.visibility = View.GONE
            getMViewBinding().updateLL.visibility = View.GONE
            getMViewBinding().initRL.visibility = View.VISIBLE
            getMViewBinding().warmTv.visibility = View.GONE
            getMViewBinding().warmIv.visibility = View.GONE
            getMViewBinding().initBar.visibility = View.GONE
            getMViewBinding().initProgressTv.visibility = View.GONE
            getMViewBinding().initIv.visibility = View.VISIBLE
            getMViewBinding().initIv.background = getDrawable(R.drawable.ota_failure)
            var title = TranslationUtil.getValue("update_failed", "Update failed")
            // Single mode adds a warning that the device cannot be used until it is upgraded
            // again. Both variants then get the bullet list below.
            var subTitle =
                if (mPresenter.isSingle()) TranslationUtil.getValue(
                    "firmware_upgrade_fail_tips",
                    "Because the firmware was not successfully installed, the device is currently unavailable. Please upgrade again; after the upgrade is complete, the device will be restored for use."
                ) + "\n" + TranslationUtil.getValue(
                    "firmware_upgrade_fail_desc",
                    "During the update, please ensure:"
                )
                else
                    TranslationUtil.getValue("upgrade_again_tips", "Please ensure the following and upgrade again:")
            val failedList = "\n\n• " + TranslationUtil.getValue("firmware_upgrade_fail_desc_1", "Turn on Bluetooth on your phone") + "\n\n" +
                    "• " + TranslationUtil.getValue("firmware_upgrade_fail_desc_2", "Turn on the device") + "\n\n" +
                    "• " + TranslationUtil.getValue("firmware_upgrade_fail_desc_3", "Keep the device connected") + "\n\n" +
                    TranslationUtil.getValue("upgrade_fails_multiple_times_tips", "If the upgrade fails multiple times, please contact us.")
            subTitle += failedList
            var backText = TranslationUtil.getValue("upgrade_again", "Upgrade Again")
            // A timeout replaces the whole subtitle, bullet list included, with a short connect
            // hint. It also centres the text and hides the feedback link.
            if (isOverTime) {
                title = TranslationUtil.getValue("failed_to_connect_device", "Failed to connect to device!")
                subTitle = TranslationUtil.getValue(
                    "failed_to_connect_device_tips",
                    "Please ensure the scale is powered on and Bluetooth is enabled on your phone."
                )
                backText = TranslationUtil.getValue("reconnect", "Reconnect")
            }
            getMViewBinding().initTv.text = title
            getMViewBinding().initSubTv.text = subTitle
            if (isOverTime) {
                getMViewBinding().initSubTv.gravity = Gravity.CENTER
            } else {
                getMViewBinding().initSubTv.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
            getMViewBinding().initResultTv.apply {
                visibility = View.VISIBLE
                text = backText
                setOnClickListener {
                    showConnectView(otaType)
                }
                setCustomBackground(Color.parseColor(themeColor), 0, SystemUtils.dpToPx(this@DeviceOTAActivity, 28f), Color.parseColor(themeColor))
            }
            getMViewBinding().feedbackTv.apply {
                visibility = if (isOverTime) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                text = TranslationUtil.getValue("feedback", "Feedback")
                setOnClickListener {
                    jumpToFeedback()
                }
            }
            // Runs inside the posted block, so scanning and the connection stop only after the
            // failure UI has been built.
            stopScanDevice()
            mPresenter.stopConnectSpecial()
        }
    }

    /**
     * Maps the step progress to the bar. stepProgress is clamped to 0..100. In single mode the two
     * steps share the bar: FIRST at 80 gives 40, SECOND at 80 gives 90. Otherwise the value is
     * used as is, so 120 gives 100.
     */
    override fun updateTwoStepProgressWithAnim(otaStep: OTAStep, stepProgress: Int, isSingle: Boolean) {
        val countStepProgress = stepProgress.coerceIn(0, 100)
        val realProgress = if (isSingle) {
            if (otaStep == OTAStep.FIRST) {
                (countStepProgress / 2)
            } else {
                (countStepProgress / 2) + 50
            }
        } else {
            countStepProgress
        }
        getMViewBinding().updateBar.setProgress(realProgress, true)
        // The label reads the bar's progress after setProgress, so it shows the stored value, not
        // realProgress.
        getMViewBinding().updateProgressTv.text = String.format(TranslationUtil.getValue("updating_progress", "Updating %1\$s…"), "${getMViewBinding().updateBar.progress}%")
    }

    /**
     * Countdown end: shows success and stops the init bar animation.
     */
    override fun finishCountDown() {
        showSuccessView()
        getMViewBinding().initBar.pauseDraw()
    }

    /**
     * Upgrade finished and the device is initializing. The exit dialog is dismissed and the
     * presenter countdown starts inside the posted block, so it begins after the panel is visible.
     */
    override fun showInitView() {
        viewStatus = 3
        isNeedShowExit = false
        mHandler.post {
            getMViewBinding().backIv.visibility = View.VISIBLE
            getMViewBinding().connectingLL.visibility = View.GONE
            getMViewBinding().updateLL.visibility = View.GONE
            getMViewBinding().initRL.visibility = View.VISIBLE
            getMViewBinding().warmTv.visibility = View.GONE
            getMViewBinding().warmIv.visibility = View.GONE
            getMViewBinding().initBar.visibility = View.VISIBLE
            getMViewBinding().initIv.visibility = View.GONE
            getMViewBinding().initResultTv.visibility = View.GONE
            getMViewBinding().initTv.text = TranslationUtil.getValue("initializing", "Initializing")
            getMViewBinding().initSubTv.text =
                TranslationUtil.getValue("device_updated_successfully_wait_for_initialization_to_complete", "Device updated successfully. Please wait for initialization to complete before stepping on the scale to measure.")
            exitUpgradeDialog?.dismiss()
            mPresenter.startCountDown()
        }
    }

    /**
     * Formats the remaining seconds with the number larger than the "s". For 12 the text is "12s":
     * characters 0..2 are 50dp, character 2..3 is 36dp, and the whole string is in themeColor.
     */
    override fun updateCountDown(second: Long) {
        val secondStr = second.toString()
        val progressCount = "${second}s"
        val spannableString = SpannableStringBuilder(progressCount)
        spannableString.setSpan(AbsoluteSizeSpan(50, true), 0, secondStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(AbsoluteSizeSpan(36, true), secondStr.length, progressCount.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(Color.parseColor(themeColor)), 0, progressCount.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        getMViewBinding().initProgressTv.visibility = View.VISIBLE
        getMViewBinding().initProgressTv.text = spannableString
        // The init bar starts drawing only when 10 seconds remain, not at the start of the
        // countdown.
        if (second == 10L) {
            getMViewBinding().initBar.startDraw()
        }
    }

    /**
     * Reached from finishCountDown as well as directly. It dismisses any exit dialog and switches
     * initRL to the success state.
     */
    override fun showSuccessView() {
        viewStatus = 4
        isNeedShowExit = false
        mHandler.post {
            exitUpgradeDialog?.dismiss()
            getMViewBinding().backIv.visibility = View.VISIBLE
            getMViewBinding().connectingLL.visibility = View.GONE
            getMViewBinding().updateLL.visibility = View.GONE
            getMViewBinding().initRL.visibility = View.VISIBLE
            getMViewBinding().warmTv.visibility = View.GONE
            getMViewBinding().warmIv.visibility = View.GONE
            getMViewBinding().initBar.visibility = View.GONE
            getMViewBinding().initProgressTv.visibility = View.GONE
            getMViewBinding().initIv.apply {
                visibility = View.VISIBLE
                // Recolours the success image to themeColor while keeping white pixels. If that
                // gives null, the unmodified drawable is used.
                val bitmap = BitmapFactory.decodeResource(resources, R.drawable.ota_success)
                val changedBitmap = ImageUtils.replaceColorPixExceptWhite(bitmap, Color.parseColor(themeColor))
                val newDrawable = if (changedBitmap != null) {
                    BitmapDrawable(resources, changedBitmap)
                } else {
                    this@DeviceOTAActivity.getDrawable(R.drawable.ota_success)
                }
                background = newDrawable
            }
            // Scale upgrades still tell the user to wait for initialization. Other device types
            // get a plain success message.
            getMViewBinding().initTv.text =
                if (otaType == "scale") TranslationUtil.getValue("initialization_completed", "Initialization Completed")
                else TranslationUtil.getValue("upgrade_successful", "Upgrade successful")
            getMViewBinding().initSubTv.text =
                if (otaType == "scale") TranslationUtil.getValue("device_updated_successfully_wait_for_initialization_to_complete", "Device updated successfully. Please wait for initialization to complete before stepping on the scale to measure.")
                else TranslationUtil.getValue("upgrade_successful_tips", "Device firmware upgraded successfully. You can now start using it.")
            getMViewBinding().initResultTv.apply {
                visibility = View.VISIBLE
                setCustomBackground(Color.parseColor(themeColor), 0, SystemUtils.dpToPx(context, 28f), Color.parseColor(themeColor))
                text = TranslationUtil.getValue("health_report_complete", "Complete")
                setOnClickListener {
                    finishView()
                }
            }
            getMViewBinding().feedbackTv.visibility = View.GONE
        }
    }

    /**
     * Upgrade in progress: back again asks for confirmation. In single mode the back icon is
     * hidden.
     */
    override fun showUpdateView() {
        isNeedShowExit = true
        viewStatus = 2
        mHandler.post {
            getMViewBinding().connectingLL.visibility = View.GONE
            getMViewBinding().updateLL.visibility = View.VISIBLE
            getMViewBinding().initRL.visibility = View.GONE
            getMViewBinding().warmTv.visibility = View.VISIBLE
            getMViewBinding().warmIv.visibility = View.VISIBLE
            exitUpgradeDialog?.dismiss()
            getMViewBinding().backIv.visibility = if (mPresenter.isSingle()) View.GONE else View.VISIBLE
            // The two hint lines depend on otaType. Scales warn against standing on or lifting the
            // device, and other devices get the generic Bluetooth and stay-on-page hints.
            if (otaType == "scale") {
                getMViewBinding().updateTipOneTv.text = TranslationUtil.getValue("preparing_to_update_firmware_tips_1", "Please do not lift the scale handle or stand on the scale.")
                getMViewBinding().updateTipTwoTv.text =
                    TranslationUtil.getValue("preparing_to_update_firmware_tips_2", "Please do not disconnect, and keep your phone and scale screen awake (prevent them from sleeping).")
            } else {
                getMViewBinding().updateTipOneTv.text = TranslationUtil.getValue("preparing_to_update_firmware_tips_3", "Phone Bluetooth is on, device is powered on")
                getMViewBinding().updateTipTwoTv.text =
                    TranslationUtil.getValue("preparing_to_update_firmware_tips_4", "Maintain the Bluetooth connection and stay on the current page, do not switch pages")
            }
        }
    }
}
