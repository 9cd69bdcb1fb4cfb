/* Synthetic view properties of layout activity_set_more (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.activity_set_more

import android.app.Activity
import android.widget.RelativeLayout
import com.dravanex.welmenix.R
import com.torravel.foreign.other.widget.switchbutton.SwitchButton
import kotlinx.android.synthetic.syntheticView

val Activity.sw_anti_lost: SwitchButton get() = syntheticView(R.id.sw_anti_lost)
val Activity.sw_find_phone: SwitchButton get() = syntheticView(R.id.sw_find_phone)
val Activity.rl_heart_rate: RelativeLayout get() = syntheticView(R.id.rl_heart_rate)
val Activity.rl_reboot: RelativeLayout get() = syntheticView(R.id.rl_reboot)
