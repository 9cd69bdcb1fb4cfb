/*
 * Connects a language row's holder to its name label, check image and right-side image when it is
 * created, and clears those three fields in unbind. A missing id or a view of the wrong type makes
 * the lookup fail, so the language_item layout has to provide all three.
 */
package com.torravel.foreign.system.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class LanguageAdapter$LanguageUtilsHolder_ViewBinding implements Unbinder {
    private LanguageAdapter.LanguageUtilsHolder target;

    @UiThread
    public LanguageAdapter$LanguageUtilsHolder_ViewBinding(LanguageAdapter.LanguageUtilsHolder target, View source) {
        this.target = target;
        target.nameTv = Utils.findRequiredViewAsType(source, R.id.nameTv, "field 'nameTv'", TextView.class);
        target.chooseIv = Utils.findRequiredViewAsType(source, R.id.chooseIv, "field 'chooseIv'", ImageView.class);
        target.rightImage = Utils.findRequiredViewAsType(source, R.id.rightImage, "field 'rightImage'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LanguageAdapter.LanguageUtilsHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so any later unbind reaches the exception above.
        this.target = null;
        target.nameTv = null;
        target.chooseIv = null;
        target.rightImage = null;
    }
}
