package core.common.base.feedback.view.contract;

import com.torravel.foreign.system.model.FeedBackModel;

import java.util.ArrayList;
import java.util.List;

/** A feedback screen: told when its feedback was sent, or given the user's past feedback. */
public interface FeedBackView {
    /** The user's feedback as last loaded: the feedback page (H5 UserModule) reads its entry from it. */
    List<FeedBackModel> CUR_FEEDBACK_DATAS = new ArrayList<>();

    void onSendSuccess();

    /**
     * Each default hands on to the next (showFeedBackList, then showFeedBacks, then
     * onFeedBackLoaded), so a screen overrides whichever one it needs.
     */
    default void showFeedBackList(List<FeedBackModel> list) {
        showFeedBacks(list);
    }

    default void showFeedBacks(List<FeedBackModel> list) {
        onFeedBackLoaded(list);
    }

    default void onFeedBackLoaded(List<FeedBackModel> list) {
    }
}
