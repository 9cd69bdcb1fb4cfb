package app.core.common.user.view.contract;

/** The forgotten-password screen as ForgetPwdPresenter answers it. */
public interface ForgetPwdView {
    /** The code could not be sent: the code button may be pressed again. */
    void onCountdownFinished();

    void showCodeError();

    /** The code is right: the account it belongs to. */
    void showCodeSuccess(String userId);

    /**
     * ForgetPwdPresenter calls this only after the code was sent.
     */
    void hideLoading();
}
