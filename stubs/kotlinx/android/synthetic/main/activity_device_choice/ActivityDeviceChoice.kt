/* Synthetic view properties of layout activity_device_choice (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.activity_device_choice

import android.app.Activity
import android.widget.RelativeLayout
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.syntheticView

val Activity.device_body_fat_rl: RelativeLayout get() = syntheticView(R.id.device_body_fat_rl)
val Activity.device_bathroom_fat_rl: RelativeLayout get() = syntheticView(R.id.device_bathroom_fat_rl)
