/*
 * Runs a camera QR scan screen: the back button closes it, and both the scanner's results and the
 * album button feed the presenter. Each decoded text goes to the presenter together with the url
 * extra the screen was opened with. The presenter answers through the view callbacks: a fail
 * dialog, closing, or opening the code's page with the config extra.
 */
package com.dravanex.oversea.qrcode

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.dravanex.oversea.R
import com.dravanex.oversea.base.ui.BaseActivityWithPresenter
import com.dravanex.oversea.databinding.ActivityQrScanBinding
import com.dravanex.oversea.jsbridge.model.ConfigBean
import com.dravanex.oversea.mvp.activity.HtmlActivity
import com.dravanex.oversea.qrcode.zxing.QRCodeView
import com.dravanex.oversea.qrcode.zxing.ScanBox

/**
 * The QR scan screen the page opens (moduleName=Data&pageName=ScanningQrCode): the camera scanner
 * and the album button hand a code to QrPresenterImpl, which opens the code's page, goes home or
 * asks to scan again.
 */
class QrScanActivity : BaseActivityWithPresenter<ActivityQrScanBinding, QrPresenterImpl, QrCodeView>(), QrCodeView, QRCodeView.Delegate {

    companion object {
        private const val EXTRA_URL = "url"
        private const val EXTRA_CONFIG = "config"

        /**
         * Both extras are read back later: the url goes to the presenter with every scanned code,
         * and the config is forwarded to the page opened on success.
         */
        fun getCallIntent(context: Context, url: String, config: ConfigBean): Intent =
            Intent(context, QrScanActivity::class.java).putExtra(EXTRA_URL, url).putExtra(EXTRA_CONFIG, config)
    }

    override val mViewBinding: ActivityQrScanBinding by lazy { ActivityQrScanBinding.inflate(layoutInflater) }

    override val createPresenter: () -> QrPresenterImpl = { QrPresenterImpl(this) }

    override fun getMContext(): Context = this

    override fun initView() {
        mViewBinding.backIv.setOnClickListener { finish() }
        mViewBinding.zxView.delegate = this
        // the scan box over the camera, with its album button
        val scanBox = ScanBox(mViewBinding.rootView)
        // Index 1 places the overlay just after the root's first child, ahead of any later
        // children.
        mViewBinding.rootView.addView(scanBox.rootView, 1)
        scanBox.btnAlbum.setOnClickListener { mPresenter.choosePhoto(this, this) }
        scanBox.startScan()
    }

    override fun initData() {
        mViewBinding.zxView.startSpot()
    }

    override fun onScanQRCodeSuccess(result: String?) {
        // The presenter's answer can show a dialog or start a screen, so the call is posted to the
        // main thread whatever thread the scanner reports on.
        runOnUiThread { mPresenter.decodeQrCode(result, intent.getStringExtra(EXTRA_URL)) }
    }

    override fun onDestroy() {
        mViewBinding.zxView.stopSpot()
        super.onDestroy()
    }

    /** 1: no code the app reads; 2: the code's scale is not bound. Retry scans again. */
    override fun showFailDialog(errorType: Int) {
        AlertDialog.Builder(this)
            .setMessage(if (errorType == 2) R.string.qr_scan_unbound else R.string.qr_scan_invalid)
            .setNegativeButton(R.string.qr_scan_exit) { _, _ -> finish() }
            .setPositiveButton(R.string.qr_scan_retry) { _, _ -> mViewBinding.zxView.startSpot() }
            .show()
    }

    override fun gotoHome() = finish()

    override fun gotoDetail(urlResult: String) {
        // A missing config extra falls back to a default ConfigBean, and finishing afterwards
        // keeps the scanner out of the back stack.
        startActivity(HtmlActivity.getCallIntent(this, urlResult, urlResult, intent.getParcelableExtra(EXTRA_CONFIG) ?: ConfigBean()))
        finish()
    }
}
