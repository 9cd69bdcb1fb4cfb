/*
 * Stand-in for android.support.v4.app.Fragment (support-v4, pre-AndroidX): ARouter checks a routed
 * fragment against it and hands it its arguments. The app's fragments are AndroidX ones.
 */
package android.support.v4.app;

import android.os.Bundle;

public class Fragment extends androidx.fragment.app.Fragment {
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }
}
