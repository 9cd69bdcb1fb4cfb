/*
 * Stand-in for Samsung Health's HealthResultHolder (the Samsung Health SDK is not served): hands a
 * request's result to its listener.
 */
package com.samsung.android.sdk.healthdata;

public interface HealthResultHolder<T extends HealthResultHolder.BaseResult> {
    /**
     * This lacks the SDK's await and cancel.
     */
    void setResultListener(ResultListener<T> listener);

    class BaseResult {
        public static final int STATUS_SUCCESSFUL = 1;
        private final int status;

        public BaseResult(int status) { this.status = status; }

        public int getStatus() { return status; }
    }

    interface ResultListener<T extends BaseResult> {
        void onResult(T result);
    }
}
