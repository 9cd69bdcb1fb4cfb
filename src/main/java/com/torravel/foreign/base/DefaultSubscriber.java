package com.torravel.foreign.base;

import android.content.Context;

/** The name some TF screens give BaseSubscriber (same callbacks and failure handling). */
public class DefaultSubscriber<T> extends BaseSubscriber<T> {

    /**
     * Adds nothing: the constructors mirror BaseSubscriber so either name works.
     */
    public DefaultSubscriber() {
        super();
    }

    public DefaultSubscriber(Context context) {
        super(context);
    }
}
