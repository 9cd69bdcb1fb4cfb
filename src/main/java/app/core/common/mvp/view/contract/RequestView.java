package app.core.common.mvp.view.contract;

/** A pushed request's dialog screen (RequestPresenter answers it through the screen itself). */
public interface RequestView {
}
