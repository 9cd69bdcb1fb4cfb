package com.torravel.foreign.base;

import android.content.Context;
import android.text.TextUtils;

import com.torravel.foreign.base.util.ToastUtils;
import com.torravel.foreign.base.util.log.LogUtils;

import io.reactivex.observers.DisposableObserver;

/**
 * TF's observer for one request: a screen overrides the callbacks it needs (most only onNext).
 * A failure is logged; when the subscriber was given a context, its message is also shown.
 */
public class BaseSubscriber<T> extends DisposableObserver<T> {

    private final Context context;

    public BaseSubscriber() {
        // Without a context, failures are only logged, never shown.
        this(null);
    }

    public BaseSubscriber(Context context) {
        this.context = context;
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.e("BaseSubscriber", "request failed: " + e);
        // The toast needs both a context and a non-empty message. A null error is still logged, as
        // "request failed: null".
        if (context != null && e != null && !TextUtils.isEmpty(e.getMessage())) {
            ToastUtils.show(context, e.getMessage());
        }
    }

    @Override
    public void onComplete() {
    }
}
