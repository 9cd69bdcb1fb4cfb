/*
 * Pairs a UUID string with a byte payload and a user index that stays -1 until set; it stores only
 * what callers assign and is not Parcelable.
 */
package com.dravanex.scale.model;

public class WspCmd {
    private String uuid;
    private byte[] data;
    private int userIndex = -1;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }
}
