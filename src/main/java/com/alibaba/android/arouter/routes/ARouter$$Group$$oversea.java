/*
 * Adds ten provider route entries to the map it is given, one per implementation class, all under
 * the group name oversea. Each call pairs a mixed-case key with a lower-cased copy of the same
 * path inside the RouteMeta. Every entry passes null for the parameter types and the same two
 * ints, -1 and Integer.MIN_VALUE. The same ten classes appear again in ARouter$$Providers$$app,
 * keyed there by interface name, with the mixed-case path kept in the RouteMeta.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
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

/**
 * The suffix after the last $$ in the class name matches the group string oversea passed to every
 * entry.
 */
public class ARouter$$Group$$oversea implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys are in alphabetical order and all distinct, so no put replaces another. Adding a route
    // means adding one more distinct key.
    atlas.put("/oversea/provider/bindDevice", RouteMeta.build(RouteType.PROVIDER, OverseaDeviceBindProviderImpl.class, "/oversea/provider/binddevice", "oversea", null, -1, -2147483648));
    atlas.put("/oversea/provider/bleScan", RouteMeta.build(RouteType.PROVIDER, OverseaBleScanProviderImpl.class, "/oversea/provider/blescan", "oversea", null, -1, -2147483648));
    atlas.put("/oversea/provider/device", RouteMeta.build(RouteType.PROVIDER, OverseaDeviceProviderImpl.class, "/oversea/provider/device", "oversea", null, -1, -2147483648));
    // OverseaMainH5Provider is registered like the others, although its name lacks the Impl
    // suffix. The key segment mainH5 becomes mainh5 in the stored path.
    atlas.put("/oversea/provider/mainH5", RouteMeta.build(RouteType.PROVIDER, OverseaMainH5Provider.class, "/oversea/provider/mainh5", "oversea", null, -1, -2147483648));
    atlas.put("/oversea/provider/net", RouteMeta.build(RouteType.PROVIDER, OverseaNetProviderImpl.class, "/oversea/provider/net", "oversea", null, -1, -2147483648));
    atlas.put("/oversea/provider/share", RouteMeta.build(RouteType.PROVIDER, OverseaShareProviderImpl.class, "/oversea/provider/share", "oversea", null, -1, -2147483648));
    atlas.put("/oversea/provider/storage", RouteMeta.build(RouteType.PROVIDER, OverseaStorageProviderImpl.class, "/oversea/provider/storage", "oversea", null, -1, -2147483648));
    atlas.put("/oversea/provider/uaProperty", RouteMeta.build(RouteType.PROVIDER, OverseaUAPropertyProviderImpl.class, "/oversea/provider/uaproperty", "oversea", null, -1, -2147483648));
    atlas.put("/oversea/provider/userInfo", RouteMeta.build(RouteType.PROVIDER, OverseaUserProviderImpl.class, "/oversea/provider/userinfo", "oversea", null, -1, -2147483648));
    atlas.put("/oversea/provider/variantCtrl", RouteMeta.build(RouteType.PROVIDER, OverseaRopeVariantCtrlProviderImpl.class, "/oversea/provider/variantctrl", "oversea", null, -1, -2147483648));
  }
}
