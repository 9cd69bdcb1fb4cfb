/* Synthetic view properties of layout activity_heart_rate_test (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.activity_heart_rate_test

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.syntheticView

val Activity.auto_choose_rl: RelativeLayout get() = syntheticView(R.id.auto_choose_rl)
val Activity.manual_choose_rl: RelativeLayout get() = syntheticView(R.id.manual_choose_rl)
val Activity.auto_choose_iv: ImageView get() = syntheticView(R.id.auto_choose_iv)
val Activity.manual_choose_iv: ImageView get() = syntheticView(R.id.manual_choose_iv)
