/*
 * Stand-in for Google Fit's DataPoint (play-services-fitness is not served): one value of a data
 * source's field over a time interval.
 */
package com.google.android.gms.fitness.data;

import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataSource dataSource;
    private final long startNanos;
    private final long endNanos;
    private final Field field;
    private final float value;

    private DataPoint(Builder b) {
        this.dataSource = b.dataSource;
        this.startNanos = b.startNanos;
        this.endNanos = b.endNanos;
        this.field = b.field;
        this.value = b.value;
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(dataSource);
    }

    public DataSource getDataSource() { return dataSource; }

    public long getStartTime(TimeUnit unit) { return unit.convert(startNanos, TimeUnit.NANOSECONDS); }

    public long getEndTime(TimeUnit unit) { return unit.convert(endNanos, TimeUnit.NANOSECONDS); }

    public Field getField() { return field; }

    public float getValue() { return value; }

    public static final class Builder {
        private final DataSource dataSource;
        private long startNanos;
        private long endNanos;
        private Field field;
        private float value;

        private Builder(DataSource dataSource) {
            this.dataSource = dataSource;
        }

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            this.startNanos = unit.toNanos(start);
            this.endNanos = unit.toNanos(end);
            return this;
        }

        public Builder setField(Field field, float value) {
            if (!dataSource.getDataType().hasField(field)) {
                throw new IllegalArgumentException(field + " is not a field of " + dataSource.getDataType());
            }
            this.field = field;
            this.value = value;
            return this;
        }

        public DataPoint build() {
            if (field == null) throw new IllegalStateException("Must set a field value");
            if (startNanos > endNanos) throw new IllegalStateException("start time after end time");
            return new DataPoint(this);
        }
    }
}
