/*
 * Declares one method that parses a raw value received under a UUID.
 */
package com.dravanex.neckmassager.decode;

import com.dravanex.neckmassager.model.NeckMassagerDevice;

import java.util.UUID;

public interface BaseNeckmassagerDecoder {
    void decode(UUID uuid, byte[] value, NeckMassagerDevice device);
}
