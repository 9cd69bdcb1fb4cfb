/*
 * Adds food-scale events to MeasureCallback: one call carries a whole weighing snapshot with
 * stability, weight in grams, limits, pass and error flags and its ScanResult, while two others
 * report scanned scales.
 */
package com.dravanex.scale.decoder;

import com.dravanex.qnble.scanner.ScanResult;

import java.util.ArrayList;

public interface FoodMeasureCallback extends MeasureCallback {
    void getFoodScaleData(boolean isStablePeel, boolean isCheck, boolean isStable, double weightG, int allowAddWeightMax, boolean isPass,
                          ScanResult scanResult, double shijYoufwc, boolean isAddFishGt50g, boolean isAddFishLegal, boolean isIllegalVariable, ArrayList<Integer> list5, double averagewighg, int baoWeight, boolean isChangeToMicroMeasure, boolean isChangeToMicroMeasureSuccess, int errorType, int lastAddExitWeight);

    /**
     * 扫描到的所有秤
     */
    void onScanScale(ScanResult scanResult);

    void onNewScanScale(ScanResult scanResult);
}
