/* Synthetic view properties of layout activity_water_goal_set (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.activity_water_goal_set

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.syntheticView

val Activity.waterGoalValueEt: EditText get() = syntheticView(R.id.waterGoalValueEt)
val Activity.recommendWaterGoalTv: TextView get() = syntheticView(R.id.recommendWaterGoalTv)
val Activity.waterSureBtn: Button get() = syntheticView(R.id.waterSureBtn)
