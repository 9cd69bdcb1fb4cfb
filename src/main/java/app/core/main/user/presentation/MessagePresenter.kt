package app.core.main.user.presentation

import app.core.list.refresh.ListRefreshHelper
import app.core.main.user.view.contract.SystemMessageView
import com.google.gson.JsonObject
import com.torravel.foreign.user.model.AccountStore
import com.torravel.foreign.user.model.MessageModel
import com.torravel.foreign.user.model.UserManager
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The signed-in user's messages on the cloud (system messages, requests, feedback replies): the
 * list (the refresh's loader), reading and deleting them.
 */
class MessagePresenter : ListRefreshHelper.DataLoader<@JvmSuppressWildcards List<MessageModel>> {
    private var view: SystemMessageView? = null

    fun setView(view: SystemMessageView) {
        this.view = view
    }

    private fun user() = UserManager.INSTANCE.getLoginId()

    /**
     * No type is sent, so every kind is listed; the view gets the rows before the refresh does.
     */
    override fun loadData(): Observable<List<MessageModel>> =
        AccountStore().call("messages", "list", mapOf("user_id" to user())).map { answer ->
            answer.getAsJsonArray("messages").map { toMessage(it.asJsonObject) }
        }.doOnNext { view?.showMessages(it) }

    /** Marks the messages read (null: all of them). */
    fun readAll(ids: List<Long>?) = change("read", ids)

    fun deleteAll(messages: List<MessageModel>) = change("delete", messages.map { it.msgId })

    fun deleteMessage(id: Long) = change("delete", listOf(id))

    /**
     * The list is asked again after success and after failure alike, so it shows what the cloud
     * kept.
     */
    private fun change(verb: String, ids: List<Long>?) {
        AccountStore().call("messages", verb, mapOf("user_id" to user(), "message_ids" to ids))
            .subscribe({ view?.reload() }, { view?.reload() })
    }

    companion object {
        /** A message as the cloud keeps it. */
        @JvmStatic
        fun toMessage(json: JsonObject): MessageModel = MessageModel().apply {
            // message_id must be present: a message without it throws, failing the whole list.
            msgId = json.get("message_id").asLong
            host = json.get("host")?.asString ?: ""
            path = json.get("path")?.asString ?: ""
            content = json.get("content")?.asString
            // A missing read_flag counts as unread (0).
            readFlag = json.get("read_flag")?.asInt ?: 0
            status = 1
            // type mirrors the read flag: 0 unread, 1 read.
            type = if (readFlag == 0) 0 else 1
            sendAt = json.get("created_at")?.asLong ?: 0L
            // created_at is read as epoch milliseconds and shown in the device's time zone, with
            // Latin digits (Locale.US).
            time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(sendAt))
        }
    }
}
