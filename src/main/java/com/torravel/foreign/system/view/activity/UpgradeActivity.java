/*
 * Shows an upgrade prompt for the VersionData passed in the intent under "alarmClockData".
 * initView reads that extra, closes the screen when it is absent, and labels the cancel button as
 * exit or "not now" depending on forceUpdate. setupActionBar styles both buttons in the current
 * theme color. Confirm opens the store listing for this package, while cancel either starts this
 * activity again for a forced update or calls notifyNewVersion and closes. onNewIntent swaps in
 * the new intent and reruns initView, so a fresh launch refreshes the same instance.
 */
package com.torravel.foreign.system.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import appkit.core.common.data.upgrade.manager.UpgradeManager;
import com.torravel.foreign.base.util.DensityUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.torravel.foreign.main.model.VersionData;
import com.dravanex.welmenix.R;

public class UpgradeActivity extends com.torravel.foreign.base.view.activity.BaseActivity {

    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.progressTv)
    TextView progressTv;
    @BindView(R.id.cancelBtn)
    Button cancelBtn;
    @BindView(R.id.confirmBtn)
    Button confirmBtn;
    @BindView(R.id.buttonBar)
    LinearLayout buttonBar;
    @BindView(R.id.captionProgressBar)
    ProgressBar captionProgressBar;

    public static Intent createIntent(Context context,VersionData data){
        return new Intent(context,UpgradeActivity.class).putExtra("alarmClockData",data);
    }

    VersionData versionData;
    UpgradeManager upgradeManager = UpgradeManager.getInstance();

    @Override
    protected void initView() {
        // The extra comes back null when it is missing, and the screen then closes before any view
        // text is set.
        versionData = getIntent().getParcelableExtra("alarmClockData");
        if(versionData == null){
            finish();
            return;
        }

        contentTv.setText(versionData.versionName);
        if(versionData.forceUpdate){
            cancelBtn.setText(getResources().getString(R.string.version_exit));
        }else{
            cancelBtn.setText(getResources().getString(R.string.version_not_update));
        }
        confirmBtn.setText(getResources().getString(R.string.version_upgrade_immediately));
    }

    public void openMarket(){
        try {
            // open the Play Store app if available, otherwise the Play Store web page
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("market://details?id=" + getPackageName()));
            if (i.resolveActivity(getPackageManager()) != null) {
                startActivity(i);
            } else {
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                // When neither address resolves, the tap does nothing and the prompt stays open;
                // any exception from starting the activity is swallowed the same way.
                if (i.resolveActivity(getPackageManager()) != null) {
                    startActivity(i);
                }
            }
        }catch (Exception e){
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.upgrade_dialog;
    }

    @Override
    protected void setupActionBar() {
        // Cancel is drawn as an outline, with a white fill and a theme-colored stroke, and confirm
        // as a solid theme-colored shape, so the two read as secondary and primary actions.
        GradientDrawable cancelButtonStyle = new GradientDrawable();
        cancelButtonStyle.setColor(Color.WHITE);
        cancelButtonStyle.setStroke(DensityUtils.dp(1.0F),getThemeColor());
        cancelButtonStyle.setCornerRadius(DensityUtils.dp(5.0F));
        cancelBtn.setBackground(cancelButtonStyle);

        GradientDrawable confirmStyle = new GradientDrawable();
        confirmStyle.setColor(getThemeColor());
        confirmStyle.setCornerRadius(DensityUtils.dp(5.0F));
        confirmBtn.setBackground(confirmStyle);
    }

    @OnClick(R.id.cancelBtn)
    void onCancelClick(){
        // For a forced update, cancel does not simply close the prompt: it starts UpgradeActivity
        // again with FLAG_ACTIVITY_CLEAR_TASK, using an intent that carries no version data.
        if(versionData.forceUpdate){
           Intent intent = new Intent(this,UpgradeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }else{
            // notifyNewVersion gets this activity as its context, so it has to run before finish.
            versionData.notifyNewVersion(this);
            finish();
        }
    }

    @OnClick(R.id.confirmBtn)
    void onConfirmClick(){
      openMarket();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because initView reads getIntent; without it, the rerun would parse
        // the original launch extras instead of the new ones.
        setIntent(intent);
        initView();
    }
}
