/*
 * Adds one route to the web group, "/web/H5Activity", which opens LoadH5Activity with title and
 * url parameters, both of type code 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrarex.global.h5.LoadH5Activity;

import java.util.Map;

public class ARouter$$Group$$web implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key keeps "H5Activity" in mixed case, while the stored path is "/web/h5activity".
    atlas.put("/web/H5Activity", RouteMeta.build(RouteType.ACTIVITY, LoadH5Activity.class, "/web/h5activity", "web", new java.util.HashMap<String, Integer>(){{put("title", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
  }
}
