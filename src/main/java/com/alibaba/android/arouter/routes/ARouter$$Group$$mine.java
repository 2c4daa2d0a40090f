/*
 * Fills the mine group with three activity routes, bank, my_study and work_plan, all with no
 * declared parameters, priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrarex.parttime.ui.mine.WorkPlanActivity;
import com.ralrarex.parttime.ui.mine.mystudy.MyStudyActicity;
import com.ralrarex.parttime.ui.settlementcenter.bank.BankActivity;

import java.util.Map;

public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // BankActivity comes from the settlementcenter package but is filed under the mine group with
    // a /mine path. These keys are already lowercase, so each key matches its stored path.
    atlas.put("/mine/bank", RouteMeta.build(RouteType.ACTIVITY, BankActivity.class, "/mine/bank", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/my_study", RouteMeta.build(RouteType.ACTIVITY, MyStudyActicity.class, "/mine/my_study", "mine", null, -1, Integer.MIN_VALUE));
    atlas.put("/mine/work_plan", RouteMeta.build(RouteType.ACTIVITY, WorkPlanActivity.class, "/mine/work_plan", "mine", null, -1, Integer.MIN_VALUE));
  }
}
