/*
 * Adds five provider entries, keyed by interface name, to the map it is given. They cover the
 * classes of both the foodiet and kitchen groups, and each RouteMeta holds its mixed-case path and
 * its own group. The first three carry group foodiet and the last two kitchen, matching the group
 * tables, so the group recorded for each class agrees with the table where its path is registered.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dravanex.foodiet.provider.JsFoodietDataProviderImpl;
import com.dravanex.foodiet.provider.JsFoodietLifecycleProviderImpl;
import com.dravanex.foodiet.provider.JsFoodietNavigateProviderImpl;
import com.dravanex.foodiet.provider.JsKitchenCtrlProviderImpl;
import com.dravanex.foodiet.provider.JsScanKitchenProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$foodiet implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.yolanda.jsbridgelib.provider.data.JsFoodietDataProvider", RouteMeta.build(RouteType.PROVIDER, JsFoodietDataProviderImpl.class, "/kitchen/provider/data", "foodiet", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.lifecycle.JsFoodietLifecycleProvider", RouteMeta.build(RouteType.PROVIDER, JsFoodietLifecycleProviderImpl.class, "/kitchen/provider/kitchenLifecycle", "foodiet", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.navigate.JsFoodietNavigateProvider", RouteMeta.build(RouteType.PROVIDER, JsFoodietNavigateProviderImpl.class, "/kitchen/provider/navigate", "foodiet", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.connect.JsKitchenCtrlProvider", RouteMeta.build(RouteType.PROVIDER, JsKitchenCtrlProviderImpl.class, "/kitchen/provider/kitchenCtrl", "kitchen", null, -1, -2147483648));
    // This key is a shared scan-base interface name that ARouter$$Providers$$jsbridge also writes
    // three times. If both tables load into one map, whichever put runs last decides which scan
    // class the key maps to.
    providers.put("com.dravanex.base.common.scan.JsScanBaseProvider", RouteMeta.build(RouteType.PROVIDER, JsScanKitchenProviderImpl.class, "/kitchen/provider/scanKitchen", "kitchen", null, -1, -2147483648));
  }
}
