package com.dravanex.scale.wsp.model.recieve;

import com.dravanex.scale.model.EightResistanceData;

/**
 * Eight-electrode resistances waiting to be written back to one user slot of the scale; the
 * complete key names the record in the result broadcast once the scale has answered.
 */
public class OverwriteResistanceData {
    /**
     * Used both in the 0x20 07 weight write and in both 0x17 resistance packets.
     */
    private final int userIndex;
    /**
     * Kept as given, so the answer can be matched to this record.
     */
    private final String completeKey;
    private final EightResistanceData data;

    public OverwriteResistanceData(int userIndex, String completeKey, EightResistanceData data) {
        this.userIndex = userIndex;
        this.completeKey = completeKey;
        this.data = data;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public String getCompleteKey() {
        return completeKey;
    }

    public EightResistanceData getData() {
        return data;
    }
}
