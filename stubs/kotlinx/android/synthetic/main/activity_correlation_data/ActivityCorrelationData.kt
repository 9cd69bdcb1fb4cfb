/* Synthetic view properties of layout activity_correlation_data (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.activity_correlation_data

import android.app.Activity
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.syntheticView

val Activity.CorrelationDataRv: RecyclerView get() = syntheticView(R.id.CorrelationDataRv)
val Activity.CorrelationDataTv: TextView get() = syntheticView(R.id.CorrelationDataTv)
val Activity.CorrelationDataRly: RelativeLayout get() = syntheticView(R.id.CorrelationDataRly)
val Activity.noDataRly: RelativeLayout get() = syntheticView(R.id.noDataRly)
