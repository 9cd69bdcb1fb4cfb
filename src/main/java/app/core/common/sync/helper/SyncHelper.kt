package app.core.common.sync.helper

import android.content.Context
import com.dravanex.oversea.util.SyncUtils

/** Brings a user's measurements from the cloud (the sync's pull for that user). */
object SyncHelper {
    /**
     * The context is not used; only the server id, as text, reaches the pull.
     */
    @JvmStatic
    fun syncUserData(context: Context, serverId: Long) = SyncUtils.pullOriginMeasureData(null, serverId.toString())
}
