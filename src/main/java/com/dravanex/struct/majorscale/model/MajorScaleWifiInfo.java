/*
 * Holds the network credentials and server addresses meant for a scale, and checkValid screens
 * them before use. The checks run in field order and return false at the first failure. rssi plays
 * no part in validation.
 */
package com.dravanex.struct.majorscale.model;

import android.util.Base64;

import com.dravanex.struct.blecenter.utils.ConvertUtils;

/**
 * 体脂秤WiFi信息
 */
public class MajorScaleWifiInfo {
    /**
     * Base64编码后转成的字节数不能超过32个字节
     */
    public String ssid;
    /**
     * 密码可为空，否则字节数须在8到64之间
     */
    public String password;
    /**
     * 图片上传服务器域名
     */
    public String serverUrl;
    /**
     * 固件升级服务器域名
     */
    public String otaUrl;
    /**
     * 加密方式
     */
    public String encryption;
    /**
     * Not examined by checkValid.
     */
    public int rssi;               //该wifi的信号强度

    public MajorScaleWifiInfo() {
    }

    public boolean checkValid() {
        // Requires ssid, serverUrl, otaUrl and encryption to be non-empty; only password may be
        // empty.
        if (ConvertUtils.isEmpty(ssid)) {
            return false;
        }
        // The limit applies to the Base64 form of the SSID's default-charset bytes, not to the
        // SSID text itself. n bytes encode to 4 × ceil(n/3) characters, so a 24-byte SSID becomes
        // 32 characters and a 25-byte one becomes 36.
        byte[] gbk = ConvertUtils.str2AsciiOld(Base64.encodeToString(this.ssid.getBytes(), Base64.NO_WRAP));
        if (gbk.length > 32) {
            return false;
        }

        // Counts bytes in the default charset, not characters: 7 bytes fails, 8 and 64 pass, 65
        // fails.
        if (!ConvertUtils.isEmpty(password) && (password.getBytes().length < 8 || password.getBytes().length > 64)) {
            return false;
        }

        if (ConvertUtils.isEmpty(serverUrl)) {
            return false;
        }

        if (ConvertUtils.isEmpty(otaUrl)) {
            return false;
        }

        if (ConvertUtils.isEmpty(encryption)) {
            return false;
        }

        return true;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getOtaUrl() {
        return otaUrl;
    }

    public void setOtaUrl(String otaUrl) {
        this.otaUrl = otaUrl;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    @Override
    public String toString() {
        return "{" +
                "\"MajorScaleWifiInfo\": {" +
                "\"rssi\":" + rssi + ", \"ssid\": " + "\"" + ssid + "\"" + ", \"password\": " + "\"" + password + "\"" +
                ", \"serverUrl\": " + "\"" + serverUrl + "\"" + ", \"otaUrl\": " + "\"" + otaUrl + "\"" + ", \"encryption\": " + "\"" + encryption + "\"" +
                "}" +
                "}";
    }
}
