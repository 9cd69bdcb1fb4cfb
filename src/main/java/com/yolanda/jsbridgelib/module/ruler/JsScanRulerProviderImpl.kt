/*
 * Classifies scan results for the scanning layer by decoding the ruler's internal model from each
 * ScanResult through TapeUtils.
 */
package com.yolanda.jsbridgelib.module.ruler

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.base.common.scan.JsScanBaseProvider
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.tape.util.TapeUtils
import com.yolanda.jsbridgelib.log.JsLog

/**
 * 卷尺实现
 */

@Route(path = "/ruler/provider/scanRuler", group = "ruler")
class JsScanRulerProviderImpl : JsScanBaseProvider {

    private var context: Context? = null
    private val TAG = "JsScanRulerProviderImpl"

    override fun fetchInternalModel(scanResult: ScanResult): String {
        val internalModel = TapeUtils.decodeInternalModel(scanResult)
        // A null decode becomes an empty string, so callers always get a non-null value.
        return internalModel ?: ""
    }

    override fun fetchFirmwareVersion(scanResult: ScanResult): Int {
        return 0
    }

    override fun fetchType(scanResult: ScanResult): String {
        var internalModel = TapeUtils.decodeInternalModel(scanResult)
        JsLog.logAndWrite("ruler  fetchType  internalModel = $internalModel")
        // Reports "ruler" only when a model was decoded; a null or empty model gives an empty
        // type.
        internalModel = if (internalModel.isNullOrEmpty()) "" else "ruler"
        return internalModel
    }

    override fun init(context: Context) {
        this.context = context
    }
}
