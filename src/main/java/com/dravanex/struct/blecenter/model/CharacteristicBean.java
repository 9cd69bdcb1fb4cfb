/*
 * Wraps a GATT characteristic together with a string key and answers capability questions by
 * testing single bits of the characteristic's property mask. Every support check first requires a
 * non-empty key and a non-null characteristic, so a bean missing either one reports no capability
 * at all.
 */
package com.dravanex.struct.blecenter.model;

import android.bluetooth.BluetoothGattCharacteristic;

import com.dravanex.struct.blecenter.utils.ConvertUtils;

public class CharacteristicBean {

    public final BluetoothGattCharacteristic characteristic;

    public final String internalKey;

    public CharacteristicBean(String internalKey, BluetoothGattCharacteristic characteristic) {
        this.internalKey = internalKey;
        this.characteristic = characteristic;
    }

    /**
     * True when the characteristic can push values by notify or indicate; e.g. properties 0x10
     * (notify) alone give true, while 0x02 (read) alone gives false.
     */
    public boolean canEnable() {
        return supportIndicate() || supportNotify();
    }

    public BluetoothGattCharacteristic getBgc() {
        return characteristic;
    }

    public String getInternalKey() {
        return this.internalKey;
    }

    public boolean supportIndicate() {
        // The guard is evaluated before getProperties, so a null characteristic short-circuits to
        // false instead of throwing; the other support checks repeat the same guard.
        boolean isValid = !ConvertUtils.isEmpty(this.internalKey) && null != this.characteristic;

        return isValid && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
    }

    public boolean supportNoResponseWrite() {
        boolean isValid = !ConvertUtils.isEmpty(this.internalKey) && null != this.characteristic;
        return isValid && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE) != 0;
    }

    public boolean supportNotify() {
        boolean isValid = !ConvertUtils.isEmpty(this.internalKey) && null != this.characteristic;
        return isValid && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0;
    }

    public boolean supportRead() {
        boolean isValid = !ConvertUtils.isEmpty(this.internalKey) && null != this.characteristic;
        return isValid && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) != 0;
    }

    public boolean supportWrite() {
        boolean isValid = !ConvertUtils.isEmpty(this.internalKey) && null != this.characteristic;
        return isValid && (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_WRITE) != 0;
    }

    /**
     * Each constant is a distinct single bit, so modes can be combined by OR into one int mask
     * without overlap; e.g. NOTIFY with WRITE is 0x01 | 0x08 = 0x09.
     */
    public enum Mode {

        NOTIFY(0x01),

        INDICATE(1 << 1),

        READ(1 << 2),

        WRITE(1 << 3),

        CAN_ENABLE(1 << 4);

        public final int value;

        Mode(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    @Deprecated
    public CharacteristicBean(int index, String internalKey, BluetoothGattCharacteristic characteristic) {
        this.internalKey = internalKey;
        this.characteristic = characteristic;
    }
}
