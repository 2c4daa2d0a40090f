/*
 * Adds one activity route to the h5 group, keyed "/h5/newActivity", which opens AndroidH5Activity
 * and declares title and url as its parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrarex.parttime.ui.h5.AndroidH5Activity;

import java.util.Map;

public class ARouter$$Group$$h5 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both parameters carry type code 8. The stored path "/h5/newactivity" is lowercased, while
    // the map key keeps its capital A.
    atlas.put("/h5/newActivity", RouteMeta.build(RouteType.ACTIVITY, AndroidH5Activity.class, "/h5/newactivity", "h5", new java.util.HashMap<String, Integer>(){{put("title", 8); put("url", 8); }}, -1, Integer.MIN_VALUE));
  }
}
