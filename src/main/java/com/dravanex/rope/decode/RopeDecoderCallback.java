package com.dravanex.rope.decode;

import com.dravanex.rope.model.RopeMeasureData;

import java.util.List;

/**
 * Receives what RopeDecoderImpl decodes, plus the frames it needs written to the rope.
 */
public interface RopeDecoderCallback {

    void onWriteBleData(byte[] data);

    void onGetRealTimeRopeMeasureData(RopeMeasureData ropeMeasureData);

    void onGetStorageRopeMeasureDataList(List<RopeMeasureData> ropeMeasureDatas);

    void onSetRopeModeResult(boolean success);

    void onFinishNowModeResult(boolean success);
}
