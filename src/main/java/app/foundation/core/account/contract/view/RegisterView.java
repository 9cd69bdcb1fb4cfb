package app.foundation.core.account.contract.view;

import android.content.Context;

import androidx.annotation.NonNull;

/** A sign-up screen as RegisterPresenter answers it (the screen itself is the context). */
public interface RegisterView {
    @NonNull
    default Context getViewContext() {
        // Only an implementing class that is itself a Context may rely on this default. Any other
        // class throws ClassCastException here.
        return (Context) this;
    }
}
