/*
 * Looks up six required views of the country picker by id, writes them into the activity's fields,
 * and clears those fields again on unbind. ButterKnife's findRequiredViewAsType throws if an id is
 * missing or the view has another type, so the layout must contain all six. One instance serves
 * one bind and unbind cycle: unbind drops the stored activity, so a second call throws.
 */
package com.torravel.foreign.system.view.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torravel.foreign.other.widget.slidebar.SideBar;
import com.dravanex.welmenix.R;

public class PickCountryActivity_ViewBinding implements Unbinder {
    private PickCountryActivity target;

    @UiThread
    public PickCountryActivity_ViewBinding(PickCountryActivity target) {
        // Searches the whole window from its decor view, so the activity's layout must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PickCountryActivity_ViewBinding(PickCountryActivity target, View source) {
        this.target = target;

        target.rvPick = Utils.findRequiredViewAsType(source, R.id.rv_pick, "field 'rvPick'", RecyclerView.class);
        target.side = Utils.findRequiredViewAsType(source, R.id.side, "field 'side'", SideBar.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
        target.searchCountryTv = Utils.findRequiredViewAsType(source, R.id.searchCountryTv, "field 'searchCountryTv'", TextView.class);
        target.searchCodeTv = Utils.findRequiredViewAsType(source, R.id.searchCodeTv, "field 'searchCodeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PickCountryActivity target = this.target;
        // Clearing target before the fields makes a repeated unbind fail at once instead of
        // quietly nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPick = null;
        target.side = null;
        target.etSearch = null;
        target.tvLetter = null;
        target.searchCountryTv = null;
        target.searchCodeTv = null;
    }
}
