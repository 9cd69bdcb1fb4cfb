package app.core.main.message.domain

import com.torravel.foreign.user.model.AccountStore
import com.torravel.foreign.user.model.UserManager
import io.reactivex.Observable

/** The inbox's two kinds of message on the cloud (system messages and notifications): reading them. */
class MessageCase {
    /**
     * Both kinds use one call, told apart by type; null ids mean all messages of that kind.
     */
    private fun read(type: String, ids: List<Long>?): Observable<Any> =
        AccountStore().call("messages", "read", mapOf("user_id" to UserManager.INSTANCE.getLoginId(), "type" to type, "message_ids" to ids)).map { it }

    /** Marks the system messages read (null: all of them). */
    fun markSystemMessagesRead(ids: List<Long>?): Observable<Any> = read("system", ids)

    /**
     * Never by id: all notifications are marked.
     */
    fun markNotificationsRead(): Observable<Any> = read("notification", null)
}
