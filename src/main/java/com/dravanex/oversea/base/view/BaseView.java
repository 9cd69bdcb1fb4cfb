package com.dravanex.oversea.base.view;

import android.content.Context;

/**
 * A screen a presenter drives. Java, so the screens' getMContext() overrides it and the presenters
 * read it as mView.mContext.
 */
public interface BaseView {
    /**
     * Kotlin reads this getter as mContext, so renaming it renames that property for every
     * presenter.
     */
    Context getMContext();
}
