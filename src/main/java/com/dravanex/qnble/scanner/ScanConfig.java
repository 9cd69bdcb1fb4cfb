/*
 * Immutable set of scan and connection timing options, built through ScanConfigBuilder and passed
 * between components as a Parcelable. The builder collects values with chained setters, and build
 * copies them into a new instance through the private constructor. ScanConfigManager hands out a
 * default-built instance when none is set.
 */
package com.dravanex.qnble.scanner;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanConfig implements Parcelable {
    /**
     * Lets the framework recreate instances and typed arrays from a Parcel.
     */
    public static final Parcelable.Creator<ScanConfig> CREATOR = new Parcelable.Creator<ScanConfig>() {
        @Override
        public ScanConfig createFromParcel(Parcel source) {
            return new ScanConfig(source);
        }

        @Override
        public ScanConfig[] newArray(int size) {
            return new ScanConfig[size];
        }
    };
    //扫描间隔时间
    private long interval;
    //扫描时长
    private long duration;
    //广播频率优化
    private boolean enhanceBleBroadcast;
    //是否允许重复上报
    private boolean allowDuplicates;
    //每次扫描超时时间
    private long scanOutTime;
    //连接超时时间
    private long connectOutTime;
    private String companyId;

    /**
     * Reads fields in exactly the order writeToParcel writes them: duration, interval,
     * scanOutTime, a flag byte, connectOutTime, a flag byte. Any new field must go at the same
     * position in both methods.
     */
    protected ScanConfig(Parcel in) {
        duration = in.readLong();
        interval = in.readLong();
        scanOutTime = in.readLong();
        // Booleans travel as one byte, and any non-zero byte reads back as true.
        enhanceBleBroadcast = in.readByte() != 0;
        connectOutTime = in.readLong();
        allowDuplicates = in.readByte() != 0;
    }

    /**
     * Private, so instances come only from the builder or a Parcel.
     */
    private ScanConfig() {

    }

    public static ScanConfigBuilder builder() {
        return new ScanConfigBuilder();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getCompanyId() {
        return companyId;
    }

    public long getConnectOutTime() {
        return connectOutTime;
    }

    public long getDuration() {
        return duration;
    }

    public long getInterval() {
        return interval;
    }

    public long getScanOutTime() {
        return scanOutTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(duration);
        dest.writeLong(interval);
        dest.writeLong(scanOutTime);
        // Written as 1 or 0 to match the != 0 check used when reading.
        dest.writeByte(enhanceBleBroadcast ? (byte) 1 : 0);
        dest.writeLong(connectOutTime);
        dest.writeByte(allowDuplicates ? (byte) 1 : 0);
    }

    /**
     * Unset fields keep Java defaults (0, false or null), except the two timeouts below.
     */
    public static class ScanConfigBuilder {
        private long interval;
        private long duration;
        private boolean enhanceBleBroadcast;
        private boolean allowDuplicates;
        //每次扫描超时时间
        private long scanOutTime = 6000;
        //连接超时时间
        private long connectOutTime = 15000;
        private String scanId;
        private String companyId;

        public ScanConfigBuilder allowDuplicates(boolean allowDuplicates) {
            this.allowDuplicates = allowDuplicates;
            return this;
        }

        /**
         * Each call makes a fresh ScanConfig, so later setter calls do not change configs already
         * built.
         */
        public ScanConfig build() {
            ScanConfig config = new ScanConfig();
            config.duration = this.duration;
            config.allowDuplicates = this.allowDuplicates;
            config.interval = this.interval;
            config.scanOutTime = this.scanOutTime;
            config.connectOutTime = this.connectOutTime;
            config.enhanceBleBroadcast = this.enhanceBleBroadcast;
            config.companyId = this.companyId;
            return config;
        }

        public ScanConfigBuilder connectOutTime(long connectOutTime) {
            this.connectOutTime = connectOutTime;
            return this;
        }

        public ScanConfigBuilder duration(long duration) {
            this.duration = duration;
            return this;
        }

        public ScanConfigBuilder interval(long interval) {
            this.interval = interval;
            return this;
        }

        public ScanConfigBuilder scanOutTime(long scanOutTime) {
            this.scanOutTime = scanOutTime;
            return this;
        }

        public ScanConfigBuilder setCompanyId(String companyId) {
            this.companyId = companyId;
            return this;
        }

        public ScanConfigBuilder setEnhanceBleBroadcast(boolean enhanceBleBroadcast) {
            this.enhanceBleBroadcast = enhanceBleBroadcast;
            return this;
        }
    }
}
