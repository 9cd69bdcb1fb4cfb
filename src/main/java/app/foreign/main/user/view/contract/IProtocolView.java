package app.foreign.main.user.view.contract;

/** The registration agreement screen (ProtocolPresenter shows the text in it). */
public interface IProtocolView {
}
