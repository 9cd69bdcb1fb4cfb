/*
 * When set up, fills the layout's row container with one text row per settings screen, in a fixed
 * order. Each row starts its own intent when tapped. All of these intents are built once in
 * initViews, before any row can be tapped. Only the title bar takes the theme color.
 */
package com.torravel.foreign.system.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravanex.welmenix.R;
import com.torravel.foreign.base.util.DensityUtils;
import com.torravel.foreign.base.view.activity.BaseActivity;

/**
 * The settings screen the "Me" tab opens: one row per setting, each opening its screen.
 */
public class NewSystemActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_system;
    }

    @Override
    protected void initViews() {
        getTitleBar().setTitle(getString(R.string.tf_settings));
        // Rows appear in the order of these calls, because addRow appends each one to the end of
        // settingsLl.
        addRow(R.string.circumference_change_unit, UnitShiftSelectActivity.Companion.createIntent(this));
        addRow(R.string.cup_type_setting, CupTypeSelectActivity.Companion.newIntent(this));
        addRow(R.string.body_composition_title, BodyCompositionActivity.createIntent(this));
        addRow(R.string.SystemViewController_password, DevicePassWordActivity.getStartIntent(this));
        addRow(R.string.samsung_health, SHealthActivity.Factory.createIntent(this));
        addRow(R.string.SystemViewController_remind, WeighRemindActivity.intentFor(this));
        addRow(R.string.SystemViewController_about, AboutActivity.getStartIntent(this));
    }

    @Override
    protected void initThemeColor() {
        getTitleBar().setThemeColor(getThemeColor());
    }

    /**
     * Each call looks up settingsLl again and appends one row; nothing here removes rows.
     */
    private void addRow(int titleRes, final Intent intent) {
        TextView row = new TextView(this);
        row.setText(titleRes);
        row.setTextSize(16);
        // A fixed dark gray that does not follow the theme color.
        row.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        row.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp converted to pixels, so the padding scales with screen density; the same value is
        // used on all four sides.
        int padding = DensityUtils.dpToPx(16);
        row.setPadding(padding, padding, padding, padding);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent captured when addRow ran is started as is, so every tap reuses that
                // same object.
                startActivity(intent);
            }
        });
        ((LinearLayout) findViewById(R.id.settingsLl)).addView(row);
    }
}
