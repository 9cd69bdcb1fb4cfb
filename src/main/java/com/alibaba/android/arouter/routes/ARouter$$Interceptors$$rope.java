/*
 * Registers the RopeInterceptor class, not an instance, under the integer key 101 in the map it is
 * given.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.dravanex.ropelib.interceptor.RopeInterceptor;

import java.util.Map;

public class ARouter$$Interceptors$$rope implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Reusing a key already taken by another module, such as 103, would make one put replace the
    // other in a shared map.
    interceptors.put(101, RopeInterceptor.class);
  }
}
