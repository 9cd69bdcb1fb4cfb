/*
 * Holds a MAC string and a secret key under the JSON names "mac" and "secret_key", with `dbId` as
 * the row key that `ScaleSecretInfoDao` reads and writes through these getters and setters.
 */
package com.dravanex.greendao.table;

import com.google.gson.annotations.SerializedName;

public class ScaleSecretInfo {
    public ScaleSecretInfo(Long dbId, String mac, String secretKey) {
        this.dbId = dbId;
        this.mac = mac;
        this.secretKey = secretKey;
    }

    private Long dbId;

    @SerializedName("mac")
    private String mac;

    @SerializedName("secret_key")
    private String secretKey;

    public Long getDbId() {
        return dbId;
    }

    public String getMac() {
        return mac;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public void setDbId(Long dbId) {
        this.dbId = dbId;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public ScaleSecretInfo() {
    }

}
