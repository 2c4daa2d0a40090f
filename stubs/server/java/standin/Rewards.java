/*
 * Serves a master's rewards and punishments from the shared state, after the constructor has
 * turned each seeded month_offset and day into an absolute month and date. The list endpoint keeps
 * the rows that match the bill id (and type) or, without a bill id, the month, then the date and
 * the search_param screen. It sums type 1 as rewards and every other type as punishments, and
 * returns one page. Month counts group rows by date and type. An appeal stores the complaint, sets
 * the audit to pending and clears can_complain, so a second appeal on the same record is refused.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Api;
import standin.StandInServer.Refusal;
import standin.StandInServer.Req;

/** Rewards and punishments per order: the filtered list, month statistics, per-order detail and appeals. */
class Rewards {

    private final StandInServer server;
    private final State state;

    Rewards(StandInServer server) {
        this.server = server;
        this.state = server.state;
        // the seed gives months relative to this one and a day of that month
        for (JsonElement e : state.list("rewards")) {
            JsonObject r = e.getAsJsonObject();
            if (r.has("month_offset")) {
                r.addProperty("month", Kit.month(r.get("month_offset").getAsInt()));
                r.addProperty("date", Kit.s(r, "month") + "-" + Kit.s(r, "day"));
                r.remove("month_offset");
                r.remove("day");
            }
        }
    }

    /** Does the reward pass the screening JSON {"type":["1"],"node":["book"]} (empty lists pass)? */
    private static boolean passes(JsonObject r, JsonElement screen) {
        if (screen == null || !screen.isJsonObject()) return true;
        for (String key : screen.getAsJsonObject().keySet()) {
            JsonElement allowed = screen.getAsJsonObject().get(key);
            if (!allowed.isJsonArray() || allowed.getAsJsonArray().size() == 0) continue;
            boolean hit = false;
            for (JsonElement a : allowed.getAsJsonArray()) hit |= a.getAsString().equals(Kit.s(r, key));
            if (!hit) return false;
        }
        return true;
    }

    void register() {
        server.route("v3/order-reward/get-search-param", new Api() {
            public Object call(Req req) throws Refusal {
                req.master();
                return state.list("reward_params");
            }
        });
        server.route("v3/order-reward/list", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                String month = req.get("month") == null || req.get("month").isEmpty() ? Kit.month(0) : req.get("month");
                String billId = req.get("supply_bill_id");
                JsonElement screen = Kit.json(req.get("search_param"));
                JsonArray all = new JsonArray();
                double reward = 0, punish = 0;
                for (JsonElement e : Kit.mine(state, "rewards", m)) {
                    JsonObject r = e.getAsJsonObject();
                    if (billId != null && !billId.isEmpty()) {
                        if (!billId.equals(Kit.s(r, "supply_bill_id"))) continue;
                        if (req.get("type") != null && !req.get("type").isEmpty() && !req.get("type").equals(Kit.s(r, "type"))) continue;
                    } else if (!month.equals(Kit.s(r, "month"))) {
                        continue;
                    }
                    if (req.get("date") != null && !req.get("date").isEmpty() && !req.get("date").equals(Kit.s(r, "date"))) continue;
                    if (!passes(r, screen)) continue;
                    JsonObject w = state.find("works", "work_id", Kit.s(r, "work_id"));
                    all.add(Kit.o("work_id", Kit.s(r, "work_id"), "master_name", Kit.s(m, "realname"), "type", Kit.i(r, "type"), "total_fee", Kit.s(r, "total_fee"),
                            "customer_name", Kit.s(w, "customer_name"), "service_address", Kit.s(w, "customer_address"), "add_time", Kit.s(r, "date"),
                            "trigger_node", Kit.i(r, "trigger_node"), "node_name", Kit.s(r, "node_name")));
                    if (Kit.i(r, "type") == 1) reward += Kit.money(Kit.s(r, "total_fee"));
                    else punish += Kit.money(Kit.s(r, "total_fee"));
                }
                JsonArray months = new JsonArray();
                for (int k = 0; k > -6; k--) months.add(Kit.month(k));
                return Kit.o("cur_month", month, "month_list", months, "cur_reward_fee", Kit.fmt(reward), "cur_punish_fee", Kit.fmt(punish),
                        "list", Kit.page(all, req), "page", Kit.pageInfo(all, req));
            }
        });
        server.route("v3/order-reward/month-count", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                String month = req.get("month") == null || req.get("month").isEmpty() ? Kit.month(0) : req.get("month");
                JsonArray out = new JsonArray();
                for (JsonElement e : Kit.mine(state, "rewards", m)) {
                    JsonObject r = e.getAsJsonObject();
                    if (!month.equals(Kit.s(r, "month"))) continue;
                    JsonObject row = null;
                    for (JsonElement o : out) {
                        if (Kit.s(o.getAsJsonObject(), "date").equals(Kit.s(r, "date")) && Kit.i(o.getAsJsonObject(), "type") == Kit.i(r, "type")) row = o.getAsJsonObject();
                    }
                    if (row == null) {
                        row = Kit.o("date", Kit.s(r, "date"), "day_num", "0", "type", Kit.i(r, "type"), "total_fee", "0.00");
                        out.add(row);
                    }
                    row.addProperty("day_num", String.valueOf(Kit.i(row, "day_num") + 1));
                    row.addProperty("total_fee", Kit.fmt(Kit.money(Kit.s(row, "total_fee")) + Kit.money(Kit.s(r, "total_fee"))));
                }
                return out;
            }
        });
        server.route("v3/order-reward/detail", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                String workId = req.need("work_id");
                JsonArray out = new JsonArray();
                for (JsonElement e : Kit.mine(state, "rewards", m)) {
                    JsonObject r = e.getAsJsonObject();
                    if (!workId.equals(Kit.s(r, "work_id"))) continue;
                    JsonObject row = Kit.o("id", Kit.s(r, "id"), "node", Kit.s(r, "node"), "title", (Kit.i(r, "type") == 1 ? "奖励 " : "处罚 ") + Kit.s(r, "total_fee") + "元 · " + Kit.s(r, "node_name"),
                            "type", Kit.i(r, "type"), "can_complain", Kit.i(r, "can_complain"), "desc", r.get("desc"));
                    if (r.has("complain")) row.add("complain", r.get("complain"));
                    if (r.has("audit")) row.add("audit", r.get("audit"));
                    out.add(row);
                }
                return out;
            }
        });
        server.route("v3/order-reward/complain-type", new Api() {
            public Object call(Req req) throws Refusal {
                req.master();
                return Kit.o("tip", "请如实填写申诉原因并上传凭证，审核结果将在3个工作日内反馈。", "complain_types", state.list("complain_types"));
            }
        });
        server.route("v3/order-reward/add-complain", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                JsonObject r = state.find("rewards", "id", req.need("order_reward_id"));
                if (r == null || !Kit.s(r, "master_id").equals(Kit.s(m, "master_id"))) throw Kit.no("奖惩记录不存在");
                if (Kit.i(r, "can_complain") != 1) throw Kit.no("该记录不能申诉");
                JsonObject type = state.find("complain_types", "id", req.get("type") == null ? "" : req.get("type"));
                if (type == null) throw Kit.no("请先选择申诉类型！");
                if (req.get("complain_remark") == null || req.get("complain_remark").trim().isEmpty()) throw Kit.no("请先描述申诉原因！");
                JsonElement pics = Kit.json(req.get("complain_pic"));
                if (pics == null || !pics.isJsonArray() || pics.getAsJsonArray().size() == 0) throw Kit.no("请先添加申诉图片！");
                r.add("complain", Kit.o("add_time_format", Kit.now(), "complain_type", Kit.s(type, "desc"), "complain_remark", req.get("complain_remark"), "complain_pic_list", pics));
                r.add("audit", Kit.o("audit_time_format", "", "result", "审核中", "audit_remark", ""));
                r.addProperty("can_complain", 0);
                return null;
            }
        });
    }
}
