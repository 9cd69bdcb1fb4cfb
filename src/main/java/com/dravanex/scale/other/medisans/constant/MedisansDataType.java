package com.dravanex.scale.other.medisans.constant;

/**
 * Kind of a Medisans measurement record: one of the stored records, or the last one (END).
 */
public enum MedisansDataType {
    STORAGE,
    END
}
