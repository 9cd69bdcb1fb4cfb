/* Synthetic view properties of layout terms_activity (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.terms_activity

import android.app.Activity
import android.widget.TextView
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.syntheticView

val Activity.terms_of_user: TextView get() = syntheticView(R.id.terms_of_user)
val Activity.privacy_policy: TextView get() = syntheticView(R.id.privacy_policy)
