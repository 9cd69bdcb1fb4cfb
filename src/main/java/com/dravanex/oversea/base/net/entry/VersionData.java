package com.dravanex.oversea.base.net.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The upgrade check's answer: the latest H5 package (where to download it and its version).
 * The JSON keys are not named in the tree: snake_case of the field names is assumed.
 */
public class VersionData implements Serializable {
    /**
     * 0 when absent. There is no setter, so only deserialization fills it.
     */
    @SerializedName("exit_latest_html_version")
    private int exitLatestHtmlVersion;
    /**
     * Null when the answer carries no package.
     */
    @SerializedName("latest_html_version")
    private Version latestHtmlVersion;

    public int getExitLatestHtmlVersion() { return exitLatestHtmlVersion; }
    public Version getLatestHtmlVersion() { return latestHtmlVersion; }

    public void setLatestHtmlVersion(Version latestHtmlVersion) { this.latestHtmlVersion = latestHtmlVersion; }

    public static class Version implements Serializable {
        @SerializedName("download_url")
        private String downloadUrl;
        /**
         * 0 when absent; read as an int flag, not a boolean.
         */
        @SerializedName("silent_update")
        private int silentUpdate;
        @SerializedName("version_number")
        private String versionNumber;

        public String getDownloadUrl() { return downloadUrl; }

        public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }

        public int getSilentUpdate() { return silentUpdate; }
        public String getVersionNumber() { return versionNumber; }

        public void setVersionNumber(String versionNumber) { this.versionNumber = versionNumber; }
    }
}
