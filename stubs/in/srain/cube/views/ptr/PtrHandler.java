/*
 * Stand-in for liaohuqiu's Ultra Pull-To-Refresh (in.srain.cube:ultra-ptr, not served): what a
 * screen's pull-to-refresh asks before and when a pull starts a refresh.
 */
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler {
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrFrameLayout frame);
}
