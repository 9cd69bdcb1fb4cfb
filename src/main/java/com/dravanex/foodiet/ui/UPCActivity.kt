package com.dravanex.foodiet.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dravanex.foodiet.databinding.ActivityUpcBinding
import com.dravanex.foodiet.log.FoodietLog
import com.dravanex.foodiet.utils.TranslationUtil
import com.dravanex.foodiet.zxing.ScanBox
import com.dravanex.foodiet.zxing.ZXingView

/**
 * The food barcode screen (JsFoodietNavigateProviderImpl.navigateToUPC): the code scanned by the
 * camera or typed in the scan box goes back to the caller as "extra_upc_bardcode".
 */
class UPCActivity : Activity(), ZXingView.Delegate {
    private lateinit var binding: ActivityUpcBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpcBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.titleTv.text = TranslationUtil.getTranslation(this, "scan_bardcode", "Scan barcode")
        binding.backIv.setOnClickListener { finish() }
        binding.zxView.setDelegate(this)
        binding.zxView.scanBox.setScanBoxListener(object : ScanBox.ScanBoxListener {
            override fun onInput() = binding.zxView.stopSpot()
            override fun onScan() = binding.zxView.startSpot()
            override fun onInputCode(code: String) = finishWith(code)
        })
    }

    override fun onStart() {
        super.onStart()
        binding.zxView.startCamera()
        binding.zxView.startSpot()
    }

    override fun onStop() {
        binding.zxView.stopCamera()
        super.onStop()
    }

    override fun onScanQRCodeSuccess(result: String) = finishWith(result)

    override fun onScanQRCodeOpenCameraError() {
        FoodietLog.record(TAG, "camera can't be opened; the code can still be typed")
    }

    private fun finishWith(code: String) {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_UPC_BARDCODE, code))
        finish()
    }

    companion object {
        private const val TAG = "UPCActivity"
        const val EXTRA_UPC_BARDCODE = "extra_upc_bardcode"

        @JvmStatic
        fun getCallIntent(context: Context): Intent = Intent(context, UPCActivity::class.java)
    }
}
