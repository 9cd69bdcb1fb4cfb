package com.dravanex.tape.decode;

import java.util.UUID;

/**
 * Decodes the bytes the tape notifies on one characteristic.
 */
public interface TapeDecoder {

    /**
     * characteristicUUID tells which characteristic sent readData, so one decoder can serve
     * several.
     */
    void decode(UUID characteristicUUID, byte[] readData);
}
