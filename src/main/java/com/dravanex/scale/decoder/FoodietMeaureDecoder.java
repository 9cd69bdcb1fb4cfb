package com.dravanex.scale.decoder;

import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;

/**
 * 描述:厨房秤的解码器; broadcast decoders also take the advertisement packets.
 */
public abstract class FoodietMeaureDecoder extends MeasureDecoder {

    public FoodietMeaureDecoder(BleScale scale, BleUser user, FoodMeasureCallback callback) {
        // The FoodMeasureCallback is handed to MeasureDecoder as its general callback, so food
        // results go through the same base.
        super(scale, user, callback);
    }

    /**
     * 解析广播数据; the BLE kitchen decoder has none.
     */
    public void decodeData(byte[] data, ScanResult scanResult) {
    }
}
