/*
 * Stand-in for Samsung Health's data type names and property keys (the Samsung Health SDK is not
 * served): the types the app reads and writes.
 */
package com.samsung.android.sdk.healthdata;

public class HealthConstants {
    public interface Common {
        String UUID = "datauuid";
        String CREATE_TIME = "create_time";
        String UPDATE_TIME = "update_time";
        String PACKAGE_NAME = "pkg_name";
        String DEVICE_UUID = "deviceuuid";
    }

    public interface SessionMeasurement extends Common {
        String START_TIME = "start_time";
        String END_TIME = "end_time";
        String TIME_OFFSET = "time_offset";
    }

    public static final class StepCount implements SessionMeasurement {
        public static final String HEALTH_DATA_TYPE = "com.samsung.health.step_count";
        public static final String COUNT = "count";
    }

    /**
     * Here Weight and BloodPressure carry END_TIME; the SDK's discrete measurements have no end
     * time.
     */
    public static final class Weight implements SessionMeasurement {
        public static final String HEALTH_DATA_TYPE = "com.samsung.health.weight";
    }

    public static final class BloodPressure implements SessionMeasurement {
        public static final String HEALTH_DATA_TYPE = "com.samsung.health.blood_pressure";
        public static final String SYSTOLIC = "systolic";
    }

    public static final class Exercise implements SessionMeasurement {
        public static final String HEALTH_DATA_TYPE = "com.samsung.health.exercise";
        public static final String CALORIE = "calorie";
        public static final String EXERCISE_TYPE = "exercise_type";
    }
}
