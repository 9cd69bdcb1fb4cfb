/*
 * Splash screen driven by SplashPresenter, which calls back through SplashView to show an ad or
 * default image and to supply a link URL. The presenter is started in initViews and onResume and
 * stopped in onPause and onDestroy. Its ad-clicked flag is reset before every start and set only
 * when the link is opened. Setup also starts the wrist services when a wrist is bound, adds a
 * WebView for Arabic, and initialises ServerHelper. Back presses are ignored.
 */
package com.torravel.foreign.main.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torravel.foreign.base.view.activity.BaseActivity;
import app.core.common.splash.presenter.SplashPresenter;
import app.core.common.splash.view.contract.SplashView;
import com.torravel.foreign.base.util.LanguageUtils.LanguageType;
import com.torravel.foreign.base.util.sp.SpHelper;

import butterknife.BindView;

import com.torravel.foreign.base.wrist.WristHelper;
import com.torravel.foreign.other.image.ImageUtils;
import com.torravel.foreign.server.ServerHelper;
import com.torravel.foreign.wrist.service.InterceptService;
import com.torravel.foreign.wrist.service.NotificationCollectorMonitorService;
import com.dravanex.welmenix.R;

public class LauncherActivity extends BaseActivity implements SplashView {
    @BindView(R.id.imageView)
    ImageView imageView;

    SplashPresenter presenter = new SplashPresenter();

    @Override
    protected int getLayoutId() {
        return R.layout.launcher_activity;
    }

    @Override
    protected void applyThemeColor() {
    }

    @Override
    protected void initViews() {
        // Cleared before start so the presenter does not act on a click left over from an earlier
        // run.
        presenter.setAdClicked(false);
        // Both services start only when a wrist is already bound.
        if (WristHelper.hasBoundWrist()) {
            InterceptService.start(this);
            NotificationCollectorMonitorService.enqueueWork(this);
        }
        presenter.attachView(this);
        presenter.start();

        // Reads the code saved by FirstLanguageChooseActivity.setLanguage; with no saved value the
        // empty default matches neither test below, so no WebView is added.
        String language = SpHelper.getInstance().getString("sp_key_language", "",true);
        if(language.equals(LanguageType.ARABIC_TRAD_TYPE.code)||language.equals("ar")) {
            // An empty WebView added first in the root layout
            LinearLayout root_ll = (LinearLayout) findViewById(R.id.root_ll);
            WebView webView = new WebView(this);
            webView.setHorizontalScrollBarEnabled(false);
            root_ll.addView(webView,0);
        }
        ServerHelper.Companion.init(this,false);
    }

    @Override
    public void setLinkUrl(final String url) {
        // Until this callback runs the image has no click listener, so taps before a URL arrives
        // do nothing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new Handler uses the looper of the clicking thread, so the browser start and
                // the flag update run in a later pass of that loop.
                Handler handler = new Handler();
                handler.post(new Runnable(){
                    @Override
                    public void run() {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                        // Marks the ad as opened after the view intent is sent, so the presenter
                        // can tell this exit from a normal one.
                        presenter.setAdClicked(true);
                    }
                });
            }
        });
    }


    @Override
    public void showAdImage(final String url) {
        // The image is loaded on the UI thread whichever thread the presenter calls from, and is
        // skipped if the view field is null.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != imageView) {
                    ImageUtils.displayImage(url, imageView);
                }
            }
        });
    }

    @Override
    public void showDefaultImage(final String url) {
        // Same path as showAdImage; only the presenter's choice of URL differs.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != imageView) {
                    ImageUtils.displayImage(url, imageView);
                }
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finish a second launcher instance started on top of an existing task
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            String action = intent.getAction();
            // Only a launcher MAIN intent is finished here; any other intent that reaches a
            // non-root instance is handled as usual.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                finish();
            }
        }
    }

    /**
     * Left empty so Back cannot leave the splash screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        // stop runs on both pause and destroy, so after a pause it is called again when the
        // activity is destroyed.
        presenter.stop();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        presenter.stop();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Coming back, for example from the browser opened by an ad click, resets the flag and
        // restarts the presenter that onPause stopped.
        presenter.setAdClicked(false);
        presenter.start();
        super.onResume();
    }
}
