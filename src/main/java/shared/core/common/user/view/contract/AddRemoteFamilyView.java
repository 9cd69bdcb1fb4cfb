package shared.core.common.user.view.contract;

/** The add-remote-family screen (AddRemoteFamilyPresenter answers it through the screen itself). */
public interface AddRemoteFamilyView {
}
