package lib.foundation.core.user.view.contract;

import com.torravel.foreign.user.model.UserModel;

/** The profile screen as UserEditPresenter answers it. */
public interface UserEditView {
    /** The user to edit (a copy; a new member has userType -1 until it is saved). */
    void onUserLoaded(UserModel userModel);

    /** The user is saved. */
    void onDataRefreshed();
}
