/*
 * Contract for turning received characteristic values into measurement events, plus state changes
 * and time sync.
 */
package com.dravanex.scale.other.medisans.decode;

import java.util.UUID;

public interface MedisansDecoder {
    void changeMeasureState(int state);
    void decodeData(UUID uuid, byte[] data);
    void syncTime();
}
