/*
 * Adds provider entries for the bloodPressure, gun and ruler modules to the map it is given, keyed
 * by interface name, with the mixed-case path and group stored in each RouteMeta. Each module
 * contributes a control entry under its own interface key and a scan entry under one shared
 * scan-base key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.yolanda.jsbridgelib.module.bloodpressure.JsBloodPressureCtrlProviderImpl;
import com.yolanda.jsbridgelib.module.bloodpressure.JsScanBloodPressureProviderImpl;
import com.yolanda.jsbridgelib.module.gun.JsGunCtrlProviderImpl;
import com.yolanda.jsbridgelib.module.gun.JsScanGunProviderImpl;
import com.yolanda.jsbridgelib.module.ruler.JsRulerCtrlProviderImpl;
import com.yolanda.jsbridgelib.module.ruler.JsScanRulerProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$jsbridge implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The group here is bloodPressure with a capital P, while ARouter$$Group$$bloodPressure stores
    // bloodpressure in its RouteMeta values.
    providers.put("com.yolanda.jsbridgelib.provider.connect.JsBloodPressureCtrlProvider", RouteMeta.build(RouteType.PROVIDER, JsBloodPressureCtrlProviderImpl.class, "/bloodPressure/provider/bloodPressureCtrl", "bloodPressure", null, -1, -2147483648));
    // The scan-base key is the same string the foodiet provider table uses for
    // JsScanKitchenProviderImpl.
    providers.put("com.dravanex.base.common.scan.JsScanBaseProvider", RouteMeta.build(RouteType.PROVIDER, JsScanBloodPressureProviderImpl.class, "/bloodPressure/provider/scanBloodPressure", "bloodPressure", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.connect.JsGunCtrlProvider", RouteMeta.build(RouteType.PROVIDER, JsGunCtrlProviderImpl.class, "/gun/provider/gunCtrl", "gun", null, -1, -2147483648));
    providers.put("com.dravanex.base.common.scan.JsScanBaseProvider", RouteMeta.build(RouteType.PROVIDER, JsScanGunProviderImpl.class, "/gun/provider/scanGun", "gun", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.connect.JsRulerCtrlProvider", RouteMeta.build(RouteType.PROVIDER, JsRulerCtrlProviderImpl.class, "/ruler/provider/rulerCtrl", "ruler", null, -1, -2147483648));
    // This is the third put of the shared scan-base key in this call. Map.put replaces the value
    // of an existing key, so the key ends up mapped to JsScanRulerProviderImpl.
    providers.put("com.dravanex.base.common.scan.JsScanBaseProvider", RouteMeta.build(RouteType.PROVIDER, JsScanRulerProviderImpl.class, "/ruler/provider/scanRuler", "ruler", null, -1, -2147483648));
  }
}
