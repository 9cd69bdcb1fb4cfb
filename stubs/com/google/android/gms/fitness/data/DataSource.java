/*
 * Stand-in for Google Fit's DataSource (play-services-fitness is not served): the app's own raw
 * stream of one data type.
 */
package com.google.android.gms.fitness.data;

import android.content.Context;

/**
 * Has no equals, so equal-looking sources are distinct here; Google Fit compares them by stream
 * identifier.
 */
public final class DataSource {
    public static final int TYPE_RAW = 0;
    public static final int TYPE_DERIVED = 1;

    private final String appPackageName;
    private final DataType dataType;
    private final String streamName;
    private final int type;

    private DataSource(Builder b) {
        this.appPackageName = b.appPackageName;
        this.dataType = b.dataType;
        this.streamName = b.streamName;
        this.type = b.type;
    }

    public String getAppPackageName() { return appPackageName; }

    public DataType getDataType() { return dataType; }

    public String getStreamName() { return streamName; }

    public int getType() { return type; }

    public static final class Builder {
        private String appPackageName;
        private DataType dataType;
        private String streamName = "";
        private int type = -1;

        public Builder setAppPackageName(Context context) {
            this.appPackageName = context.getPackageName();
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setStreamName(String streamName) {
            this.streamName = streamName;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public DataSource build() {
            if (dataType == null) throw new IllegalStateException("Must set data type");
            if (type < 0) throw new IllegalStateException("Must set data source type");
            return new DataSource(this);
        }
    }
}
