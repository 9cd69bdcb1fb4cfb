/*
 * Adds two provider route entries to the map it is given. Each is keyed by a path and built by
 * RouteMeta.build from an implementation class, a path, a group name, null parameter types and the
 * ints -1 and Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yolanda.jsbridgelib.module.bloodpressure.JsBloodPressureCtrlProviderImpl;
import com.yolanda.jsbridgelib.module.bloodpressure.JsScanBloodPressureProviderImpl;

import java.util.Map;

public class ARouter$$Group$$bloodPressure implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps its capital letters, but the path and group stored inside the RouteMeta are
    // all lower case.
    atlas.put("/bloodPressure/provider/bloodPressureCtrl", RouteMeta.build(RouteType.PROVIDER, JsBloodPressureCtrlProviderImpl.class, "/bloodpressure/provider/bloodpressurectrl", "bloodpressure", null, -1, -2147483648));
    atlas.put("/bloodPressure/provider/scanBloodPressure", RouteMeta.build(RouteType.PROVIDER, JsScanBloodPressureProviderImpl.class, "/bloodpressure/provider/scanbloodpressure", "bloodpressure", null, -1, -2147483648));
  }
}
