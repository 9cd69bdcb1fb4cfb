package com.dravanex.scale.wsp.decoder;

import android.bluetooth.BluetoothGattCharacteristic;

import com.dravanex.scale.decoder.Decoder;

/**
 * A Wi-Fi scale (WSP) decoder, fed with each characteristic the scale notifies.
 */
public interface WspDecoder extends Decoder {

    /**
     * Called once for each characteristic the scale notifies; subType is passed on as the caller
     * gives it.
     */
    void decode(BluetoothGattCharacteristic characteristic, int subType);
}
