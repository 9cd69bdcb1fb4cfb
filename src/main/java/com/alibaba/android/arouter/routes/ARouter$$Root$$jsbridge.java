/*
 * Adds four group names to ARouter's root index; each maps to the group class that registers that
 * group's routes, loaded when one of its paths is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$jsbridge implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("bloodPressure", ARouter$$Group$$bloodPressure.class);
    routes.put("gun", ARouter$$Group$$gun.class);
    routes.put("jsbridge", ARouter$$Group$$jsbridge.class);
    routes.put("ruler", ARouter$$Group$$ruler.class);
  }
}
