/*
 * Fills the user_center group with two activity routes: resident_point opens
 * ResidentPointManageActivity and setting opens SettingActivity, and neither declares parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrarex.global.mine.SettingActivity;
import com.ralrarex.global.mine.resident_point.ResidentPointManageActivity;

import java.util.Map;

/**
 * This group is registered by ARouter$$Root$$global, not ARouter$$Root$$app, and its activities
 * come from com.ralrarex.global packages.
 */
public class ARouter$$Group$$user_center implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Both keys are already lowercase, so each matches the path stored in its RouteMeta. Both
    // entries carry the group "user_center", the same name the group is registered under.
    atlas.put("/user_center/resident_point", RouteMeta.build(RouteType.ACTIVITY, ResidentPointManageActivity.class, "/user_center/resident_point", "user_center", null, -1, Integer.MIN_VALUE));
    atlas.put("/user_center/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/user_center/setting", "user_center", null, -1, Integer.MIN_VALUE));
  }
}
