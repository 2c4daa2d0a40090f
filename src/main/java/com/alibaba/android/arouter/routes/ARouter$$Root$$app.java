/*
 * Maps six group names to their group classes, so the router can find which class fills a given
 * group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // Each name matches the group string inside that class's RouteMeta entries, such as "h5" here
    // and in ARouter$$Group$$h5.
    routes.put("h5", ARouter$$Group$$h5.class);
    routes.put("login", ARouter$$Group$$login.class);
    routes.put("main", ARouter$$Group$$main.class);
    routes.put("mine", ARouter$$Group$$mine.class);
    routes.put("order", ARouter$$Group$$order.class);
    routes.put("splash", ARouter$$Group$$splash.class);
  }
}
