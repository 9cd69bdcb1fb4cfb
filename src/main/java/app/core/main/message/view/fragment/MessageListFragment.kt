package app.core.main.message.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.main.user.presentation.MessagePresenter
import com.torravel.foreign.user.model.AccountStore
import com.torravel.foreign.user.model.MessageModel
import com.torravel.foreign.user.model.UserManager
import io.reactivex.disposables.Disposable

/** One kind of the inbox's messages ([type]: "notification" or "system"), newest first, as the cloud keeps them. */
abstract class MessageListFragment(private val type: String) : Fragment() {
    /**
     * Replaced whole on each load; empty at first, so the rows and hasUnread show nothing before
     * the answer.
     */
    private var messages: List<MessageModel> = emptyList()
    private var loading: Disposable? = null
    private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setPadding(48, 32, 48, 32) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val message = messages[position]
            (holder.itemView as TextView).apply {
                text = message.content
                // An unread message (read flag 0) is at full strength; a read one is dimmed to
                // 60%.
                alpha = if (message.readFlag == 0) 1f else 0.6f
                // Only a jumpable message reacts to a tap.
                setOnClickListener { if (message.isJumpable) message.jump(context) }
            }
        }

        override fun getItemCount() = messages.size
    }

    /** Some loaded message is not read yet. */
    fun hasUnread(): Boolean = messages.any { it.readFlag == 0 }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            id = android.R.id.list
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = this@MessageListFragment.adapter
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Loads once per view; the error handler is empty, so a failed load leaves the rows as
        // they were.
        loading = AccountStore().call("messages", "list", mapOf("user_id" to UserManager.INSTANCE.getLoginId(), "type" to type))
            .subscribe({ answer ->
                messages = answer.getAsJsonArray("messages").map { MessagePresenter.toMessage(it.asJsonObject) }
                // The whole list is redrawn, since the new list replaces the old one entirely.
                adapter.notifyDataSetChanged()
            }, {})
    }

    override fun onDestroyView() {
        // Ends a load still running, so no answer reaches the destroyed view.
        loading?.dispose()
        super.onDestroyView()
    }
}
