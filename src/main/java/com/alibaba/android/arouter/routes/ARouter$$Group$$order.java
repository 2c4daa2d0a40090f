/*
 * Fills the order group with seven activity routes covering order detail, the settlement order
 * list, search, abnormal orders, the order list, rewards and sign-in. Each entry maps a path key
 * to a RouteMeta that names the activity class, the lowercased path and the group "order". Only
 * the settlement order list declares parameters, and the rest pass null.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.ralrarex.parttime.ui.order.InstallOrderDetailActivity;
import com.ralrarex.parttime.ui.order.OrderListActivity;
import com.ralrarex.parttime.ui.order.abnormal.AbnormalActivity;
import com.ralrarex.parttime.ui.order.reward.OrderRewardDetailsActivity;
import com.ralrarex.parttime.ui.order.search.SearchOrderActivity;
import com.ralrarex.parttime.ui.order.signin.SignInActivity;
import com.ralrarex.parttime.ui.settlementcenter.commission.SettlementOrderListActivity;

import java.util.Map;

public class ARouter$$Group$$order implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Mixed-case keys such as "/order/DetailActivity" are stored with the lowercased path
    // "/order/detailactivity". The four lowercase keys below match their paths exactly.
    atlas.put("/order/DetailActivity", RouteMeta.build(RouteType.ACTIVITY, InstallOrderDetailActivity.class, "/order/detailactivity", "order", null, -1, Integer.MIN_VALUE));
    // SettlementOrderListActivity comes from the settlementcenter package yet is routed as
    // "/order/SOLActivity". Its three parameters, mBillPeriod, mBillId and mType, share type code
    // 8.
    atlas.put("/order/SOLActivity", RouteMeta.build(RouteType.ACTIVITY, SettlementOrderListActivity.class, "/order/solactivity", "order", new java.util.HashMap<String, Integer>(){{put("mBillPeriod", 8); put("mBillId", 8); put("mType", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/order/SearchOrderActivity", RouteMeta.build(RouteType.ACTIVITY, SearchOrderActivity.class, "/order/searchorderactivity", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/abnormal", RouteMeta.build(RouteType.ACTIVITY, AbnormalActivity.class, "/order/abnormal", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/list", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/order/list", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/reward", RouteMeta.build(RouteType.ACTIVITY, OrderRewardDetailsActivity.class, "/order/reward", "order", null, -1, Integer.MIN_VALUE));
    atlas.put("/order/signin", RouteMeta.build(RouteType.ACTIVITY, SignInActivity.class, "/order/signin", "order", null, -1, Integer.MIN_VALUE));
  }
}
