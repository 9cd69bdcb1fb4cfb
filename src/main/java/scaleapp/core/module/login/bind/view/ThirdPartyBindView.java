package scaleapp.core.module.login.bind.view;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * A screen offering third-party login (ThirdPartyLoginPresenter answers it): whether the
 * third-party account is linked to one of ours, and the steps after a link or login.
 */
public interface ThirdPartyBindView {
    @NonNull
    Context getViewContext();

    void onThirdPartyLogin(@NonNull String msg, @NonNull String thirdType, @NonNull String openId, boolean isBind, boolean accountPresent);

    void onBindAccount(@NonNull String thirdParty, @NonNull String openId, @NonNull String email, @NonNull String password);

    void onAccountRegistered(@NonNull String thirdParty, @NonNull String openId, @NonNull String email);

    void onBindFinished();

    /** The login went through: the session is stored. */
    void navigateAfterLogin();
}
