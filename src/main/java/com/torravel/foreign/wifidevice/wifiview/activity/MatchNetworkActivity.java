package com.torravel.foreign.wifidevice.wifiview.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torravel.foreign.base.view.activity.BaseActivity;
import com.torravel.foreign.titlebar.TitleBar;
import com.dravanex.welmenix.R;

import com.torravel.foreign.base.util.DrawableUtils;

/**
 * 类描述：匹配网络页面
 */

public class MatchNetworkActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fields are filled by MatchNetworkActivity_ViewBinding from the layout returned by
     * getLayoutId.
     */
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.native_checkout_bluetooch)
    TextView mNativeCheckoutBluetooch;
    @BindView(R.id.native_wifi_electronic_guide_frist)
    ImageView mNativeWifiElectronicGuideFrist;
    @BindView(R.id.native_wifi_electronic_guide_second)
    ImageView mNativeWifiElectronicGuideSecond;
    @BindView(R.id.native_wifi_electronic_guide_third)
    ImageView mNativeWifiElectronicGuideThird;
    @BindView(R.id.native_wifi_electronic_guide_fourth)
    ImageView mNativeWifiElectronicGuideFourth;
    @BindView(R.id.match_network_btn)
    Button mMatchNetworkBtn;
    /**
     * Holds the activity itself.
     */
    private Context context;
    /**
     * Network name and password received from the previous screen; both are only passed on to
     * PairNetWifiActivity.
     */
    private String wifiName;
    private String password;


    @Override
    protected int getLayoutId() {
        return R.layout.native_match_network_activity;
    }

    @Override
    protected void initData() {
        // readIntentExtras runs before setupOwnViews, so the values exist before the button can
        // forward them.
        context = this;
        readIntentExtras();
        setupOwnViews();
    }


    /**
     * 读取Intent参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        // If an extra is absent, getStringExtra returns null, and that null is forwarded unchanged
        // on the button click.
        if (intent != null) {
            wifiName = intent.getStringExtra("wifiName");
            password = intent.getStringExtra("password");
        }
    }

    private void setupOwnViews() {
        getTitleBar().getBottomLineView().setVisibility(View.VISIBLE);
        // Back on the title bar explicitly opens NativeWifiSacleActivity and then finishes this
        // screen, instead of just returning to whatever screen launched it.
        getTitleBar().setBackAction(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(MatchNetworkActivity.this, NativeWifiSacleActivity.class);
                startActivity(intent);
                finish();
            }
        });
        setupLinkText();
        mMatchNetworkBtn.setOnClickListener(this);
        // The guide images are set in code so the theme-colour filter applied below tints all
        // four.
        mNativeWifiElectronicGuideFrist.setImageResource(R.drawable.native_wifi_electronic_guide_frist);
        mNativeWifiElectronicGuideSecond.setImageResource(R.drawable.native_wifi_electronic_guide_second);
        mNativeWifiElectronicGuideThird.setImageResource(R.drawable.native_wifi_electronic_guide_third);
        mNativeWifiElectronicGuideFourth.setImageResource(R.drawable.native_wifi_electronic_guide_fourth);

        /** 设置着色器,改变图片的颜色 */
        mNativeWifiElectronicGuideFrist.setColorFilter(getThemeColor());
        mNativeWifiElectronicGuideSecond.setColorFilter(getThemeColor());
        mNativeWifiElectronicGuideThird.setColorFilter(getThemeColor());
        mNativeWifiElectronicGuideFourth.setColorFilter(getThemeColor());
        /** 设置按钮背景 */
        mMatchNetworkBtn.setBackground(DrawableUtils.createBackground(getThemeColor(), 80));
    }

    private void setupLinkText() {
        // Setting a LinkMovementMethod makes clickable spans in the text react to taps; the
        // transparent highlight stops a pressed span from showing a coloured background.
        mNativeCheckoutBluetooch.setHighlightColor(Color.TRANSPARENT); // 让span部分背景透明
        mNativeCheckoutBluetooch.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void onClick(View v) {
        // Only the match-network button is registered with this listener; any other id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.match_network_btn:
                Intent intent = new Intent(this, PairNetWifiActivity.class);
                intent.putExtra("wifiName", wifiName);
                intent.putExtra("password", password);
                // This activity is not finished here, so going back from the pairing screen
                // returns to this guide.
                startActivity(intent);
                break;


        }
    }
}
