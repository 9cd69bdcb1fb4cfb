/*
 * This is the contract for decoders that take a characteristic UUID, its byte value and the target
 * FascialGunDevice.
 */
package com.dravanex.fascialgun.decode;

import com.dravanex.fascialgun.model.FascialGunDevice;

import java.util.UUID;

public interface BaseFascialGunDecoder {

    void decode(UUID uuid, byte[] value, FascialGunDevice fascialGunDevice);

}
