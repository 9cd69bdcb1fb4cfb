package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app module's root: its one group, "oversea", holds the oversea provider routes.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Keyed by group name: a second put under "oversea" would replace this class.
    routes.put("oversea", ARouter$$Group$$oversea.class);
  }
}
