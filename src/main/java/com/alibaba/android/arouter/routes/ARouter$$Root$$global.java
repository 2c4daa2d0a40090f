package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$global implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Registers the two groups whose activities live in com.ralrarex.global, separately from the six
    // in ARouter$$Root$$app.
    routes.put("user_center", ARouter$$Group$$user_center.class);
    routes.put("web", ARouter$$Group$$web.class);
  }
}
