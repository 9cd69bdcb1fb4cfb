package core.common.base.feedback.presenter.impl;

import com.torravel.foreign.base.BaseSubscriber;
import com.torravel.foreign.system.model.FeedBackModel;

import core.common.base.feedback.view.contract.FeedBackView;
import core.common.base.store.repository.FeedBackRepository;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the feedback screens' feedback to the cloud and loads the user's past feedback. A
 * feedback carries its text, its pictures (their addresses, comma-separated), its type, and who
 * sent it: the signed-in user's id, or the e-mail address a user who is not signed in gives.
 */
public class FeedBackPresenter {
    private final FeedBackRepository repository = new FeedBackRepository();
    private FeedBackView view;

    public void setView(FeedBackView view) {
        this.view = view;
    }

    public void attachView(FeedBackView view) {
        setView(view);
    }

    private void send(Map<String, Object> params) {
        // Only onNext is handled here, so the view hears only of a success.
        repository.createFeedBack(params).subscribe(new BaseSubscriber<JsonObject>() {
            @Override
            public void onNext(JsonObject result) {
                if (view != null) {
                    view.onSendSuccess();
                }
            }
        });
    }

    /**
     * The keys are the cloud's field names. images is the comma-separated list of addresses.
     */
    private Map<String, Object> feedback(String content, String images, int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("content", content);
        params.put("images", images);
        params.put("feedback_type", type);
        return params;
    }

    /** A signed-in user's feedback. */
    public void sendFeedBack(long userId, String content, String images, int type, String contact) {
        Map<String, Object> params = feedback(content, images, type);
        // The signed-in sender is named by user_id; no email is sent.
        params.put("user_id", userId);
        params.put("contact", contact);
        send(params);
    }

    /** Feedback of a user who is not signed in: the reply goes to the given e-mail address. */
    public void sendFeedBack(String email, String content, String images, int type, String contact) {
        Map<String, Object> params = feedback(content, images, type);
        // A sender who is not signed in is named by email instead of user_id.
        params.put("email", email);
        params.put("contact", contact);
        send(params);
    }

    /** Feedback that may carry the app's logs (allow_upload_log_flag, as OV's pages send it). */
    public void sendFeedBack(String content, String images, int checkCode, boolean uploadLog, String email) {
        // checkCode goes out as feedback_type; no user_id or contact is sent.
        Map<String, Object> params = feedback(content, images, checkCode);
        // Sent as 1 or 0, not as a boolean.
        params.put("allow_upload_log_flag", uploadLog ? 1 : 0);
        params.put("email", email);
        send(params);
    }

    /** The user's past feedback (the filter's fields narrow it; null: all of it). */
    public void loadFeedBackList(Map<String, Object> filter) {
        // A null filter sends an empty object, which asks for all of the feedback.
        repository.listFeedBacks(filter == null ? new HashMap<>() : filter).subscribe(new BaseSubscriber<List<FeedBackModel>>() {
            @Override
            public void onNext(List<FeedBackModel> list) {
                // The shared list is replaced only after a successful load, so it keeps the last
                // good result. An empty result empties it.
                FeedBackView.CUR_FEEDBACK_DATAS.clear();
                FeedBackView.CUR_FEEDBACK_DATAS.addAll(list);
                if (view != null) {
                    view.showFeedBackList(list);
                }
            }
        });
    }
}
