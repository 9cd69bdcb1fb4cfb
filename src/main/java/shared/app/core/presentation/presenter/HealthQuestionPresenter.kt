/*
 * Loads the two string-array resources for the health-question steps; each call reads the
 * context's current resources into a new list in the array's order.
 */
package shared.app.core.presentation.presenter

import android.content.Context
import com.dravanex.welmenix.R

/** The health questions of the profile steps: the body shapes (first step) and the goals (second). */
class HealthQuestionPresenter {
    fun bodyShapes(context: Context): List<String> = context.resources.getStringArray(R.array.tf_body_shapes).toList()

    fun goals(context: Context): List<String> = context.resources.getStringArray(R.array.tf_goals).toList()
}
