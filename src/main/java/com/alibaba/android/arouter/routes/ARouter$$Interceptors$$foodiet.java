/*
 * Registers the FoodietInterceptor class, not an instance, under the integer key 103 in the map it
 * is given.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.dravanex.foodiet.interceptor.FoodietInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$foodiet implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // The key 103 differs from the rope module's 101, so both can sit in one map without either
    // replacing the other.
    interceptors.put(103, FoodietInterceptor.class);
  }
}
