package app.common.ui.dsl

import android.graphics.Color
import android.widget.TextView

/** A settings row's label: dark, 16sp. */
fun TextView.labelTextStyle() {
    // textSize takes sp here, so it follows the user's font size.
    textSize = 16f
    setTextColor(Color.rgb(0x33, 0x33, 0x33))
}

/** A description under the settings: grey, 13sp. */
fun TextView.descriptionTextStyle() {
    textSize = 13f
    setTextColor(Color.rgb(0x99, 0x99, 0x99))
}
