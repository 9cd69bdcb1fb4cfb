package com.dravanex.scale.other.lefu.ble;

import com.dravanex.scale.decoder.MeasureCallback;

import java.util.UUID;

/**
 * What the Lefu scale decoder reports, and the commands it needs written to the scale.
 */
public interface LefuDecoderCallback extends MeasureCallback {

    /**
     * The decoder hands over data to write to the characteristic uuid.
     */
    void onWriteScaleData(UUID uuid, byte[] data);
}
