/*
 * Registers the splash group's single route, "/splash/splash", which opens SplashActivity with no
 * declared parameters. The key and stored path are identical, with priority -1 and extra
 * Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrarex.parttime.ui.splash.SplashActivity;

import java.util.Map;

public class ARouter$$Group$$splash implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/splash/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/splash/splash", "splash", null, -1, Integer.MIN_VALUE));
  }
}
