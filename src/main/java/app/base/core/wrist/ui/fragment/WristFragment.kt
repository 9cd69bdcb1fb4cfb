package app.base.core.wrist.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.dravanex.welmenix.R
import com.torravel.foreign.base.TabFragment
import com.torravel.foreign.base.device.DeviceStore

/**
 * TF's wristband tab: the bound band's name and whether it is connected, kept up to date by the
 * link broadcasts ("broadcast_refresh", key_is_connect) the main screen sends.
 */
class WristFragment : TabFragment() {

    lateinit var stateTv: TextView
    /**
     * False until the first broadcast arrives.
     */
    private var connected = false

    private val refreshReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A missing extra reads as not connected.
            connected = intent.getBooleanExtra("key_is_connect", false)
            showState()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        stateTv = TextView(inflater.context).apply { gravity = Gravity.CENTER }
        // Registered with each new view and undone in onDestroyView, so receivers never pile up.
        LocalBroadcastManager.getInstance(inflater.context).registerReceiver(refreshReceiver, IntentFilter("broadcast_refresh"))
        return stateTv
    }

    override fun onResume() {
        super.onResume()
        // connected changes only by broadcast, so a resume shows the last broadcast's state again.
        showState()
    }

    override fun onDestroyView() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        super.onDestroyView()
    }

    private fun showState() {
        val device = DeviceStore.instance.getCurWristDevice()
        stateTv.text = when {
            // With no bound band, only the tab's name is shown.
            device == null -> getString(R.string.TabBar_wristband)
            connected -> device.bleName + "\n" + getString(R.string.wrist_connected)
            else -> device.bleName + "\n" + getString(R.string.connect)
        }
    }
}
