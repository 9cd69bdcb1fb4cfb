/*
 * Builds a ParcelUuid from a 2-, 4- or 16-byte UUID stored least significant byte first, widening
 * the short forms onto BASE_UUID.
 */
package com.dravanex.qnble.scanner;

import android.os.ParcelUuid;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.UUID;

final class UuidUtils {
    static final ParcelUuid BASE_UUID = ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");

    static ParcelUuid fromUuidBytes(byte[] uuidBytes) {
        if (uuidBytes == null) {
            throw new IllegalArgumentException("uuidBytes cannot be null");
        }
        int uuidLength = uuidBytes.length;
        // Any other length, including zero, throws IllegalArgumentException.
        if (uuidLength != 2 && uuidLength != 4 && uuidLength != 16)
            throw new IllegalArgumentException(
                    "uuidBytes length invalid - " + uuidLength);

        if (uuidLength == 16) {
            // The little-endian reads put byte 15 at the top of the most significant half, so the
            // array holds the UUID in reverse byte order.
            ByteBuffer buf = ByteBuffer.wrap(uuidBytes).order(ByteOrder.LITTLE_ENDIAN);
            long msb = buf.getLong(8);
            long lsb = buf.getLong(0);
            return new ParcelUuid(new UUID(msb, lsb));
        }

        long shortUuid;
        if (uuidLength == 2) {
            shortUuid = uuidBytes[0] & 0xFF;
            shortUuid += (uuidBytes[1] & 0xFF) << 8;
        } else {
            shortUuid = uuidBytes[0] & 0xFF;
            shortUuid += (uuidBytes[1] & 0xFF) << 8;
            shortUuid += (uuidBytes[2] & 0xFF) << 16;
            shortUuid += (uuidBytes[3] & 0xFF) << 24;
        }
        // The short value is added into bits 32 to 63 of the base UUID. For example, the bytes
        // {0x0D, 0x18} give 0x180D and the UUID 0000180D-0000-1000-8000-00805F9B34FB.
        long msb = BASE_UUID.getUuid().getMostSignificantBits()
                + (shortUuid << 32);
        long lsb = BASE_UUID.getUuid().getLeastSignificantBits();
        return new ParcelUuid(new UUID(msb, lsb));
    }
}
