package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Api;
import standin.StandInServer.Refusal;
import standin.StandInServer.Req;

import java.util.Arrays;
import java.util.List;

/**
 * Order (work) endpoints: the lists by tab, search, detail, grab, the status button's actions
 * (status post, sign in, finish, reject, remote fee), completed orders and their stats.
 * Contact/booking, exceptions, curtain measuring and extra items are in OrderActions.
 */
class Orders {

    /** The list groups the tabs show, by work_status. */
    static final List<Integer> CONTACT = Arrays.asList(100, 200);
    static final List<Integer> TOHOME = Arrays.asList(201, 202, 5);
    static final List<Integer> SERVICE = Arrays.asList(2, 3, 302, 14);
    static final List<Integer> DONE = Arrays.asList(401, 402);

    final StandInServer server;
    final State state;

    Orders(StandInServer server) {
        this.server = server;
        this.state = server.state;
        // the seed gives days relative to today
        for (JsonElement e : state.list("works")) {
            JsonObject w = e.getAsJsonObject();
            if (w.has("day_offset")) {
                w.addProperty("book_day", Kit.day(w.get("day_offset").getAsInt()));
                w.addProperty("add_time", Kit.day(w.get("day_offset").getAsInt() - 2) + " 10:00:00");
                w.remove("day_offset");
            }
            if (w.has("finish_day_offset")) {
                w.addProperty("_finish_day", Kit.day(w.get("finish_day_offset").getAsInt()));
                w.remove("finish_day_offset");
            }
        }
    }

    // ---- shared helpers (OrderActions uses them too) ----

    /** The work the request names (work_id, order_id, task_id or no) among the master's works or the grab pool (no master: anyone's). */
    JsonObject work(Req req, JsonObject master, boolean poolToo) throws Refusal {
        String id = first(req, "work_id", "order_id", "task_id", "no", "id");
        if (id == null) throw Kit.no("缺少订单号");
        for (JsonElement e : state.list("works")) {
            JsonObject w = e.getAsJsonObject();
            if (id.equals(Kit.s(w, "work_id")) || id.equals(Kit.s(w, "order_id")) || id.equals(Kit.s(w, "task_id"))) {
                String owner = Kit.s(w, "master_id");
                if (master == null || owner.equals(Kit.s(master, "master_id")) || (poolToo && owner.isEmpty())) return w;
            }
        }
        throw Kit.no("订单不存在");
    }

    static String first(Req req, String... names) {
        for (String n : names) {
            String v = req.get(n);
            if (v != null && !v.isEmpty()) return v;
        }
        return null;
    }

    /** The master's works whose status is in the group (null = any), filtered by order_type and by day type. */
    JsonArray works(JsonObject master, List<Integer> statuses, Req req) {
        JsonArray out = new JsonArray();
        String type = req.get("type");
        String orderType = req.get("order_type");
        for (JsonElement e : state.list("works")) {
            JsonObject w = e.getAsJsonObject();
            if (!Kit.s(w, "master_id").equals(Kit.s(master, "master_id"))) continue;
            if (statuses != null && !statuses.contains(Kit.i(w, "work_status"))) continue;
            if (orderType != null && !orderType.isEmpty() && !"all".equals(orderType) && !orderType.equals(Kit.s(w, "sid_type"))) continue;
            if ("today".equals(type) && !Kit.day(0).equals(Kit.s(w, "book_day"))) continue;
            if ("tomorrow".equals(type) && !Kit.day(1).equals(Kit.s(w, "book_day"))) continue;
            out.add(w);
        }
        return out;
    }

    JsonArray pool() {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.list("works")) {
            if (Kit.s(e.getAsJsonObject(), "master_id").isEmpty() && Kit.i(e.getAsJsonObject(), "work_status") == 100) out.add(e);
        }
        return out;
    }

    /** A work as the app's InstallOrderBean reads it: derived fields added, server fields left out. */
    JsonObject view(JsonObject w, Req req) {
        JsonObject v = Kit.pub(w);
        int status = Kit.i(w, "work_status");
        boolean grab = Kit.s(w, "master_id").isEmpty();
        v.addProperty("is_grab", grab ? 1 : 0);
        v.addProperty("work_status_info", Kit.s(state.obj("work_status_info"), String.valueOf(status)));
        v.addProperty("can_operate", status == 14 ? 0 : 1);
        v.addProperty("show_reject_btn", CONTACT.contains(status) || TOHOME.contains(status) ? 1 : 0);
        v.addProperty("created_time", Kit.millis(Kit.s(w, "add_time")) / 1000);
        v.addProperty("plan_time", Kit.millis(Kit.s(w, "book_day")) / 1000);
        // the deadline (epoch seconds: the end of the booked day) while the order waits for booking or the visit, else "0"
        long deadline = (Kit.millis(Kit.s(w, "book_day")) + 86400000L) / 1000;
        v.addProperty("countdown", String.valueOf(CONTACT.contains(status) || TOHOME.contains(status) ? deadline : 0));
        if (!v.has("finish_pics")) v.add("finish_pics", new JsonArray());
        if (!v.has("goods_list")) v.add("goods_list", new JsonArray());
        if (!v.has("work_stamp")) v.add("work_stamp", Kit.arr(Kit.o("name", Kit.s(w, "qd_no").equals("jd") ? "京东" : "优益", "color", "#FF8800", "font_color", "#FFFFFF")));
        // the pool's numbers, and those of orders whose customer is reached only through the call relay, go masked
        if (grab || Kit.i(w, "_hide_mobile") == 1) {
            String m = Kit.s(w, "customer_mobile");
            v.addProperty("customer_mobile", m.length() > 7 ? m.substring(0, 3) + "****" + m.substring(7) : m);
        }
        String lat = req.get("lat"), lng = req.get("lng");
        if (lat != null && lng != null && w.has("loc_point")) {
            v.addProperty("distance", String.format("%.1fkm", distanceKm(Kit.money(lat), Kit.money(lng),
                    w.getAsJsonObject("loc_point").get("lat").getAsDouble(), w.getAsJsonObject("loc_point").get("lng").getAsDouble())));
        }
        if (req.path != null && req.path.startsWith("v2")) {
            v.addProperty("task_info", Kit.s(w, "task_name"));
        } else {
            // InstallOrderBean reads task_info as the first goods line and the count of all goods
            JsonObject first = w.has("goods_list") && w.getAsJsonArray("goods_list").size() > 0 ? w.getAsJsonArray("goods_list").get(0).getAsJsonObject() : new JsonObject();
            int total = 0;
            if (w.has("goods_list")) for (JsonElement g : w.getAsJsonArray("goods_list")) total += Kit.i(g.getAsJsonObject(), "num");
            v.add("task_info", Kit.o("category_name", first.has("category_name") ? Kit.s(first, "category_name") : Kit.s(w, "task_name"),
                    "property_name", first.has("property_name") ? Kit.s(first, "property_name") : Kit.s(w, "task_name"),
                    "goods_pic", "", "num", first.has("num") ? Kit.i(first, "num") : 1, "total_num", Math.max(total, 1),
                    "master_price", Kit.s(w, "master_price")));
        }
        JsonArray rewards = new JsonArray();
        for (JsonElement e : state.list("rewards")) {
            JsonObject r = e.getAsJsonObject();
            if (Kit.s(r, "work_id").equals(Kit.s(w, "work_id"))) rewards.add(Kit.o("type", Kit.i(r, "type"), "node_name", Kit.s(r, "node_name"), "total_fee", Kit.s(r, "total_fee")));
        }
        v.add("order_reward", rewards);
        return v;
    }

    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        return 12742 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }

    /** The list answer InstallOrderListBean/SimpleTaskBean read: {data: [works], page, stats}. */
    JsonObject listAnswer(JsonArray all, JsonObject master, Req req) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : Kit.page(all, req)) rows.add(view(e.getAsJsonObject(), req));
        return Kit.o("data", rows, "page", Kit.pageInfo(all, req), "stats", stats(master, all, req), "txt", all.size() == 0 ? "暂无订单" : "");
    }

    /** A list of a status group whose day tabs count the whole group (any day), as the list screens show them. */
    JsonObject groupAnswer(JsonObject master, List<Integer> statuses, Req req) {
        Req anyDay = new Req();
        anyDay.params.putAll(req.params);
        anyDay.params.remove("type");
        JsonObject a = listAnswer(works(master, statuses, req), master, req);
        a.add("stats", stats(master, works(master, statuses, anyDay), req));
        return a;
    }

    /** The counts the tabs show (StatsBean); today/tomorrow/all count within the current list's group. */
    JsonObject stats(JsonObject master, JsonArray group, Req req) {
        int today = 0, tomorrow = 0;
        for (JsonElement e : group) {
            String d = Kit.s(e.getAsJsonObject(), "book_day");
            if (Kit.day(0).equals(d)) today++;
            if (Kit.day(1).equals(d)) tomorrow++;
        }
        Req any = new Req();
        int grab = pool().size();
        return Kit.o("today", today, "tomorrow", tomorrow, "all", group.size(),
                "wait_link", works(master, CONTACT, any).size(), "wait_service", works(master, TOHOME, any).size(),
                "in_service", works(master, SERVICE, any).size(), "grab_task_count", grab, "today_grab", grab,
                "total", works(master, null, any).size(), "leave", 0);
    }

    /** Keyword search over the master's works of a group. */
    JsonArray search(JsonObject master, List<Integer> group, Req req) throws Refusal {
        String kw = req.need("keyword");
        JsonArray out = new JsonArray();
        for (JsonElement e : works(master, group, new Req())) {
            JsonObject w = e.getAsJsonObject();
            for (String f : new String[]{"work_id", "order_id", "customer_name", "customer_mobile", "customer_address", "task_name"}) {
                if (Kit.s(w, f).contains(kw)) {
                    out.add(w);
                    break;
                }
            }
        }
        return out;
    }

    void log(JsonObject w, String title, String content) {
        if (!w.has("logs")) w.add("logs", new JsonArray());
        w.getAsJsonArray("logs").add(Kit.o("title", title, "time", Kit.now(), "content", content));
    }

    /** The next work_status after the status button's post for the current one. */
    static int next(int status) throws Refusal {
        switch (status) {
            case 1:
                return 100;
            case 200:
                return 201;
            case 201:
                return 202;
            case 5:
            case 202:
                return 2;
            case 2:
            case 3:
                return 302;
            case 100:
                throw Kit.no("请先联系客户预约上门时间");
            case 14:
                throw Kit.no("请等待主师傅完工");
            case 302:
                throw Kit.no("请上传完工图片完成服务");
            default:
                throw Kit.no("订单当前状态不能操作");
        }
    }

    void register() {
        // ---- lists ----
        server.route("v3/work/contact-list", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                return groupAnswer(m, CONTACT, req);
            }
        });
        server.route("v3/work/list", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                List<Integer> group = TOHOME;
                if (!"1".equals(req.get("new")) && req.get("status") != null && req.get("status").matches("\\d+")) {
                    group = Arrays.asList(Integer.parseInt(req.get("status")));
                }
                return groupAnswer(m, group, req);
            }
        });
        server.route("v3/work/verify-list", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                return groupAnswer(m, SERVICE, req);
            }
        });
        server.route("v2/task/newlist", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                if (req.get("date") != null) return listAnswer(doneOn(m, req.get("date")), m, req);
                List<Integer> group = null;
                if (req.get("status") != null && req.get("status").matches("\\d+")) group = Arrays.asList(Integer.parseInt(req.get("status")));
                return listAnswer(works(m, group, req), m, req);
            }
        });
        server.route("v4/grab-work/list", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                return listAnswer(pool(), m, req);
            }
        });
        server.route("v2/grab-task/list", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                JsonObject a = listAnswer(pool(), m, req);
                a.add("list", a.remove("data"));
                return a;
            }
        });
        server.route("v3/work/list-count", new Api() {
            public Object call(Req req) throws Refusal {
                return spotCount(req.master());
            }
        });
        server.route("v2/task/get-spot-count", new Api() {
            public Object call(Req req) throws Refusal {
                return spotCount(req.master());
            }
        });
        // ---- search ----
        server.route("v3/work/contact-search", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                return listAnswer(search(m, CONTACT, req), m, req);
            }
        });
        server.route("v3/work/search", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                return listAnswer(search(m, null, req), m, req);
            }
        });
        server.route("v3/work/verify-list-search", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                return listAnswer(search(m, SERVICE, req), m, req);
            }
        });
        // ---- completed ----
        server.route("v3/user/completed-work-lists", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                if (req.get("keyword") != null) return listAnswer(search(m, DONE, req), m, req);
                return completed(m, req);
            }
        });
        server.route("v3/user/finished-stats", new Api() {
            public Object call(Req req) throws Refusal {
                return finishedByDay(req.master(), null);
            }
        });
        server.route("v3/user/finished-stats-by-time", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                String month = req.need("year") + "-" + String.format("%02d", req.intParam("month", 0));
                JsonArray days = finishedByDay(m, month);
                int count = 0;
                for (JsonElement e : days) count += Kit.i(e.getAsJsonObject(), "counts");
                JsonObject scores = new JsonObject();
                int comments = 0;
                for (JsonElement e : works(m, DONE, new Req())) {
                    JsonObject w = e.getAsJsonObject();
                    if (Kit.s(w, "_finish_day").startsWith(month) && w.has("comment_data")) comments++;
                }
                return Kit.o("task_count", count, "comment", Kit.o("count", comments, "score_stats", scores), "task_stats", days);
            }
        });
        // ---- detail and phone ----
        server.route("v3/work/detail", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                JsonObject w = work(req, m, true);
                JsonObject v = view(w, req);
                // the detail beans read task_info as an object (the lists as the task's name)
                JsonObject goods = w.has("goods_list") && w.getAsJsonArray("goods_list").size() > 0 ? w.getAsJsonArray("goods_list").get(0).getAsJsonObject() : new JsonObject();
                v.add("task_info", Kit.o("category_name", goods.has("category_name") ? Kit.s(goods, "category_name") : Kit.s(w, "task_name"),
                        "property_name", Kit.s(goods, "property_name"), "num", goods.has("num") ? Kit.i(goods, "num") : 1, "master_price", Kit.s(w, "master_price")));
                // an order without goods has an empty goods list, which the detail views walk
                if (!v.has("goods_list")) v.add("goods_list", new JsonArray());
                // an order of a bill carries its bill state (settlement center)
                Money.addBillInfo(state, v);
                return v;
            }
        });
        server.route("v2/task/newdetail", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                return view(work(req, m, true), req);
            }
        });
        server.route("v4/work/get-mobile", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = work(req, req.master(), false);
                return Kit.o("mobile", Kit.s(w, "customer_mobile"));
            }
        });
        server.route("v3/work/call-phone", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = work(req, req.master(), false);
                log(w, "联系客户", "师傅拨打了客户电话");
                return Kit.o("mobile", Kit.s(w, "customer_mobile"), "tips", "正在为您接通客户电话");
            }
        });
        // ---- grab ----
        Api accept = new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                JsonObject w = work(req, null, true);
                if (!Kit.s(w, "master_id").isEmpty()) throw Kit.no("该订单已被抢");
                String tips = Kit.s(w, "_warning_tips");
                if (!tips.isEmpty() && !"1".equals(req.get("is_confirm"))) return Kit.o("warning_tips", tips);
                w.addProperty("master_id", Kit.s(m, "master_id"));
                log(w, "抢单", Kit.s(m, "realname") + "抢单成功");
                return Kit.o("warning_tips", "");
            }
        };
        server.route("v4/grab-work/accept", accept);
        server.route("v1/task/accept", accept);
        // ---- status button ----
        Api setStatus = new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = work(req, req.master(), false);
                int current = Kit.i(w, "work_status");
                String posted = req.get("work_status");
                if (posted != null && !posted.isEmpty() && !posted.equals(String.valueOf(current))) throw Kit.no("订单状态已变化，请刷新");
                boolean signIn = current == 5 || current == 202;
                if (signIn && "2".equals(req.get("type")) && (req.get("remark") == null || req.get("remark").trim().isEmpty())) {
                    throw Kit.no("请填写异常原因!");
                }
                w.addProperty("work_status", next(current));
                if (signIn) {
                    boolean abnormal = "2".equals(req.get("type"));
                    w.add("begin_logs", Kit.o("title", abnormal ? "异常签到" : "正常签到", "distance", req.get("distance") == null ? "" : req.get("distance"),
                            "begin_time", Kit.now()));
                    w.addProperty("master_begin_time", Kit.now());
                    if (abnormal) w.addProperty("_sign_remark", req.get("remark"));
                    log(w, "签到", (abnormal ? "异常签到：" + req.get("remark") : "签到成功") + " " + (req.get("address") == null ? "" : req.get("address")));
                    return Kit.o("type", abnormal ? 2 : 1, "tips", abnormal ? "签到成功，<font color='#FF0000'>异常签到</font>待审核" : "签到成功");
                }
                log(w, "状态变更", Kit.s(state.obj("work_status_info"), String.valueOf(Kit.i(w, "work_status"))));
                return Kit.o("type", 1, "tips", "操作成功");
            }
        };
        server.route("v3/work/set-workstatus", setStatus);
        server.route("v2/task/set-workstatus", setStatus);
        server.route("v3/work/send-verify-code", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = work(req, req.master(), false);
                String code = String.format("%04d", new java.util.Random().nextInt(10000));
                state.smsCodes.put("verify:" + Kit.s(w, "work_id"), code);
                StandInServer.log("verify code for work " + Kit.s(w, "work_id") + " (customer " + Kit.s(w, "customer_mobile") + "): " + code);
                return null;
            }
        });
        Api finish = new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = work(req, req.master(), false);
                int status = Kit.i(w, "work_status");
                if (status != 302 && status != 3) throw Kit.no("订单当前状态不能完工");
                // a Tmall order verified in the msf app finishes without pictures or code (FinishWorkUtils)
                boolean verified = "1".equals(Kit.s(w, "_verified"));
                JsonElement pics = Kit.json(req.get("finish_pics"));
                boolean noPics = pics == null || !pics.isJsonArray() || pics.getAsJsonArray().size() == 0;
                if (noPics && !verified && Kit.i(w, "sid") != 16) throw Kit.no("请至少上传一张完工图片");
                String code = req.get("verify_code");
                String sent = state.smsCodes.get("verify:" + Kit.s(w, "work_id"));
                if (!verified && Kit.i(w, "is_hidden_verify_button") != 1 && req.path.startsWith("v3")) {
                    if (code == null || code.isEmpty()) throw Kit.no("请填写核销码");
                    if (!code.equals(sent)) throw Kit.no("核销码错误");
                }
                state.smsCodes.remove("verify:" + Kit.s(w, "work_id"));
                w.add("finish_pics", noPics ? new JsonArray() : pics);
                w.addProperty("work_status", 401);
                w.addProperty("_finish_day", Kit.day(0));
                w.addProperty("finish_verify_time", Kit.now());
                log(w, "完工", "师傅已完工");
                return Kit.o("type", 1, "tips", "完工成功");
            }
        };
        server.route("v3/work/finish-work", finish);
        server.route("v2/task/finish-task", finish);
        server.route("v3/work/upload-qa-situation", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = work(req, req.master(), false);
                if (req.get("qa_feedback") == null || req.get("qa_feedback").trim().isEmpty()) throw Kit.no("请输入质保原因！");
                w.addProperty("_qa_feedback", req.get("qa_feedback"));
                w.add("_qa_img", Kit.json(req.get("qa_img")));
                w.addProperty("work_status", 401);
                w.addProperty("_finish_day", Kit.day(0));
                log(w, "质保完工", req.get("qa_feedback"));
                return Kit.o("type", 1, "tips", "提交成功");
            }
        });
        server.route("v3/work/check-tmall-verify-status", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = work(req, req.master(), false);
                return Kit.o("is_verify", Kit.s(w, "_verified").equals("1") ? 1 : 0);
            }
        });
        // ---- reject ----
        server.route("v4/work/reject-punish-sum", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = work(req, req.master(), false);
                boolean booked = TOHOME.contains(Kit.i(w, "work_status"));
                return Kit.o("desc", booked ? "已预约订单退单将扣除" + Kit.fmt(Kit.money(Kit.s(w, "master_price")) * 0.1) + "元" : "当前退单不扣款",
                        "needRemark", true, "reason", state.list("reject_reasons"));
            }
        });
        server.route("v4/work/reject", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = work(req, req.master(), false);
                String reason = req.get("reject_reason");
                if (reason == null || reason.isEmpty()) throw Kit.no("请输入退单原因");
                String remark = req.get("remark") == null ? "" : req.get("remark");
                if (remark.length() > 100) throw Kit.no("原因100字以内！");
                int status = Kit.i(w, "work_status");
                if (!CONTACT.contains(status) && !TOHOME.contains(status)) throw Kit.no("订单当前状态不能退单");
                w.addProperty("work_status", 500);
                log(w, "退单", reason + " " + remark);
                return null;
            }
        });
        // ---- remote fee (paths from config.properties ApplyRemoteFee/AddRemoteFee) ----
        server.route("v4/work/apply-remote-fee", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                return remoteFee(m, work(req, m, false));
            }
        });
        server.route("v4/work/add-remote-fee", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                JsonObject w = work(req, m, false);
                if (w.has("remote_fee")) throw Kit.no("已申请过远程费");
                JsonObject fee = remoteFee(m, w);
                if (Kit.i(fee, "type") != 3) throw Kit.no("距离常驻点未超过15公里，不能申请远程费");
                // the fee is the order's now; the order offers no second application
                w.addProperty("remote_fee", Kit.s(fee, "remote_fee"));
                w.addProperty("is_remote_fee", false);
                log(w, "远程费", "师傅申请了远程费" + Kit.s(fee, "remote_fee") + "元");
                return null;
            }
        });
        new OrderActions(server, this).register();
    }

    /** ApplyRemoteFeeBean: type 1 no resident point set, 2 within 15 km of it (distance only), 3 farther (distance, rule, fee). */
    JsonObject remoteFee(JsonObject m, JsonObject w) {
        JsonObject point = null;
        for (JsonElement e : Kit.mine(state, "resident_points", m)) {
            if (Kit.money(Kit.s(e.getAsJsonObject(), "lat")) != 0) point = e.getAsJsonObject();
        }
        if (point == null) return Kit.o("type", 1, "distance", "", "rule", "", "remote_fee", "");
        JsonObject loc = w.getAsJsonObject("loc_point");
        double km = distanceKm(point.get("lat").getAsDouble(), point.get("lng").getAsDouble(), loc.get("lat").getAsDouble(), loc.get("lng").getAsDouble());
        if (km <= 15) return Kit.o("type", 2, "distance", String.format("%.1f", km), "rule", "", "remote_fee", "");
        return Kit.o("type", 3, "distance", String.format("%.1f", km), "rule", "超出15公里每公里2元", "remote_fee", Kit.fmt((km - 15) * 2));
    }

    JsonObject spotCount(JsonObject m) {
        Req any = new Req();
        int contact = works(m, CONTACT, any).size(), visit = works(m, TOHOME, any).size();
        return Kit.o("new_order", pool().size(), "contact_count", contact, "visit_count", visit, "over_time", 0);
    }

    /** The completed works of the master finished on a day (yyyy-MM-dd) or in a month (yyyy-MM). */
    JsonArray doneOn(JsonObject m, String prefix) {
        JsonArray out = new JsonArray();
        for (JsonElement e : works(m, DONE, new Req())) {
            if (prefix == null || Kit.s(e.getAsJsonObject(), "_finish_day").startsWith(prefix)) out.add(e);
        }
        return out;
    }

    /** CompleteOrderBean: month tabs, works grouped by finish day, and counts per service type. */
    JsonObject completed(JsonObject m, Req req) {
        String month = req.get("date") == null || req.get("date").isEmpty() ? Kit.month(0) : req.get("date");
        JsonArray dates = new JsonArray();
        for (int k = 0; k > -3; k--) dates.add(Kit.o("date", Integer.parseInt(Kit.month(k).substring(5)) + "月", "time", Kit.month(k)));
        JsonArray groups = new JsonArray();
        double[] sums = new double[4];
        int[] counts = new int[4];
        for (JsonElement e : doneOn(m, month)) {
            JsonObject w = e.getAsJsonObject();
            String day = Kit.s(w, "_finish_day");
            JsonObject group = null;
            for (JsonElement g : groups) if (Kit.s(g.getAsJsonObject(), "title").equals(day)) group = g.getAsJsonObject();
            if (group == null) {
                group = Kit.o("title", day, "works", new JsonArray());
                groups.add(group);
            }
            group.getAsJsonArray("works").add(Kit.o("work_id", Kit.s(w, "work_id"), "sever_type_name", Kit.s(w, "task_name"), "master_price", Kit.s(w, "master_price")));
            int t = Math.min(3, Kit.i(w, "sid_type"));
            counts[t]++;
            sums[t] += Kit.money(Kit.s(w, "master_price"));
        }
        JsonObject count = Kit.o("total_info", "共完成" + (counts[1] + counts[2] + counts[3]) + "单，收入" + Kit.fmt(sums[1] + sums[2] + sums[3]) + "元",
                "by_work_num", counts[1], "by_sum_price", Kit.fmt(sums[1]), "wx_work_num", counts[2], "wx_sum_price", Kit.fmt(sums[2]),
                "az_work_num", counts[3], "az_sum_price", Kit.fmt(sums[3]));
        return Kit.o("isNeedShowOldMRData", doneOn(m, null).size() > 0 ? 1 : 0, "date", dates, "list", Kit.newestFirst(groups, "title"), "count", count);
    }

    /** OrderFinishedBean / task_stats rows: per finish day, the count and the sum of master prices. */
    JsonArray finishedByDay(JsonObject m, String month) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : doneOn(m, month)) {
            JsonObject w = e.getAsJsonObject();
            JsonObject row = null;
            for (JsonElement r : rows) if (Kit.s(r.getAsJsonObject(), "finish_date").equals(Kit.s(w, "_finish_day"))) row = r.getAsJsonObject();
            if (row == null) {
                row = Kit.o("finish_date", Kit.s(w, "_finish_day"), "counts", 0, "sum_price", "0.00");
                rows.add(row);
            }
            row.addProperty("counts", Kit.i(row, "counts") + 1);
            row.addProperty("sum_price", Kit.fmt(Kit.money(Kit.s(row, "sum_price")) + Kit.money(Kit.s(w, "master_price"))));
        }
        return Kit.newestFirst(rows, "finish_date");
    }
}
