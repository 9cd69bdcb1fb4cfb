package app.core.common.splash.view.contract;

import android.content.Context;
import android.content.Intent;

/** The splash screen as its presenter drives it: the picture, its link, and the way on. */
public interface SplashView {
    void setLinkUrl(String url);

    void showAdImage(String url);

    void showDefaultImage(String url);

    /**
     * Gives the package name for the default picture's URI and the context for the next screen's
     * intent.
     */
    Context getContext();

    void startActivity(Intent intent);

    void finish();
}
