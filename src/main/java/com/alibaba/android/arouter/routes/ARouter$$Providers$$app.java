/*
 * Adds ten provider entries to the map it is given, keyed not by path but by the fully qualified
 * name of an interface. Each key maps to the oversea implementation class bound to that interface.
 * The RouteMeta values hold the same classes as ARouter$$Group$$oversea, but their paths keep the
 * mixed case that group uses only in its keys, for example /oversea/provider/bindDevice. The group
 * string is oversea throughout, and all ten keys are distinct, so no entry replaces another within
 * this call.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.dravanex.oversea.provider.OverseaBleScanProviderImpl;
import com.dravanex.oversea.provider.OverseaDeviceBindProviderImpl;
import com.dravanex.oversea.provider.OverseaDeviceProviderImpl;
import com.dravanex.oversea.provider.OverseaMainH5Provider;
import com.dravanex.oversea.provider.OverseaNetProviderImpl;
import com.dravanex.oversea.provider.OverseaRopeVariantCtrlProviderImpl;
import com.dravanex.oversea.provider.OverseaShareProviderImpl;
import com.dravanex.oversea.provider.OverseaStorageProviderImpl;
import com.dravanex.oversea.provider.OverseaUAPropertyProviderImpl;
import com.dravanex.oversea.provider.OverseaUserProviderImpl;

import java.util.Map;

public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // A lookup by interface name therefore yields the binding class. Its stored path is exactly
    // the key under which ARouter$$Group$$oversea registers that class.
    providers.put("com.yolanda.jsbridgelib.provider.bind.JsBindDeviceProvider", RouteMeta.build(RouteType.PROVIDER, OverseaDeviceBindProviderImpl.class, "/oversea/provider/bindDevice", "oversea", null, -1, -2147483648));
    // JsBleScanProvider and the next key, JsDeviceProvider, come from the same scan package, yet
    // each is a distinct full name.
    providers.put("com.yolanda.jsbridgelib.provider.scan.JsBleScanProvider", RouteMeta.build(RouteType.PROVIDER, OverseaBleScanProviderImpl.class, "/oversea/provider/bleScan", "oversea", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.scan.JsDeviceProvider", RouteMeta.build(RouteType.PROVIDER, OverseaDeviceProviderImpl.class, "/oversea/provider/device", "oversea", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.main.JsMainH5Provider", RouteMeta.build(RouteType.PROVIDER, OverseaMainH5Provider.class, "/oversea/provider/mainH5", "oversea", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.net.JsNetProvider", RouteMeta.build(RouteType.PROVIDER, OverseaNetProviderImpl.class, "/oversea/provider/net", "oversea", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.share.JsShareProvider", RouteMeta.build(RouteType.PROVIDER, OverseaShareProviderImpl.class, "/oversea/provider/share", "oversea", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.storage.JsStorageProvider", RouteMeta.build(RouteType.PROVIDER, OverseaStorageProviderImpl.class, "/oversea/provider/storage", "oversea", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.environment.JsUAPropertyProvider", RouteMeta.build(RouteType.PROVIDER, OverseaUAPropertyProviderImpl.class, "/oversea/provider/uaProperty", "oversea", null, -1, -2147483648));
    providers.put("com.yolanda.jsbridgelib.provider.environment.JsUserProvider", RouteMeta.build(RouteType.PROVIDER, OverseaUserProviderImpl.class, "/oversea/provider/userInfo", "oversea", null, -1, -2147483648));
    // The variant control key is the only one taken from the data interface package, and it is
    // bound to OverseaRopeVariantCtrlProviderImpl.
    providers.put("com.yolanda.jsbridgelib.provider.data.JsRopeVariantCtrlProvider", RouteMeta.build(RouteType.PROVIDER, OverseaRopeVariantCtrlProviderImpl.class, "/oversea/provider/variantCtrl", "oversea", null, -1, -2147483648));
  }
}
