package com.torravel.foreign.base;

/**
 * An observer that hands each value to onResult (the form TF's permission requests are answered
 * in); failures are handled as BaseSubscriber does.
 */
public abstract class ResultSubscriber<T> extends BaseSubscriber<T> {

    public abstract void onResult(T result);

    @Override
    public void onNext(T t) {
        // Every value goes to onResult. Errors and completion keep BaseSubscriber's handling.
        onResult(t);
    }
}
