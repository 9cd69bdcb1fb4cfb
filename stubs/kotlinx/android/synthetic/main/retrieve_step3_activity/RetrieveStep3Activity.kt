/* Synthetic view properties of layout retrieve_step3_activity (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.retrieve_step3_activity

import android.app.Activity
import android.widget.Button
import com.torravel.foreign.system.view.widget.RulerView
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.syntheticView

val Activity.ruler_view: RulerView get() = syntheticView(R.id.ruler_view)
val Activity.retrieve_step3_btn: Button get() = syntheticView(R.id.retrieve_step3_btn)
