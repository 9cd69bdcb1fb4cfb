/*
 * Registers four provider implementations in ARouter's provider index under the "rope" group. A
 * service requested by its interface name then resolves to the implementation class and route path
 * given here. ARouter passes its shared index map to loadInto, and each put adds one entry,
 * replacing any earlier entry under the same key.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dravanex.ropelib.provider.JsJumpRopeCtrlProviderImpl;
import com.dravanex.ropelib.provider.JsRopeDataProviderImpl;
import com.dravanex.ropelib.provider.JsRopeLifecycleProviderImpl;
import com.dravanex.ropelib.provider.JsScanRopeProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$rope implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Arguments follow RouteMeta.build's order: route type, implementation class, path, group, no
    // parameter-type map, priority -1 and extra Integer.MIN_VALUE; the next three entries reuse
    // these values.
    providers.put("com.yolanda.jsbridgelib.provider.data.JsRopeDataProvider", RouteMeta.build(RouteType.PROVIDER, JsRopeDataProviderImpl.class, "/rope/provider/dataRope", "rope", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.connect.JsJumpRopeCtrlProvider", RouteMeta.build(RouteType.PROVIDER, JsJumpRopeCtrlProviderImpl.class, "/rope/provider/ropeCtrl", "rope", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.data.JsRopeLifecycleProvider", RouteMeta.build(RouteType.PROVIDER, JsRopeLifecycleProviderImpl.class, "/rope/provider/ropeLifecycle", "rope", null, -1, -2147483648));
    providers.put("com.dravanex.base.common.scan.JsScanBaseProvider", RouteMeta.build(RouteType.PROVIDER, JsScanRopeProviderImpl.class, "/rope/provider/scanRope", "rope", null, -1, -2147483648));
  }
}
