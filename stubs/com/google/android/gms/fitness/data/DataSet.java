/*
 * Stand-in for Google Fit's DataSet (play-services-fitness is not served): the points of one data
 * source.
 */
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DataSet {
    private final DataSource dataSource;
    private final List<DataPoint> dataPoints;

    private DataSet(DataSource dataSource, List<DataPoint> dataPoints) {
        this.dataSource = dataSource;
        this.dataPoints = Collections.unmodifiableList(dataPoints);
    }

    public static Builder builder(DataSource dataSource) {
        return new Builder(dataSource);
    }

    public DataSource getDataSource() { return dataSource; }

    public List<DataPoint> getDataPoints() { return dataPoints; }

    public static final class Builder {
        private final DataSource dataSource;
        private final List<DataPoint> points = new ArrayList<>();

        private Builder(DataSource dataSource) {
            this.dataSource = dataSource;
        }

        public Builder add(DataPoint dataPoint) {
            // Identity check: an equal but separate DataSource is rejected here, unlike Google
            // Fit.
            if (dataPoint.getDataSource() != dataSource) {
                throw new IllegalArgumentException("data point of another data source");
            }
            points.add(dataPoint);
            return this;
        }

        public DataSet build() {
            return new DataSet(dataSource, new ArrayList<>(points));
        }
    }
}
