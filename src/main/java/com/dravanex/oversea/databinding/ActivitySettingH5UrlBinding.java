/*
 * Gives typed access to the child views of the R.layout.activity_setting_h5_url layout, whose root
 * must be a RelativeLayout, so callers can use its buttons, edit fields, text view and scroll
 * views without doing their own lookups. Both inflate overloads inflate that layout and pass the
 * root to bind, which can also be called on a root inflated elsewhere. bind finds each child by ID
 * in a fixed order, casts it to its field's type, and builds an instance only after all 29 are
 * found; the first absent view ends the lookup with an exception. Instances hold only these final
 * references.
 */
package com.dravanex.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravanex.oversea.R;

/**
 * The constructor is private, so bind is the only way to get an instance, and bind calls it only
 * after every lookup has returned a non-null view of the right type.
 */
public final class ActivitySettingH5UrlBinding implements ViewBinding {
    /**
     * Each public field refers to the view object inside the bound hierarchy, so text set or
     * listeners added through it act on that hierarchy; all are assigned once in the constructor
     * and never change.
     */
    @NonNull
    public final Button apiUrl;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final Button customBtn;
    @NonNull
    public final EditText customEt;
    @NonNull
    public final Button customFoodietBtn;
    @NonNull
    public final EditText customFoodietEt;
    @NonNull
    public final Button customRopeBtn;
    @NonNull
    public final EditText customRopeEt;
    /**
     * et1 to et10 are ten EditText fields; bind checks their IDs in text order, so et_10 is looked
     * up right after et_1 and before et_2.
     */
    @NonNull
    public final EditText et1;
    @NonNull
    public final EditText et10;
    @NonNull
    public final EditText et2;
    @NonNull
    public final EditText et3;
    @NonNull
    public final EditText et4;
    @NonNull
    public final EditText et5;
    @NonNull
    public final EditText et6;
    @NonNull
    public final EditText et7;
    @NonNull
    public final EditText et8;
    @NonNull
    public final EditText et9;
    @NonNull
    public final Button gxcUrl;
    @NonNull
    public final Button hsxUrl;
    @NonNull
    public final Button inputImpedance;
    @NonNull
    public final Button mockAdd100FoodRecord;
    @NonNull
    public final Button mockAdd100GirthData;
    @NonNull
    public final Button mockAdd100MeasureData;
    /**
     * testH5Url alone is typed as TextView; since Button and EditText both extend TextView, bind
     * would also accept either of them under that ID.
     */
    @NonNull
    public final TextView testH5Url;
    @NonNull
    public final Button testUrl;
    /**
     * viewScroll and viewScrollImpedance must be a ScrollView or a subclass of it; a
     * HorizontalScrollView under these IDs fails the cast in bind, as it does not extend
     * ScrollView.
     */
    @NonNull
    public final ScrollView viewScroll;
    @NonNull
    public final ScrollView viewScrollImpedance;
    @NonNull
    public final Button wyfUrl;
    /**
     * Private and reached only through getRoot; it is the exact view passed to bind, narrowed to
     * RelativeLayout by a cast there.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Called only from bind, with arguments already checked there; it does no lookup or validation
     * of its own and only stores each reference.
     */
    private ActivitySettingH5UrlBinding(@NonNull RelativeLayout rootView, @NonNull Button apiUrl, @NonNull Button btnSave, @NonNull Button customBtn, @NonNull EditText customEt, @NonNull Button customFoodietBtn, @NonNull EditText customFoodietEt, @NonNull Button customRopeBtn, @NonNull EditText customRopeEt, @NonNull EditText et1, @NonNull EditText et10, @NonNull EditText et2, @NonNull EditText et3, @NonNull EditText et4, @NonNull EditText et5, @NonNull EditText et6, @NonNull EditText et7, @NonNull EditText et8, @NonNull EditText et9, @NonNull Button gxcUrl, @NonNull Button hsxUrl, @NonNull Button inputImpedance, @NonNull Button mockAdd100FoodRecord, @NonNull Button mockAdd100GirthData, @NonNull Button mockAdd100MeasureData, @NonNull TextView testH5Url, @NonNull Button testUrl, @NonNull ScrollView viewScroll, @NonNull ScrollView viewScrollImpedance, @NonNull Button wyfUrl) {
        // Assignments follow the parameter order, which matches the argument order in bind; both
        // lists must change together when a view is added, since same-typed neighbours such as et1
        // and et10 would otherwise be swapped without any error.
        this.rootView = rootView;
        this.apiUrl = apiUrl;
        this.btnSave = btnSave;
        this.customBtn = customBtn;
        this.customEt = customEt;
        this.customFoodietBtn = customFoodietBtn;
        this.customFoodietEt = customFoodietEt;
        this.customRopeBtn = customRopeBtn;
        this.customRopeEt = customRopeEt;
        this.et1 = et1;
        this.et10 = et10;
        this.et2 = et2;
        this.et3 = et3;
        this.et4 = et4;
        this.et5 = et5;
        this.et6 = et6;
        this.et7 = et7;
        this.et8 = et8;
        this.et9 = et9;
        this.gxcUrl = gxcUrl;
        this.hsxUrl = hsxUrl;
        this.inputImpedance = inputImpedance;
        this.mockAdd100FoodRecord = mockAdd100FoodRecord;
        this.mockAdd100GirthData = mockAdd100GirthData;
        this.mockAdd100MeasureData = mockAdd100MeasureData;
        this.testH5Url = testH5Url;
        this.testUrl = testUrl;
        this.viewScroll = viewScroll;
        this.viewScrollImpedance = viewScrollImpedance;
        this.wyfUrl = wyfUrl;
    }

    /**
     * Returns the root typed as RelativeLayout rather than View, narrowing ViewBinding's return
     * type so callers need no cast; it is the same object that was handed to bind.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent, so the root is inflated without layout params from any container and stays
     * detached; the caller must attach it, for example through an activity's
     * setContentView(binding.getRoot()).
     */
    @NonNull
    public static ActivitySettingH5UrlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A non-null parent supplies the layout params for the root even when attachToParent is false;
     * attachToParent true requires a non-null parent, because parent.addView is then called on it
     * directly.
     */
    @NonNull
    public static ActivitySettingH5UrlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attaching: with true, LayoutInflater would return the
        // parent instead of the layout root, and bind needs the layout root itself, since that is
        // what it casts and what getRoot returns.
        View root = inflater.inflate(R.layout.activity_setting_h5_url, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is absent the exception is thrown with the root
        // already added to parent.
        return bind(root);
    }

    @NonNull
    public static ActivitySettingH5UrlBinding bind(@NonNull View rootView) {
        // id is updated before every lookup so that when a check fails and control falls through
        // to the throw below, it still holds the ID being sought at that moment; no other state
        // records which lookup failed.
        int id = R.id.api_url;
        // findChildViewById searches the descendants of rootView, not rootView itself, and returns
        // null when nothing has the ID; a view found with the wrong type makes the cast throw
        // ClassCastException instead of reaching the null check.
        Button apiUrl = (Button) ViewBindings.findChildViewById(rootView, id);
        // Each null check guards the next lookup, so once an earlier view is absent no later view
        // is searched for.
        if (apiUrl != null) {
            id = R.id.btn_save;
            Button btnSave = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnSave != null) {
                id = R.id.custom_btn;
                // Buttons and EditTexts are checked interleaved by ID name rather than grouped by
                // type, as custom_btn precedes custom_et.
                Button customBtn = (Button) ViewBindings.findChildViewById(rootView, id);
                if (customBtn != null) {
                    id = R.id.custom_et;
                    EditText customEt = (EditText) ViewBindings.findChildViewById(rootView, id);
                    if (customEt != null) {
                        id = R.id.custom_foodiet_btn;
                        Button customFoodietBtn = (Button) ViewBindings.findChildViewById(rootView, id);
                        if (customFoodietBtn != null) {
                            id = R.id.custom_foodiet_et;
                            EditText customFoodietEt = (EditText) ViewBindings.findChildViewById(rootView, id);
                            if (customFoodietEt != null) {
                                id = R.id.custom_rope_btn;
                                Button customRopeBtn = (Button) ViewBindings.findChildViewById(rootView, id);
                                if (customRopeBtn != null) {
                                    id = R.id.custom_rope_et;
                                    EditText customRopeEt = (EditText) ViewBindings.findChildViewById(rootView, id);
                                    if (customRopeEt != null) {
                                        // When several views are absent, only the first in this
                                        // order is reported: if et_2 and et_10 are both absent,
                                        // the message names et_10, and et_2 is reported only once
                                        // et_10 is present.
                                        id = R.id.et_1;
                                        EditText et1 = (EditText) ViewBindings.findChildViewById(rootView, id);
                                        if (et1 != null) {
                                            id = R.id.et_10;
                                            EditText et10 = (EditText) ViewBindings.findChildViewById(rootView, id);
                                            if (et10 != null) {
                                                id = R.id.et_2;
                                                EditText et2 = (EditText) ViewBindings.findChildViewById(rootView, id);
                                                if (et2 != null) {
                                                    id = R.id.et_3;
                                                    EditText et3 = (EditText) ViewBindings.findChildViewById(rootView, id);
                                                    if (et3 != null) {
                                                        id = R.id.et_4;
                                                        EditText et4 = (EditText) ViewBindings.findChildViewById(rootView, id);
                                                        if (et4 != null) {
                                                            id = R.id.et_5;
                                                            EditText et5 = (EditText) ViewBindings.findChildViewById(rootView, id);
                                                            if (et5 != null) {
                                                                id = R.id.et_6;
                                                                EditText et6 = (EditText) ViewBindings.findChildViewById(rootView, id);
                                                                if (et6 != null) {
                                                                    id = R.id.et_7;
                                                                    EditText et7 = (EditText) ViewBindings.findChildViewById(rootView, id);
                                                                    if (et7 != null) {
                                                                        id = R.id.et_8;
                                                                        EditText et8 = (EditText) ViewBindings.findChildViewById(rootView, id);
                                                                        if (et8 != null) {
                                                                            id = R.id.et_9;
                                                                            EditText et9 = (EditText) ViewBindings.findChildViewById(rootView, id);
                                                                            if (et9 != null) {
                                                                                id = R.id.gxc_url;
                                                                                Button gxcUrl = (Button) ViewBindings.findChildViewById(rootView, id);
                                                                                if (gxcUrl != null) {
                                                                                    id = R.id.hsx_url;
                                                                                    Button hsxUrl = (Button) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (hsxUrl != null) {
                                                                                        id = R.id.input_impedance;
                                                                                        Button inputImpedance = (Button) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (inputImpedance != null) {
                                                                                            id = R.id.mock_add_100_food_record;
                                                                                            Button mockAdd100FoodRecord = (Button) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (mockAdd100FoodRecord != null) {
                                                                                                id = R.id.mock_add_100_girth_data;
                                                                                                Button mockAdd100GirthData = (Button) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (mockAdd100GirthData != null) {
                                                                                                    id = R.id.mock_add_100_measure_data;
                                                                                                    Button mockAdd100MeasureData = (Button) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (mockAdd100MeasureData != null) {
                                                                                                        id = R.id.test_h5_url;
                                                                                                        TextView testH5Url = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (testH5Url != null) {
                                                                                                            id = R.id.test_url;
                                                                                                            Button testUrl = (Button) ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (testUrl != null) {
                                                                                                                // Views nested inside either ScrollView are still
                                                                                                                // found by these lookups, since each child's
                                                                                                                // findViewById searches its whole subtree; nesting
                                                                                                                // depth does not affect bind.
                                                                                                                id = R.id.view_scroll;
                                                                                                                ScrollView viewScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (viewScroll != null) {
                                                                                                                    id = R.id.view_scroll_impedance;
                                                                                                                    ScrollView viewScrollImpedance = (ScrollView) ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (viewScrollImpedance != null) {
                                                                                                                        // wyf_url is the last lookup, so a message naming it
                                                                                                                        // means every other view in this layout was found
                                                                                                                        // with the right type.
                                                                                                                        id = R.id.wyf_url;
                                                                                                                        Button wyfUrl = (Button) ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (wyfUrl != null) {
                                                                                                                            // Reached only after all 29 lookups pass; the root
                                                                                                                            // is cast to RelativeLayout only here, so a layout
                                                                                                                            // with another root type passes every lookup and
                                                                                                                            // then fails with ClassCastException at this point.
                                                                                                                            return new ActivitySettingH5UrlBinding((RelativeLayout) rootView, apiUrl, btnSave, customBtn, customEt, customFoodietBtn, customFoodietEt, customRopeBtn, customRopeEt, et1, et10, et2, et3, et4, et5, et6, et7, et8, et9, gxcUrl, hsxUrl, inputImpedance, mockAdd100FoodRecord, mockAdd100GirthData, mockAdd100MeasureData, testH5Url, testUrl, viewScroll, viewScrollImpedance, wyfUrl);
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is the only path out when any view is absent: a NullPointerException whose message
        // names the resource, for example "com.dravanex.oversea:id/btn_save" when btn_save is
        // missing. getResourceName throws Resources.NotFoundException if the ID does not belong to
        // these resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
