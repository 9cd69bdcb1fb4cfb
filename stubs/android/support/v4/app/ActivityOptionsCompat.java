/*
 * Stand-in for android.support.v4.app.ActivityOptionsCompat (support-v4, pre-AndroidX): the type
 * ARouter's Postcard carries for transition options, read through toBundle().
 */
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {
    private final Bundle bundle;

    public ActivityOptionsCompat(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle toBundle() {
        return bundle;
    }
}
