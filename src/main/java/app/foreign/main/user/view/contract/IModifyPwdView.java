package app.foreign.main.user.view.contract;

/** The change-password screen of a signed-in account (ModifyPwdPresenter answers it through the screen itself). */
public interface IModifyPwdView {
}
