/*
 * Maps the group names "foodiet" and "kitchen" to the group classes ARouter loads when a path in
 * that group is first requested.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$foodiet implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("foodiet", ARouter$$Group$$foodiet.class);
    routes.put("kitchen", ARouter$$Group$$kitchen.class);
  }
}
