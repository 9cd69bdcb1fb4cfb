/*
 * Stand-in for Samsung Health's HealthResultHolder (the Samsung Health SDK is not served): hands a
 * request's result to its listener.
 */
package com.samsung.android.sdk.healthdata;

public interface HealthResultHolder<T extends HealthResultHolder.BaseResult> {
    void setResultListener(ResultListener<T> listener);

    class BaseResult {}

    interface ResultListener<T extends BaseResult> {
        void onResult(T result);
    }
}
