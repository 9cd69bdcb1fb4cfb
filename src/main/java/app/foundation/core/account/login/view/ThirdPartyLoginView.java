package app.foundation.core.account.login.view;

import android.content.Context;

import androidx.annotation.NonNull;

/** The sign-up screen's third-party login as ThirdPartyLoginPresenter answers it. */
public interface ThirdPartyLoginView {
    /**
     * This is never null.
     */
    @NonNull
    Context getViewContext();

    /** The cloud's answer: linked (no check needed) or to be merged with an account (needVerifyCode: its e-mail has one). */
    void onAccountCheckResult(@NonNull String account, @NonNull String thirdPartyType, @NonNull String thirdPartyId, boolean noNeedVerified, boolean needVerifyCode);

    void onBindAccount(@NonNull String thirdPartyType, @NonNull String openID, @NonNull String openAccount, @NonNull String token);

    /**
     * The account is to be merged with the given third-party login, which has no token here.
     */
    void onMergeAccount(@NonNull String thirdPartyType, @NonNull String openID, @NonNull String openAccount);

    /**
     * The user cancelled the third-party login before it finished.
     */
    void onThirdPartyLoginCancel();

    /** The login went through: the session is stored. */
    void navigateAfterLogin();
}
