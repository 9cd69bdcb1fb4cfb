/* Synthetic view properties of layout activity_sync_guide (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.activity_sync_guide

import android.app.Activity
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.syntheticView

val Activity.recyclerView: RecyclerView get() = syntheticView(R.id.recyclerView)
val Activity.guideBtn: Button get() = syntheticView(R.id.guideBtn)
