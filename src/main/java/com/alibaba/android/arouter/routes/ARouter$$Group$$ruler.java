/*
 * Adds the two provider route entries of the ruler group to the map it is given, a control entry
 * and a scan entry, each with its implementation class.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yolanda.jsbridgelib.module.ruler.JsRulerCtrlProviderImpl;
import com.yolanda.jsbridgelib.module.ruler.JsScanRulerProviderImpl;

import java.util.Map;

public class ARouter$$Group$$ruler implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ruler/provider/rulerCtrl", RouteMeta.build(RouteType.PROVIDER, JsRulerCtrlProviderImpl.class, "/ruler/provider/rulerctrl", "ruler", null, -1, -2147483648));
    // This scan class is also the value left under the shared scan-base key in
    // ARouter$$Providers$$jsbridge, because that put comes last there.
    atlas.put("/ruler/provider/scanRuler", RouteMeta.build(RouteType.PROVIDER, JsScanRulerProviderImpl.class, "/ruler/provider/scanruler", "ruler", null, -1, -2147483648));
  }
}
