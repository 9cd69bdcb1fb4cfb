package app.core.main.data.cache.feedback;

import com.torravel.foreign.system.model.FeedBackModel;

import java.util.ArrayList;
import java.util.List;

/** The account's earlier feedback as last loaded (the messages screen fills it for the feedback screens). */
public class FeedbackCache {
    /**
     * One list for the whole app: every reader sees what was last put in it.
     */
    public static final List<FeedBackModel> feedbackList = new ArrayList<>();
}
