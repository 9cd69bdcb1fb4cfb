/* Synthetic view properties of layout activity_cup_type_select (see kotlinx/android/synthetic/Synthetic.kt). */
package kotlinx.android.synthetic.main.activity_cup_type_select

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.dravanex.welmenix.R
import kotlinx.android.synthetic.syntheticView

val Activity.smallCupSetLl: LinearLayout get() = syntheticView(R.id.smallCupSetLl)
val Activity.smallCupValueEt: EditText get() = syntheticView(R.id.smallCupValueEt)
val Activity.middleCupSetLl: LinearLayout get() = syntheticView(R.id.middleCupSetLl)
val Activity.middleCupValueEt: EditText get() = syntheticView(R.id.middleCupValueEt)
val Activity.bigCupSetLl: LinearLayout get() = syntheticView(R.id.bigCupSetLl)
val Activity.bigCupValueEt: EditText get() = syntheticView(R.id.bigCupValueEt)
val Activity.cupTypeSureBtn: Button get() = syntheticView(R.id.cupTypeSureBtn)
