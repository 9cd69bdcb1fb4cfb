package app.core.main.user.view.contract;

import com.torravel.foreign.user.model.MessageModel;

import java.util.List;

/** The system messages screen as MessagePresenter answers it. */
public interface SystemMessageView {
    /** The messages changed on the cloud: the list loads again. */
    void reload();

    /**
     * Called with each loaded list, before the refresh passes it to the adapter.
     */
    void showMessages(List<MessageModel> messageModels);
}
