package lib.ui.base.list.user.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.welmenix.R
import com.torravel.foreign.base.util.DrawableUtils
import com.torravel.foreign.domain.user.bean.ScaleUsersBean

/** The users a scale keeps, one row each: the user's name and an unbind button in the theme colour. */
class ScaleUserAdapter(private val context: Context, private val themeColor: Int) :
    RecyclerView.Adapter<ScaleUserAdapter.Holder>() {

    interface OnUnbindListener {
        fun onUnbind(userId: String)
    }

    private val items = ArrayList<ScaleUsersBean>()
    /**
     * Null until set: until then, unbind taps do nothing.
     */
    private var listener: OnUnbindListener? = null

    /**
     * Copies into the adapter's own list, so later changes to the caller's list show only after
     * setData runs again.
     */
    fun setData(list: List<ScaleUsersBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    fun setOnUnbindListener(listener: OnUnbindListener) {
        this.listener = listener
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val nameTv: TextView = view.findViewById(R.id.scaleUserNameTv)
        val unbindBtn: Button = view.findViewById(R.id.scaleUserUnbindBtn)
    }

    /**
     * Inflated with the adapter's context, so rows take that context's theme.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_scale_user, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.nameTv.text = item.name
        holder.unbindBtn.background = DrawableUtils.createSolid(themeColor)
        holder.unbindBtn.setTextColor(Color.WHITE)
        // Captures the item bound now, so a recycled row reports the user it currently shows.
        holder.unbindBtn.setOnClickListener { listener?.onUnbind(item.userId) }
    }
}
