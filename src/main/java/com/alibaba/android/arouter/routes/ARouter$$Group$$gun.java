/*
 * Adds the two provider route entries of the gun group to the map it is given, each keyed by its
 * path and pointing at its implementation class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yolanda.jsbridgelib.module.gun.JsGunCtrlProviderImpl;
import com.yolanda.jsbridgelib.module.gun.JsScanGunProviderImpl;

import java.util.Map;

public class ARouter$$Group$$gun implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // As in the other group tables, the key is mixed case (gunCtrl) while the path stored in the
    // RouteMeta is lower case (gunctrl).
    atlas.put("/gun/provider/gunCtrl", RouteMeta.build(RouteType.PROVIDER, JsGunCtrlProviderImpl.class, "/gun/provider/gunctrl", "gun", null, -1, -2147483648));
    atlas.put("/gun/provider/scanGun", RouteMeta.build(RouteType.PROVIDER, JsScanGunProviderImpl.class, "/gun/provider/scangun", "gun", null, -1, -2147483648));
  }
}
