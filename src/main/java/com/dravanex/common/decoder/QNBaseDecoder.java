package com.dravanex.common.decoder;

import java.util.UUID;

/**
 * A decoder fed with the values a characteristic notifies.
 */
public interface QNBaseDecoder {

    /**
     * characteristicUUID tells which characteristic sent data, so one decoder can serve several.
     */
    void decode(UUID characteristicUUID, byte[] data);
}
