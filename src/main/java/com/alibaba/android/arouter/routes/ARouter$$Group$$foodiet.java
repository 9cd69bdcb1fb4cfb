/*
 * Adds three provider route entries to the map it is given. All three carry the group name
 * foodiet, even though every path begins with /kitchen.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dravanex.foodiet.provider.JsFoodietDataProviderImpl;
import com.dravanex.foodiet.provider.JsFoodietLifecycleProviderImpl;
import com.dravanex.foodiet.provider.JsFoodietNavigateProviderImpl;

import java.util.Map;

public class ARouter$$Group$$foodiet implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Here the key and the stored path are identical, because the path is already all lower case.
    atlas.put("/kitchen/provider/data", RouteMeta.build(RouteType.PROVIDER, JsFoodietDataProviderImpl.class, "/kitchen/provider/data", "foodiet", null, -1, -2147483648));
    // The mixed-case key /kitchen/provider/kitchenLifecycle is stored inside the RouteMeta as
    // /kitchen/provider/kitchenlifecycle.
    atlas.put("/kitchen/provider/kitchenLifecycle", RouteMeta.build(RouteType.PROVIDER, JsFoodietLifecycleProviderImpl.class, "/kitchen/provider/kitchenlifecycle", "foodiet", null, -1, -2147483648));
    atlas.put("/kitchen/provider/navigate", RouteMeta.build(RouteType.PROVIDER, JsFoodietNavigateProviderImpl.class, "/kitchen/provider/navigate", "foodiet", null, -1, -2147483648));
  }
}
