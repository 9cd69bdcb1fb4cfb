/*
 * Events a decoder reports upward: state changes, live and stable weights, a combined user and
 * measurement result, and bytes it needs written to the scale.
 */
package com.dravanex.scale.other.medisans.decode;

import com.dravanex.scale.other.medisans.model.MedisansMesureData;
import com.dravanex.scale.other.medisans.model.MedisansScaleUser;

public interface MedisansDecoderCallback {
    void onMeasureStateChange(int state);
    void onGetMeasureData(MedisansScaleUser user, MedisansMesureData data);
    void onGetRealTimeWeight(double weightKg);
    void getStableWeightData(double weightKg, int lowBattery);
    void onWriteBleData(byte[] data);
}
