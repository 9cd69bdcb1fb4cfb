/*
 * Holds a version-check result that Gson parses from JSON: a flag marking the installed version as
 * latest, plus a nested record with upgrade details. Both classes implement Parcelable by hand, so
 * each writeToParcel and its matching Parcel constructor must list fields in the same order. The
 * outer class writes the nested record first with writeParcelable and reads it back with that
 * class's loader.
 */
package com.torravel.foreign.wrist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class WristVersionBean implements Parcelable {
    /**
     * Filled from the wristband_upgrade JSON object; it stays null when the key is absent, and the
     * getter returns that null.
     */
    @SerializedName("wristband_upgrade")
    private WristbandUpgradeBean wristbandUpgrade;
    /**
     * Stays false when the JSON omits latest_flag, because Gson leaves primitive fields at their
     * default.
     */
    @SerializedName("latest_flag")
    private boolean latestFlag;


    public WristbandUpgradeBean getWristbandUpgrade() {
        return wristbandUpgrade;
    }

    public boolean isLatestFlag() {
        return latestFlag;
    }

    public void setWristbandUpgrade(WristbandUpgradeBean wristbandUpgrade) {
        this.wristbandUpgrade = wristbandUpgrade;
    }

    public void setLatestFlag(boolean latestFlag) {
        this.latestFlag = latestFlag;
    }

    public WristVersionBean() {
    }


    @Override
    public String toString() {
        return "WristVersionBean{" +
                "wristbandUpgrade=" + wristbandUpgrade +
                ", latestFlag=" + latestFlag +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nested record before the flag. A null record is written as a null marker, which
     * readParcelable turns back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.wristbandUpgrade, flags);
        dest.writeByte((byte) (this.latestFlag ? 1 : 0));
    }

    /**
     * Reads in the order writeToParcel wrote. The nested class's loader is passed so
     * readParcelable can find that class's CREATOR.
     */
    protected WristVersionBean(Parcel in) {
        this.wristbandUpgrade = in.readParcelable(WristbandUpgradeBean.class.getClassLoader());
        this.latestFlag = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild the bean from a Parcel; the field must be public, static and named
     * CREATOR to be found.
     */
    public static final Creator<WristVersionBean> CREATOR = new Creator<WristVersionBean>() {
        @Override
        public WristVersionBean createFromParcel(Parcel source) {
            return new WristVersionBean(source);
        }

        @Override
        public WristVersionBean[] newArray(int size) {
            return new WristVersionBean[size];
        }
    };

    /**
     * Upgrade details keyed by the JSON names in the annotations. Renaming a Java field leaves
     * parsing unchanged, but changing an annotation stops that key from being read.
     */
    public static class WristbandUpgradeBean implements Parcelable {
        @SerializedName("brand_name")
        private String brandName;
        @SerializedName("internal_model")
        private String internalModel;
        @SerializedName("revision")
        private int revision;
        @SerializedName("pre_revision")
        private int preRevision;
        @SerializedName("firmware_revision")
        private int firmwareRevision;
        @SerializedName("download_url")
        private String downloadUrl;
        @SerializedName("prompt")
        private String prompt;
        /**
         * Held as an int, so a JSON number outside int range makes Gson fail to parse the
         * response.
         */
        @SerializedName("created_at")
        private int createdAt;

        public String getBrandName() {
            return brandName;
        }

        public void setInternalModel(String internalModel) {
            this.internalModel = internalModel;
        }

        public int getCreatedAt() {
            return createdAt;
        }

        public int getFirmwareRevision() {
            return firmwareRevision;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getInternalModel() {
            return internalModel;
        }

        public int getPreRevision() {
            return preRevision;
        }

        public String getPrompt() {
            return prompt;
        }

        public int getRevision() {
            return revision;
        }

        public void setCreatedAt(int createdAt) {
            this.createdAt = createdAt;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setFirmwareRevision(int firmwareRevision) {
            this.firmwareRevision = firmwareRevision;
        }

        public void setPreRevision(int preRevision) {
            this.preRevision = preRevision;
        }

        public void setPrompt(String prompt) {
            this.prompt = prompt;
        }

        public void setRevision(int revision) {
            this.revision = revision;
        }

        public WristbandUpgradeBean() {
        }

        /**
         * Quotes the string fields so an empty value ('') can be told apart from a null one
         * ('null') in the output.
         */
        @Override
        public String toString() {
            return "WristbandUpgradeBean{" +
                    "brandName='" + brandName + '\'' +
                    ", internalModel='" + internalModel + '\'' +
                    ", revision=" + revision +
                    ", preRevision=" + preRevision +
                    ", firmwareRevision=" + firmwareRevision +
                    ", downloadUrl='" + downloadUrl + '\'' +
                    ", prompt='" + prompt + '\'' +
                    ", createdAt=" + createdAt +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order is the record's parcel layout, and the Parcel constructor must read the
         * fields back in the same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.brandName);
            dest.writeString(this.internalModel);
            dest.writeInt(this.revision);
            dest.writeInt(this.preRevision);
            dest.writeInt(this.firmwareRevision);
            dest.writeString(this.downloadUrl);
            dest.writeString(this.prompt);
            dest.writeInt(this.createdAt);
        }

        /**
         * Mirrors writeToParcel field for field. A mismatch among the int fields would silently
         * put one revision value into another field without any error.
         */
        protected WristbandUpgradeBean(Parcel in) {
            this.brandName = in.readString();
            this.internalModel = in.readString();
            this.revision = in.readInt();
            this.preRevision = in.readInt();
            this.firmwareRevision = in.readInt();
            this.downloadUrl = in.readString();
            this.prompt = in.readString();
            this.createdAt = in.readInt();
        }

        /**
         * Also reached through the outer class's readParcelable when it rebuilds the nested
         * record.
         */
        public static final Creator<WristbandUpgradeBean> CREATOR = new Creator<WristbandUpgradeBean>() {
            @Override
            public WristbandUpgradeBean createFromParcel(Parcel source) {
                return new WristbandUpgradeBean(source);
            }

            @Override
            public WristbandUpgradeBean[] newArray(int size) {
                return new WristbandUpgradeBean[size];
            }
        };
    }
}
