package app.base.core.health.ui.fragment

import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.oversea.constant.H5Const
import com.torravel.foreign.base.H5TabFragment
import com.torravel.foreign.base.util.ThemeUtils
import com.torravel.foreign.user.model.UserManager
import com.torravel.foreign.user.model.UserModel
import com.torravel.foreign.user.view.activity.BabyDetailActivity
import com.torravel.foreign.user.view.adapter.MineAdapter

/**
 * A tab of TF's main screen (the user tab): the Mine list (settings, add user, questions, feedback,
 * then the account's users; a tap makes a user the current one or opens a baby's page, a swipe
 * deletes it) above the
 * health home page.
 */
class HealthFragment : H5TabFragment() {
    override val pageUrl: String get() = H5Const.HEALTH

    private lateinit var mineAdapter: MineAdapter

    override fun onCreateHeader(root: ViewGroup) {
        val context = root.context
        // The adapter and its listener are made anew each time the header is built.
        mineAdapter = MineAdapter(context, ThemeUtils.getThemeColor(context)).setListener(object : MineAdapter.MineItemListener {
            override fun onUserClick(user: UserModel) {
                if (user.categoryType == 1) { // a baby: its own page
                    startActivity(BabyDetailActivity.newIntent(context, user))
                    return
                }
                // The current user is set before the broadcast, so receivers of action_change_user
                // already see the new user.
                UserManager.INSTANCE.setCurrentUser(user)
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("action_change_user"))
                // Redraws the list so the current-user mark moves to the tapped user.
                refreshUsers()
            }

            override fun onUserDelete(user: UserModel) {
                // The list is redrawn right after, so the deleted user drops out at once.
                UserManager.INSTANCE.deleteUser(user.serverId)
                refreshUsers()
            }
        })
        root.addView(RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mineAdapter
        }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onResume() {
        super.onResume()
        // Changes made on other screens show when the tab comes back.
        refreshUsers()
    }

    /**
     * This reads mineAdapter, which is lateinit, so it must not run before onCreateHeader has set
     * it.
     */
    private fun refreshUsers() {
        mineAdapter.setUserList(UserManager.INSTANCE.getUserList()).setCurrentUser(UserManager.INSTANCE.getCurrentUser())
    }
}
