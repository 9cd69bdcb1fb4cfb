package lib.common.core.ui.screen;

import android.content.res.Resources;

/** The screen's size in pixels. */
public class ScreenUtils {

    /**
     * Read once when the class loads; rotating the screen or resizing the window later does not
     * change it.
     */
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
}
