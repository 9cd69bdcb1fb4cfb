package app.main.module.measure.assign.adapter

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torravel.foreign.user.model.UserModel
import org.jetbrains.anko.dip

/** The users to give measurements to, a row each; a tap chooses that one user (in [themeColor]). */
class UnKnownAssignAdapter(private val context: Context, private val users: List<UserModel>, private val themeColor: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row = TextView(context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        row.setPadding(context.dip(15), context.dip(14), context.dip(15), context.dip(14))
        return object : RecyclerView.ViewHolder(row) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val user = users[position]
        val row = holder.itemView as TextView
        // The row shows the nickname, else the account name, else the server id, e.g. "1024".
        row.text = user.nickName ?: user.accountName ?: user.serverId.toString()
        row.setTextColor(if (user.selected) themeColor else Color.DKGRAY)
        row.setOnClickListener {
            // Only one user can be chosen. Every user is cleared before the tapped one is set, and
            // the whole list is redrawn so the old row loses its colour.
            users.forEach { it.selected = false }
            user.selected = true
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = users.size
}
