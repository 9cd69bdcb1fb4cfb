/*
 * Stand-in for the kotlin-android-extensions compiler plugin's synthetic view properties
 * (kotlinx.android.synthetic.main.<layout>.*), which Kotlin 2 no longer generates. Each layout the
 * code imports has a file in main/<layout>/ with one extension property per view id the code
 * reads, typed as the code uses it and looked up with findViewById underneath, as the plugin did:
 * on an Activity (its content view), a View (a view holding the layout), or a Fragment (its view).
 */
package kotlinx.android.synthetic

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment

@Suppress("UNCHECKED_CAST")
fun <T : View> Activity.syntheticView(id: Int): T = findViewById<View>(id) as T

@Suppress("UNCHECKED_CAST")
fun <T : View> View.syntheticView(id: Int): T = findViewById<View>(id) as T

/**
 * Throws without a view; the plugin returned null.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> Fragment.syntheticView(id: Int): T = requireView().findViewById<View>(id) as T
