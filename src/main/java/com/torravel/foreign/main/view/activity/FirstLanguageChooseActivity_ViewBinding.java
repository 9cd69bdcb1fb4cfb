/*
 * Butter Knife binding for FirstLanguageChooseActivity: it finds recyclerView and nextBtn in the
 * source view, assigns them to the activity's fields and routes debounced nextBtn clicks to
 * onClickNextBtn. unbind reverses all of this and may run only once.
 */
package com.torravel.foreign.main.view.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravanex.welmenix.R;

public class FirstLanguageChooseActivity_ViewBinding implements Unbinder {
    private FirstLanguageChooseActivity target;

    private View nextBtnView;

    @UiThread
    public FirstLanguageChooseActivity_ViewBinding(FirstLanguageChooseActivity target) {
        // Without an explicit root, the views are looked up under the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FirstLanguageChooseActivity_ViewBinding(final FirstLanguageChooseActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'onClickNextBtn'");
        target.nextBtn = Utils.castView(view, R.id.nextBtn, "field 'nextBtn'", Button.class);
        // The button is kept here so unbind can remove its listener after the target's field is
        // cleared.
        nextBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickNextBtn();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        FirstLanguageChooseActivity target = this.target;
        // A second unbind throws, because the target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.nextBtn = null;

        nextBtnView.setOnClickListener(null);
        nextBtnView = null;
    }
}
