/* Synthetic view properties of layout weight_change_prompt_activity (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.weight_change_prompt_activity

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.syntheticView

val Activity.promptIv: ImageView get() = syntheticView(R.id.promptIv)
val Activity.promptTv: TextView get() = syntheticView(R.id.promptTv)
val Activity.toMeasure: Button get() = syntheticView(R.id.toMeasure)
