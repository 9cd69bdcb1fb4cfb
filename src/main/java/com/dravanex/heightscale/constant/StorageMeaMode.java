package com.dravanex.heightscale.constant;

/**
 * Work mode a stored height scale record was measured in (same bytes as WorkMode).
 */
public enum StorageMeaMode {
    NORMAL(1),
    FAT(2);

    private final int code;

    StorageMeaMode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /** The mode for a byte from the scale, or null for an unknown one. */
    public static StorageMeaMode createStorageMeaMode(byte value) {
        // The byte is sign-extended to an int before the compare. Any byte other than 1 or 2 gives
        // null, so callers must handle null.
        for (StorageMeaMode mode : values()) {
            if (mode.code == value) {
                return mode;
            }
        }
        return null;
    }
}
