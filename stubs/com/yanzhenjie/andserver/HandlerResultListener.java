// Stand-in: the handler-result hook of the AndServer build the app was made with; the
// published AndServer 2.1.12 has none. A listener gets each handled request, its response and the
// handler's view, e.g. to log the API calls (OV server/HandlerResultListenerImpl).
package com.yanzhenjie.andserver;

import com.yanzhenjie.andserver.framework.view.View;
import com.yanzhenjie.andserver.http.HttpRequest;
import com.yanzhenjie.andserver.http.HttpResponse;

public interface HandlerResultListener {
    void onHandle(HttpRequest request, HttpResponse response, View view);
}
