package app.core.main.data.api

import com.google.gson.JsonObject
import com.torravel.foreign.user.model.AccountStore
import io.reactivex.Observable

/** The account's earlier feedback and the replies to it, on the cloud (after the given time; null: all). */
class FeedbackApi {
    /**
     * A null timestamp is sent as it is, asking for all feedback.
     */
    fun getPreviousFeedbacks(lastTimestamp: String?): Observable<JsonObject> =
        AccountStore().call("feedbacks", "list_previous", mapOf("last_timestamp" to lastTimestamp))
}
