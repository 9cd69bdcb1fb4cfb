/*
 * Adds the single activity route /module/js, which targets JsBridgeActivity and declares one typed
 * parameter.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.yolanda.jsbridgelib.ui.JsBridgeActivity;

import java.util.Map;

public class ARouter$$Group$$jsbridge implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The double-brace block builds an anonymous HashMap subclass whose instance initializer maps
    // the parameter name arouter_js_key to the type code 10.
    atlas.put("/module/js", RouteMeta.build(RouteType.ACTIVITY, JsBridgeActivity.class, "/module/js", "jsbridge", new java.util.HashMap<String, Integer>(){{put("arouter_js_key", 10); }}, -1, -2147483648));
  }
}
