/*
 * Classifies scanned BLE devices for the web scan flow. fetchType tags the three kitchen-scale
 * categories as "kitchen" and every other device as an empty string. fetchInternalModel passes the
 * decoded model string through, except that "0000" comes back empty.
 */
package com.dravanex.foodiet.provider

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravanex.base.common.scan.JsScanBaseProvider
import com.dravanex.qnble.scanner.ScanResult
import com.dravanex.scale.utils.ScaleBleUtils

@Route(group = "kitchen", path = "/kitchen/provider/scanKitchen")
class JsScanKitchenProviderImpl : JsScanBaseProvider {


    private var context: Context? = null

    private val TAG = "JsScanKitchenProviderImpl";

    override fun fetchType(scanResult: ScanResult): String {
        val kitchenScales: List<Int> =
            listOf(101, 125, 123)

        val scale_type = ScaleBleUtils.checkScaleType(scanResult)
        // For example, a scan decoded as category 123 gives "kitchen", and any category outside
        // the list gives "".
        if (kitchenScales.contains(scale_type)) {
            return "kitchen";
        }

        return ""
    }


    override fun fetchInternalModel(scanResult: ScanResult): String {
        var internalModel = ScaleBleUtils.decodeInternalModel(scanResult);
        // A decoded "0000" is returned as an empty string; any other value is returned unchanged.
        if ("0000" == internalModel) {
            internalModel = "";
        }
        return internalModel;
    }



    override fun init(context: Context) {
        this.context = context;
    }

}
