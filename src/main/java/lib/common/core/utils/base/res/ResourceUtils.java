package lib.common.core.utils.base.res;

import android.content.Context;

/** Reads the app's resources. */
public class ResourceUtils {

    /**
     * Throws Resources.NotFoundException when resId names no string resource.
     */
    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }
}
