/*
 * Holds a scan filter that Gson fills from JSON: a list of filter entries under the key "filter"
 * plus an "overtime" value. Each entry names a device type and carries optional lists of brand
 * names, BLE names and MAC addresses.
 */
package com.yolanda.jsbridgelib.scan.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JsScanFilter {

    @SerializedName("filter")
    private List<FilterBean> filter;
    /**
     * Boxed Long, so a JSON document without "overtime" leaves it null rather than zero; check for
     * null before unboxing.
     */
    @SerializedName("overtime")
    private Long overtime;

    public List<FilterBean> getFilter() {
        return filter;
    }

    public void setFilter(List<FilterBean> filter) {
        this.filter = filter;
    }

    public Long getOvertime() {
        return overtime;
    }

    public void setOvertime(Long overtime) {
        this.overtime = overtime;
    }

    /**
     * One filter entry; each of its fields stays null when its key is absent from the JSON.
     */
    public static class FilterBean {

        @SerializedName("device_type")
        private String deviceType;
        @SerializedName("brand_name")
        private List<String> brandName;
        @SerializedName("ble_name")
        private List<String> bleName;
        @SerializedName("mac")
        private List<String> mac;

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public List<String> getBrandName() {
            return brandName;
        }

        public void setBrandName(List<String> brandName) {
            this.brandName = brandName;
        }

        public List<String> getBleName() {
            return bleName;
        }

        public void setBleName(List<String> bleName) {
            this.bleName = bleName;
        }

        public List<String> getMac() {
            return mac;
        }

        public void setMac(List<String> mac) {
            this.mac = mac;
        }

        @Override
        public String toString() {
            // Builds JSON-like text: deviceType is quoted, so a null one prints as "null" inside
            // quotes, while each list appears in its own toString form, e.g. [a, b], or as null.
            return "{" +
                    "\"FilterBean\": {" +
                    "\"deviceType\": \"" + deviceType + '\"' +
                    ", " +
                    "\"brandName\":" + brandName +
                    ", \"bleName\":" + bleName +
                    ", \"mac\":" + mac +
                    "}" +
                    "}";
        }
    }
}
