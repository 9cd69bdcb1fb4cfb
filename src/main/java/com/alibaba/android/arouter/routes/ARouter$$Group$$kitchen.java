/*
 * Adds the two provider entries of the kitchen group to the map it is given. Their paths share the
 * /kitchen prefix with the foodiet group's routes but carry the group name kitchen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dravanex.foodiet.provider.JsKitchenCtrlProviderImpl;
import com.dravanex.foodiet.provider.JsScanKitchenProviderImpl;

import java.util.Map;

public class ARouter$$Group$$kitchen implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // These keys do not collide with the foodiet group's three /kitchen keys, so loading both
    // groups into one map keeps all five entries.
    atlas.put("/kitchen/provider/kitchenCtrl", RouteMeta.build(RouteType.PROVIDER, JsKitchenCtrlProviderImpl.class, "/kitchen/provider/kitchenctrl", "kitchen", null, -1, -2147483648));
    atlas.put("/kitchen/provider/scanKitchen", RouteMeta.build(RouteType.PROVIDER, JsScanKitchenProviderImpl.class, "/kitchen/provider/scankitchen", "kitchen", null, -1, -2147483648));
  }
}
