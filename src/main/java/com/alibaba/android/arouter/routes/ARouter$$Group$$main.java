/*
 * Fills the main group with two activity routes, one for MainActivity and one for NewMainActivity,
 * and neither declares parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrarex.parttime.ui.main.MainActivity;
import com.ralrarex.parttime.ui.main.NewMainActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each map key keeps its mixed case while the path passed to RouteMeta is lowercased, so
    // "/main/MainActivity" is stored as "/main/mainactivity".
    atlas.put("/main/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/main/mainactivity", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/NewMainActivity", RouteMeta.build(RouteType.ACTIVITY, NewMainActivity.class, "/main/newmainactivity", "main", null, -1, Integer.MIN_VALUE));
  }
}
