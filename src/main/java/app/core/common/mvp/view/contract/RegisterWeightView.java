package app.core.common.mvp.view.contract;

import com.torravel.foreign.user.model.UserModel;

/** The weight step of a user joining a Wi-Fi scale, as RegisterWeightPresenter answers it. */
public interface RegisterWeightView {
    /**
     * Called with the saved user, before any scale row is written.
     */
    void showUserInfo(UserModel user);

    /** The user is on the scale: the main screen follows. */
    void navigateToMain();
}
