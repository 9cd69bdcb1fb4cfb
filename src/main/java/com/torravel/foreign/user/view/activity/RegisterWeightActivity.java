/*
 * Lets the user set a weight on a ruler and registers the current user with a device model.
 * createIntent puts the device model under the shared key, and initData reads it back, loads the
 * current user, attaches the presenter, seeds the ruler and installs a listener that keeps weight
 * in kg. Tapping confirm copies weight onto the user and passes the user and the device to
 * presenter.register. navigateToMain is the view callback that returns to the first main tab.
 */
package com.torravel.foreign.user.view.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.torravel.foreign.base.util.UnitConverter;
import app.core.common.mvp.presenter.RegisterWeightPresenter;
import app.core.common.mvp.view.contract.RegisterWeightView;
import com.torravel.foreign.base.util.DrawableUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.main.view.activity.MainActivity;
import com.torravel.foreign.measure.model.TorraVelDeviceModel;
import com.torravel.foreign.system.view.widget.RulerView;
import com.torravel.foreign.user.model.UserModel;
import com.torravel.foreign.user.model.UserManager;
import com.torravel.foreign.wifidevice.wifiview.activity.NativeWifiSacleActivity;
import com.dravanex.welmenix.R;

public class RegisterWeightActivity extends BaseActivity implements RegisterWeightView {


    /**
     * The same key is written by createIntent and read in initData; changing it in only one place
     * makes the device model arrive as null.
     */
    static String extraDeviceModelKey = "KEY_TORRAVEL_DEVICE_MODEL";

    RegisterWeightPresenter presenter;
    @BindView(R.id.rulerView)
    RulerView rulerView;
    @BindView(R.id.sureBtn)
    Button sureBtn;
    /**
     * Always held in kg whatever unit the ruler shows; it starts at the ruler's start value.
     */
    float weight = 0;

    UserModel userModel;
    TorraVelDeviceModel deviceModel;

    public static Intent createIntent(Context context, TorraVelDeviceModel deviceModel) {
        return new Intent(context, RegisterWeightActivity.class).putExtra(extraDeviceModelKey, deviceModel);
    }

    @OnClick(R.id.sureBtn)
    public void clickConfirm() {
        // Overwrites the user's weight with the last ruler value (its start value if it never
        // moved).
        userModel.weight = weight;
        presenter.register(this.userModel, deviceModel);
    }

    @Override
    protected void initData() {
        // Skip action: opens the Wi-Fi scale screen without registering, and finish removes this
        // screen so back does not return to it.
        getTitleBar().setRightAction(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(RegisterWeightActivity.this, NativeWifiSacleActivity.class);
                startActivity(intent);
                finish();
            }
        });
        deviceModel = getIntent().getParcelableExtra(extraDeviceModelKey);
        userModel = UserManager.INSTANCE.getCurrentUser();
        presenter = new RegisterWeightPresenter();
        presenter.attachView(this);

        // Read once; the listener below keeps using this unit even if the setting changes while
        // the screen is open.
        final String unit = UnitConverter.getWeightUnit(this);
        rulerView.setThemeColor(getThemeColor());

        if (userModel.weight != 0) {
            weight = userModel.goalWeight;
            // In lb mode the ruler's start is capped at 396.8 when the goal converts above it; in
            // kg mode the value is passed through unconverted.
            if (unit.equals("lb") && UnitConverter.kgToLb(userModel.goalWeight) > 396.8) {
                rulerView.setDefaultValue(396.8f);
            } else {
                rulerView.setDefaultValue(unit.equals("kg") ? userModel.goalWeight : UnitConverter.kgToLb(userModel.goalWeight));
            }
        } else {
            weight = 60f; // getDefaultWeight's 60 kg
            rulerView.setDefaultValue(userModel.getDefaultWeight());
        }

        rulerView.updateScrollLimits();
        rulerView.setValueChangeListener(new RulerView.ValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // the weight is kept in kg
                if (unit.equals("lb")) {
                    // Ruler values in lb are converted back, so clickConfirm always stores kg.
                    weight = UnitConverter.lbToKg(value);
                } else {
                    weight = value;
                }
            }
        });
    }

    @Override
    protected void applyTheme() {
        super.applyTheme();
        getTitleBar().setBackgroundColor(getThemeColor());
        sureBtn.setBackground(DrawableUtils.createSolidBackground(getThemeColor()));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.register_weight_activity;
    }

    @Override
    public void showUserInfo(UserModel user) {

    }

    @Override
    public void navigateToMain() {
        Intent intent = MainActivity.createClearTabIntent(this, 0);
        // setFlags replaces any flags createClearTabIntent set, leaving only
        // FLAG_ACTIVITY_CLEAR_TOP.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startIntent(intent);
    }

}
