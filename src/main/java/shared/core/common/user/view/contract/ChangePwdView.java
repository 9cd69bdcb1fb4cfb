package shared.core.common.user.view.contract;

/** The new-password screen (after a mailed code) as ChangePwdPresenter answers it. */
public interface ChangePwdView {
    void onIdLoaded(String result);

    void onSendSuccess();

    /**
     * ChangePwdPresenter also calls this when the password reset request fails.
     */
    void onSendFailed();

    /** The password is changed. */
    void onResetSuccess();
}
