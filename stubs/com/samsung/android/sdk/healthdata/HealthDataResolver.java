/*
 * Stand-in for Samsung Health's HealthDataResolver (the Samsung Health SDK is not served): reads
 * the records of one data type within a local time range from the store, and inserts records
 * into it. No Samsung Health app runs here: the stand-in store keeps the records in this process.
 */
package com.samsung.android.sdk.healthdata;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The handler is ignored: each returned holder hands its result to the listener as soon as one is
 * set, on the setting thread, whereas the SDK delivers results later from the Samsung Health
 * service. A read also returns every stored property of a matching record, whatever properties
 * were requested.
 */
public class HealthDataResolver {
    private final HealthDataStore store;

    public HealthDataResolver(HealthDataStore store, Handler handler) {
        this.store = store;
    }

    public HealthResultHolder<ReadResult> read(ReadRequest request) {
        List<HealthData> found = new ArrayList<>();
        for (HealthData data : store.records(request.dataType)) {
            long t = data.getLong(request.timeProperty) + data.getLong(request.offsetProperty);
            if (t >= request.startTime && t <= request.endTime) found.add(data);
        }
        ReadResult result = new ReadResult(found);
        return listener -> listener.onResult(result);
    }

    public HealthResultHolder<HealthResultHolder.BaseResult> insert(InsertRequest request) {
        for (HealthData data : request.list) store.insert(request.dataType, data);
        HealthResultHolder.BaseResult result = new HealthResultHolder.BaseResult(HealthResultHolder.BaseResult.STATUS_SUCCESSFUL);
        return listener -> listener.onResult(result);
    }

    public static class InsertRequest {
        final String dataType;
        final List<HealthData> list = new ArrayList<>();

        InsertRequest(String dataType) { this.dataType = dataType; }

        public void addHealthData(HealthData data) { list.add(data); }

        public static class Builder {
            private String dataType;

            public Builder setDataType(String dataType) { this.dataType = dataType; return this; }

            public InsertRequest build() {
                if (dataType == null) throw new IllegalStateException("data type is not set");
                return new InsertRequest(dataType);
            }
        }
    }

    public static class ReadResult extends HealthResultHolder.BaseResult implements Iterable<HealthData> {
        private final List<HealthData> list;

        ReadResult(List<HealthData> list) {
            super(STATUS_SUCCESSFUL);
            this.list = list;
        }

        public int getCount() { return list.size(); }

        public void close() { }

        @Override public Iterator<HealthData> iterator() { return list.iterator(); }
    }

    public static class ReadRequest {
        final String dataType;
        final String[] properties;
        final String timeProperty;
        final String offsetProperty;
        final long startTime;
        final long endTime;

        ReadRequest(Builder b) {
            dataType = b.dataType;
            properties = b.properties;
            timeProperty = b.timeProperty;
            offsetProperty = b.offsetProperty;
            startTime = b.startTime;
            endTime = b.endTime;
        }

        public static class Builder {
            private String dataType;
            private String[] properties;
            private String timeProperty;
            private String offsetProperty;
            private long startTime = Long.MIN_VALUE;
            private long endTime = Long.MAX_VALUE;

            public Builder setDataType(String dataType) { this.dataType = dataType; return this; }

            public Builder setProperties(String[] properties) { this.properties = properties; return this; }

            public Builder setLocalTimeRange(String timeProperty, String offsetProperty, long startTime, long endTime) {
                this.timeProperty = timeProperty;
                this.offsetProperty = offsetProperty;
                this.startTime = startTime;
                this.endTime = endTime;
                return this;
            }

            public ReadRequest build() {
                if (dataType == null) throw new IllegalStateException("data type is not set");
                return new ReadRequest(this);
            }
        }
    }
}
