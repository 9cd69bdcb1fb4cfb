/*
 * Receives decoded tape results, disconnect requests and measurement state changes;
 * TapeBleServiceManager implements it.
 */
package com.dravanex.tape.decode;

import com.dravanex.tape.model.TapeMeasureResult;

public interface TapeDecoderCallback {

    void onGetMeasureTapeResult(TapeMeasureResult result);

    void disConnect();

    void onMeasureStateChange(int state);

}
