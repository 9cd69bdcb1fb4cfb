/*
 * Carries three strings, a server URL, an OTA URL and a secret key, which Gson maps from the JSON
 * keys server_url, ota_url and secret_key. The object is passed between Android components as a
 * Parcelable. Any new field must be added at the same position in both writeToParcel and the
 * Parcel constructor.
 */
package com.torravel.foreign.measure.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WspNetWorkInfoBean implements Parcelable {
    /**
     * The annotations make Gson use these snake-case keys whatever the camel-case field names are.
     */
    @SerializedName("server_url")
    private String serverUrl;
    @SerializedName("ota_url")
    private String otaUrl;
    @SerializedName("secret_key")
    private String secretKey;

    public String getOtaUrl() {
        return otaUrl;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public void setOtaUrl(String otaUrl) {
        this.otaUrl = otaUrl;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    @Override
    public String toString() {
        return "WspNetWorkInfoBean{" +
                "serverUrl='" + serverUrl + '\'' +
                ", otaUrl='" + otaUrl + '\'' +
                ", secretKey='" + secretKey + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All three values are strings, so a mismatch in read order would not fail; it would put
        // each value into the wrong field.
        dest.writeString(this.serverUrl);
        dest.writeString(this.otaUrl);
        dest.writeString(this.secretKey);
    }

    public WspNetWorkInfoBean() {
    }

    /**
     * Read order mirrors writeToParcel: serverUrl, otaUrl, then secretKey.
     */
    protected WspNetWorkInfoBean(Parcel in) {
        this.serverUrl = in.readString();
        this.otaUrl = in.readString();
        this.secretKey = in.readString();
    }

    public static final Parcelable.Creator<WspNetWorkInfoBean> CREATOR = new Parcelable.Creator<WspNetWorkInfoBean>() {
        @Override
        public WspNetWorkInfoBean createFromParcel(Parcel source) {
            return new WspNetWorkInfoBean(source);
        }

        @Override
        public WspNetWorkInfoBean[] newArray(int size) {
            return new WspNetWorkInfoBean[size];
        }
    };
}
