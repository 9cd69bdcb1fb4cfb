package scaleapp.core.module.login.view.contract;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

/** The login screen as LoginPresenter answers it. */
public interface LoginView {
    /**
     * The presenter reads this for toasts and string resources without a null check. onLoginFailed
     * may receive an empty message.
     */
    @NonNull
    Context getViewContext();

    /** The e-mail login went through: the session is stored. */
    void onLoginSuccess();

    /** The login was refused or could not be sent (the reason is shown already). */
    void onLoginFailed(String msg);

    /** The login after an upgrade went through. */
    void navigateAfterLogin();

    /** A screen the login asks to open. */
    void onOpenIntent(@NonNull Intent intent);
}
