/*
 * Shows an About screen with a title, the app version from AppConfig, a fixed block of contact
 * text, an underlined website field, and a company row that stays hidden unless a bound device's
 * brand matches. initView attaches the presenter before asking it to load version info, and
 * onDestroy releases it. Tapping the version row asks the presenter to check for a new version,
 * and its answer comes back through showNewVersion. The device lookup runs on an io thread and
 * delivers its list on the main thread, where showMatchingDevice may reveal the company row.
 */
package com.torravel.foreign.system.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torravel.foreign.base.config.AppConfig;
import com.torravel.foreign.base.device.DeviceStore;
import app.core.common.system.presenter.impl.AboutPresenter;
import app.core.common.system.view.contract.AboutView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.measure.model.DeviceInfoModel;
import com.torravel.foreign.measure.model.TorraVelDeviceModel;
import com.dravanex.welmenix.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AboutActivity extends BaseActivity implements AboutView {
    private static final String TAG = "AboutActivity";
    @BindView(R.id.newVersionIv)
    ImageView newVersionIv;
    @BindView(R.id.versionTv)
    TextView versionTv;
    @BindView(R.id.soft_tv)
    TextView soft_tv;
    @BindView(R.id.companyNameTv)
    TextView companyNameTv;
    @BindView(R.id.aboutYolanda)
    RelativeLayout aboutYolanda;
    @BindView(R.id.companyDivider)
    View companyDivider;
    @BindView(R.id.website)
    TextView website;

    /**
     * Created with the activity, but it only has a view to report to after attachView in initView.
     */
    AboutPresenter presenter = new AboutPresenter();


    /**
     * Callers launch this screen with the returned explicit intent, for example
     * startActivity(AboutActivity.getStartIntent(context)).
     */
    public static Intent getStartIntent(Context c) {
        return new Intent(c, AboutActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.system_about_activity;
    }

    @Override
    protected void initView() {

        getTitleBar().setCaptionText(getContext().getResources().getString(R.string.SystemViewController_about));

        // Attach before loading so the presenter has a view to call back into when the version
        // info arrives.
        presenter.attachView(this);
        presenter.loadVersionInfo();

        String app_name = getResources().getString(R.string.app_name);
        String version = AppConfig.VERSION_NAME;
        versionTv.setText(version);
        soft_tv.setText( "Sample Company " +
                "\n100 Example Street " +
                "\nSuite 100 " +
                "\nSpringfield, ST 00000 " +
                "\nUSA " +
                "\nsupport@company.example");
        loadCompanyInfo();
        // setFlags replaces every flag already on the paint, so underline is the only one left
        // set.
        website.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        String app = "";
        if (TextUtils.isEmpty(app)) {
            website.setText("");
        } else {
            website.setText("");
        }
    }

    @Override
    protected void initThemeColor() {
        getTitleBar().setThemeColor(getThemeColor());
    }

    /**
     * Used only by loadCompanyInfo to fetch the bound devices.
     */
    DeviceStore dataLoader = new DeviceStore();

    private void loadCompanyInfo() {
        // Hide the company row and its divider first, so they stay hidden on every path that does
        // not find a matching device.
        aboutYolanda.setVisibility(View.GONE);
        companyDivider.setVisibility(View.GONE);
        //获取厂商信息
        String app = "";
        if (TextUtils.isEmpty(app)) {
            return;
        }

        // The arguments are swapped in the comparison, so devices sort by bindTime descending: the
        // one with the greater bindTime comes first.
        Comparator bindTimeComparator = new Comparator<TorraVelDeviceModel>() {
            @Override
            public int compare(TorraVelDeviceModel t1, TorraVelDeviceModel t0) {
                return t0.bindTime.compareTo(t1.bindTime);
            }
        };
        // loadDevices(true) runs on an io thread, and the result is observed on the main thread
        // because showMatchingDevice changes views.
        dataLoader.loadDevices(true).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((received) ->
                showMatchingDevice(bindTimeComparator, app, received));
    }

    /**
     * Sorts the received list in place, then walks it from the greatest bindTime. The first device
     * whose bandName equals app reveals the company row with that device's company name, and the
     * search stops there. A null or empty list, or a device with no device info, ends the search
     * and leaves the row hidden.
     */
    private void showMatchingDevice(Comparator bindTimeComparator, String app, List<TorraVelDeviceModel> received) throws Exception {
        if (received == null || received.size() == 0) {
            return;
        }
        Collections.sort(received, bindTimeComparator);
        for (TorraVelDeviceModel deviceModel : received) {
            DeviceInfoModel deviceInfoModel = deviceModel.getDeviceInfo();
            if (deviceInfoModel == null) {
                return;
            }
            if (app.equals(deviceInfoModel.bandName)) {
                aboutYolanda.setVisibility(View.VISIBLE);
                companyDivider.setVisibility(View.VISIBLE);
                companyNameTv.setText(deviceInfoModel.getCompany());
                return;
            }
        }
    }


    /**
     * Butter Knife wires this to the newVersionLy row through AboutActivity_ViewBinding.
     */
    @OnClick(R.id.newVersionLy)
    public void onVersionClick() {

        presenter.checkNewVersion();
    }

    @Override
    public void showNewVersion(boolean flag) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter so it no longer refers to this view once the screen is gone.
        presenter.destroy();
    }
}
