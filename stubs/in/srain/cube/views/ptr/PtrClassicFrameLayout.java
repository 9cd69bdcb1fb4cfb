/*
 * Stand-in for Ultra Pull-To-Refresh's PtrClassicFrameLayout (not served): PtrFrameLayout with
 * the library's classic header, which this stand-in does not draw.
 */
package in.srain.cube.views.ptr;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    public PtrClassicFrameLayout(Context context) {
        super(context);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
