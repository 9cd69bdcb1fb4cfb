package scaleapp.core.module.login.listener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What a Google sign-in answers (GoogleLoginHelper through GoogleLoginCallbacks): the account's id
 * and e-mail, a cancel, or an error to show. The status, failure and warning notes are optional.
 */
public interface GoogleLoginListener {
    void onSuccess(@NonNull String openId, @NonNull String email);

    void onCancel();

    /**
     * errorMessage may be null, so implementers need their own text for that case.
     */
    void onError(@Nullable String errorMessage);

    /**
     * These defaults do nothing, so implementers need only success, cancel and error.
     */
    default void onStatusMessage(@Nullable String message) {
    }

    default void onFailure(@Nullable String message) {
    }

    default void onWarning(@Nullable String message) {
    }
}
