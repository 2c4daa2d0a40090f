/*
 * Answers the app's settlement, wallet and bank-card calls from the shared State and changes it in
 * place, moving no real money. Every endpoint first calls req.master(), and bills are picked from
 * those Kit.mine gives that master. Order states live in bill_works, seeded by the constructor
 * from each bill's works. An order in status 2, or a fee objection at deal_status 10, blocks
 * confirm-bill. Setting the withdrawal password needs send-captcha, then verify-captcha. A
 * withdrawal then needs that password and a bank card, both kept in the master's underscore
 * fields, which Kit.pub leaves out.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Api;
import standin.StandInServer.Refusal;
import standin.StandInServer.Req;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

/**
 * Money endpoints: the settlement center (monthly bills, their orders, fees and objections, invoices),
 * the wallet (settled / waiting money, cash log, withdraw), the bank card and withdrawal password.
 * Rewards and punishments are in Rewards.
 */
class Money {

    private final StandInServer server;
    private final State state;
    /** Masters whose SMS code for setting the withdrawal password was verified. */
    private final Set<String> passwordVerified = new HashSet<String>();

    Money(StandInServer server) {
        this.server = server;
        this.state = server.state;
        // each bill's orders start unconfirmed
        for (JsonElement e : state.list("bills")) {
            JsonObject b = e.getAsJsonObject();
            for (JsonElement w : b.getAsJsonArray("works")) {
                int confirmed = Kit.i(b, "confirmed");
                state.list("bill_works").add(Kit.o("bill_id", Kit.s(b, "bill_id"), "work_id", w.getAsString(), "status", confirmed, "deal_status", 0, "is_dissent", 0));
            }
        }
    }

    /** The bill the request names (bill_id or bill_period), else the master's latest one. */
    private JsonObject bill(Req req, JsonObject master) throws Refusal {
        String id = req.get("bill_id"), period = req.get("bill_period");
        JsonObject latest = null;
        for (JsonElement e : Kit.mine(state, "bills", master)) {
            JsonObject b = e.getAsJsonObject();
            if (id != null && !id.isEmpty() && id.equals(Kit.s(b, "bill_id"))) return b;
            if ((id == null || id.isEmpty()) && period != null && !period.isEmpty() && period.equals(Kit.s(b, "bill_period"))) return b;
            if (latest == null || Kit.s(b, "bill_period").compareTo(Kit.s(latest, "bill_period")) > 0) latest = b;
        }
        if ((id != null && !id.isEmpty()) || (period != null && !period.isEmpty()) || latest == null) throw Kit.no("亲，您的账单正在统计中...");
        return latest;
    }

    private JsonArray billWorks(JsonObject bill) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.list("bill_works")) if (Kit.s(e.getAsJsonObject(), "bill_id").equals(Kit.s(bill, "bill_id"))) out.add(e);
        return out;
    }

    private JsonArray allowances(JsonObject bill, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.list("allowances")) {
            JsonObject a = e.getAsJsonObject();
            if (Kit.s(a, "bill_id").equals(Kit.s(bill, "bill_id")) && (type == null || type.equals(Kit.s(a, "type")))) out.add(a);
        }
        return out;
    }

    /** dissent_type 2 = subsidies, 4 = deductions (fines); action names as the settlement grid sends them. */
    private static String allowanceType(String dissentTypeOrAction) {
        return "4".equals(dissentTypeOrAction) || "bill_fine_fee".equals(dissentTypeOrAction) ? "fine" : "subsidy";
    }

    private JsonArray dissents(JsonObject bill, String type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.list("dissents")) {
            JsonObject d = e.getAsJsonObject();
            if (Kit.s(d, "bill_id").equals(Kit.s(bill, "bill_id")) && type.equals(Kit.s(d, "_type"))) out.add(Kit.pub(d));
        }
        return out;
    }

    /** Has the bill an objection of that type still being handled? */
    private boolean open(JsonObject bill, String type) {
        for (JsonElement e : dissents(bill, type)) if ("10".equals(Kit.s(e.getAsJsonObject(), "deal_status"))) return true;
        return false;
    }

    private int count(JsonArray works, String field, int value) {
        int n = 0;
        for (JsonElement e : works) if (Kit.i(e.getAsJsonObject(), field) == value) n++;
        return n;
    }

    private JsonObject master(Req req) throws Refusal {
        return req.master();
    }

    void register() {
        registerBills();
        registerFees();
        registerWallet();
        registerBank();
        new Rewards(server).register();
    }

    private void registerBills() {
        server.route("v3/bill/settle-center-new", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = master(req);
                JsonObject b = bill(req, m);
                JsonArray works = billWorks(b);
                boolean confirmed = Kit.i(b, "confirmed") == 1;
                JsonObject counts = Kit.o("bill_task_count", Kit.s(b, "bill_task_count"), "bill_task_fee", Kit.s(b, "bill_task_fee"),
                        "task_confirm_count", String.valueOf(count(works, "status", 1)), "task_dissent_count", String.valueOf(count(works, "status", 2)),
                        "task_unconfirm_count", String.valueOf(count(works, "status", 0)),
                        "subsidy_count", Kit.s(b, "subsidy_count"), "subsidy_fee", Kit.s(b, "subsidy_fee"), "subsidy_confirm_count", confirmed ? Kit.s(b, "subsidy_count") : "0",
                        "subsidy_dissent_count", String.valueOf(dissents(b, "2").size()),
                        "fine_count", Kit.s(b, "fine_count"), "fine_fee", Kit.s(b, "fine_fee"), "fine_confirm_count", confirmed ? Kit.s(b, "fine_count") : "0",
                        "fine_dissent_count", String.valueOf(dissents(b, "4").size()),
                        "otheradd_fee", "0.00", "otheradd_count", "0", "otheradd_confirm_count", "0",
                        "comeback_fee", "0.00", "comeback_count", "0", "comeback_confirm_count", "0", "comeback_dissent_count", "0");
                // module check_status: 1 待确认, 3 异议中, 2 已确认
                int check = confirmed ? 2 : 1;
                JsonArray modules = Kit.arr(
                        Kit.o("act", "bill_order_fee", "module_name", "订单收入", "header_fee", Kit.s(b, "bill_task_fee"), "icon", "", "check_status", count(works, "status", 2) > 0 ? 3 : check, "open_status", "1"),
                        Kit.o("act", "bill_subsidy_fee", "module_name", "补贴", "header_fee", Kit.s(b, "subsidy_fee"), "icon", "", "check_status", open(b, "2") ? 3 : check, "open_status", "1"),
                        Kit.o("act", "bill_fine_fee", "module_name", "扣款", "header_fee", Kit.s(b, "fine_fee"), "icon", "", "check_status", open(b, "4") ? 3 : check, "open_status", "1"));
                JsonObject income = Kit.o("can_confirm", confirmed ? 0 : 1, "module_status", confirmed ? "已确认" : "待确认", "bill_income_detail", counts,
                        "rest_days", confirmed ? 0 : 3, "total_days", 5, "modules", modules);
                double wait = Kit.money(Kit.s(b, "bill_income")) - Kit.money(Kit.s(b, "paid_money"));
                JsonObject shows = Kit.o("pay_salary", Kit.o("module_name", "工资发放", "open_status", 1, "header_fee", Kit.s(b, "paid_money")),
                        "bill_invoice", Kit.o("module_name", "发票管理", "open_status", 1, "bill_period", Kit.s(b, "bill_period"), "module_status", invoiceText(Kit.i(b, "invoice_status"))),
                        "my_wallet", Kit.o("module_name", "我的钱包", "open_status", 1, "header_fee", Kit.s(m, "_balance"), "paid_money", Kit.s(b, "paid_money"),
                                "wait_pay_money", Kit.fmt(confirmed ? wait : 0)),
                        "income_detail", income);
                return Kit.o("bill_period", Kit.s(b, "bill_period"), "bill_id", Kit.s(b, "bill_id"), "bill_income", Kit.s(b, "bill_income"), "show_modules", shows);
            }
        });
        server.route("v3/bill/confirm-bill", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject b = bill(req, master(req));
                if (Kit.i(b, "confirmed") == 1) throw Kit.no("账单已确认");
                for (JsonElement e : billWorks(b)) {
                    if (Kit.i(e.getAsJsonObject(), "status") == 2) throw Kit.no("还有未处理的异议，暂不能确认账单");
                }
                if (open(b, "2") || open(b, "4") || open(b, "0")) throw Kit.no("还有未处理的异议，暂不能确认账单");
                b.addProperty("confirmed", 1);
                for (JsonElement e : billWorks(b)) if (Kit.i(e.getAsJsonObject(), "status") == 0) e.getAsJsonObject().addProperty("status", 1);
                return null;
            }
        });
        server.route("v3/bill/bill-list", new Api() {
            public Object call(Req req) throws Refusal {
                JsonArray out = new JsonArray();
                for (JsonElement e : Kit.mine(state, "bills", master(req))) {
                    out.add(Kit.o("month", Kit.s(e.getAsJsonObject(), "bill_period"), "income", Kit.s(e.getAsJsonObject(), "bill_income")));
                }
                return out;
            }
        });
        server.route("v3/bill/income-detail", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = master(req);
                JsonObject b = bill(req, m);
                JsonArray works = billWorks(b);
                JsonArray periods = new JsonArray();
                for (JsonElement e : Kit.mine(state, "bills", m)) periods.add(Kit.s(e.getAsJsonObject(), "bill_period"));
                JsonObject confirm = Kit.o("task_confirm_count", String.valueOf(count(works, "status", 1)), "task_dissent_count", String.valueOf(count(works, "status", 2)),
                        "task_unconfirm_count", String.valueOf(count(works, "status", 0)), "other_confirm_count", "0", "other_dissent_count", String.valueOf(dissents(b, "2").size() + dissents(b, "4").size()));
                double other = Kit.money(Kit.s(b, "subsidy_fee")) - Kit.money(Kit.s(b, "fine_fee"));
                return Kit.o("bill_period_list", periods, "bill_income_detail", Kit.o("bill_id", Kit.s(b, "bill_id"), "bill_period", Kit.s(b, "bill_period"),
                        "bill_total_fee", Kit.s(b, "bill_income"), "bill_task_count", Kit.s(b, "bill_task_count"), "bill_task_fee", Kit.s(b, "bill_task_fee"),
                        "bill_other_count", String.valueOf(allowances(b, null).size()), "bill_other_fee", Kit.fmt(other), "is_processing", Kit.i(b, "is_processing"),
                        "can_confirm", Kit.i(b, "confirmed") == 1 ? 0 : 1, "confirm_info", confirm, "is_show_billother", 1));
            }
        });
        Api workList = new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject b = bill(req, master(req));
                boolean dissentOnly = req.path.contains("bill-dissent");
                JsonArray rows = new JsonArray(), dissentRows = new JsonArray();
                double sum = 0;
                for (JsonElement e : billWorks(b)) {
                    JsonObject bw = e.getAsJsonObject();
                    JsonObject w = state.find("works", "work_id", Kit.s(bw, "work_id"));
                    JsonObject row = Kit.o("work_id", Kit.s(bw, "work_id"), "title", w == null ? "" : Kit.s(w, "task_name"), "price", w == null ? "0" : Kit.s(w, "master_price"),
                            "status", Kit.i(bw, "status"), "deal_status", Kit.i(bw, "deal_status"), "is_dissent", Kit.i(bw, "is_dissent"));
                    (Kit.i(bw, "status") == 2 ? dissentRows : rows).add(row);
                    if (!dissentOnly || Kit.i(bw, "status") == 2) sum += Kit.money(Kit.s(row, "price"));
                }
                JsonArray shown = dissentOnly ? dissentRows : rows;
                JsonArray pageRows = Kit.page(shown, req);
                return Kit.o("sum", Kit.o("count", dissentOnly ? dissentRows.size() : rows.size() + dissentRows.size(), "price", Kit.fmt(sum)),
                        "page", Kit.pageInfo(shown, req), "list", Kit.o("title", "订单", "data", dissentOnly ? new JsonArray() : pageRows),
                        "dissent_list", Kit.o("title", "异议订单", "data", dissentOnly ? pageRows : dissentRows), "url", "");
            }
        };
        server.route("v3/bill/bill-work-list", workList);
        server.route("v3/bill-dissent/work-list", workList);
        server.route("v3/bill-dissent/options", new Api() {
            public Object call(Req req) throws Refusal {
                master(req);
                return state.list("dissent_items");
            }
        });
        // an order of the bill confirmed (result 1) or objected to (result 2, with desc)
        Api checkWork = new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = master(req);
                String workId = req.need("work_id");
                JsonObject bw = null;
                for (JsonElement e : state.list("bill_works")) {
                    JsonObject b = state.find("bills", "bill_id", Kit.s(e.getAsJsonObject(), "bill_id"));
                    if (Kit.s(e.getAsJsonObject(), "work_id").equals(workId) && Kit.s(b, "master_id").equals(Kit.s(m, "master_id"))) bw = e.getAsJsonObject();
                }
                if (bw == null) throw Kit.no("账单中没有该订单");
                String result = req.get("result") != null ? req.get("result") : req.get("type");
                if ("2".equals(result)) {
                    if (req.get("desc") == null || req.get("desc").trim().isEmpty()) throw Kit.no("请填写异议内容");
                    // deal_status 10 = 异议中 (until the master accepts the result), 30 = 已确认
                    bw.addProperty("status", 2);
                    bw.addProperty("deal_status", 10);
                    bw.addProperty("is_dissent", 1);
                    bw.addProperty("desc", req.get("desc"));
                    bw.addProperty("add_time", Kit.now());
                    bw.addProperty("dissent_item", req.get("dissent_item") == null ? "" : req.get("dissent_item"));
                } else {
                    bw.addProperty("status", 1);
                    if (Kit.i(bw, "is_dissent") == 1) bw.addProperty("deal_status", 30);
                }
                return null;
            }
        };
        server.route("v3/bill/check-work", checkWork);
        server.route("v3/bill-dissent/confirm", checkWork);
        server.route("v3/bill/city-partner-task", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = master(req);
                JsonArray out = new JsonArray();
                for (JsonElement e : Kit.mine(state, "partner_tasks", m)) {
                    if (req.get("bill_period") == null || req.get("bill_period").equals(Kit.s(e.getAsJsonObject(), "bill_period"))) out.add(Kit.pub(e.getAsJsonObject()));
                }
                return out;
            }
        });
        server.route("v3/bill-invoice/list", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = master(req);
                String period = req.get("bill_period");
                boolean counted = false;
                for (JsonElement e : Kit.mine(state, "bills", m)) counted |= Kit.s(e.getAsJsonObject(), "bill_period").equals(period);
                if (period != null && !period.isEmpty() && !counted) {
                    // no bill for that month yet: nothing to invoice while it is being counted
                    return Kit.o("invoice_status", 0, "invoice_info", "", "invoice_format", "");
                }
                JsonObject b = bill(req, m);
                return Kit.o("invoice_status", Kit.i(b, "invoice_status"), "invoice_info", "请开具" + Kit.s(b, "bill_period") + "账单金额" + Kit.s(b, "bill_income") + "元的增值税普通发票",
                        "invoice_format", "抬头：示例科技有限公司；税号：91440300000000000X");
            }
        });
        server.route("v3/bill-invoice/set-status", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject b = bill(req, master(req));
                int status = req.intParam("status", -1);
                if (Kit.i(b, "confirmed") != 1) throw Kit.no("请先确认账单");
                if (status < 0 || status > 2) throw Kit.no("发票状态不正确");
                b.addProperty("invoice_status", status);
                return null;
            }
        });
        server.route("v3/bill-fine/complain-list", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = master(req);
                JsonArray all = new JsonArray();
                double fine = 0;
                for (JsonElement e : Kit.mine(state, "fines", m)) {
                    JsonObject f = e.getAsJsonObject();
                    if (req.get("bill_period") != null && !req.get("bill_period").isEmpty() && !req.get("bill_period").equals(Kit.s(f, "bill_period"))) continue;
                    if (req.get("supply_bill_id") != null && !req.get("supply_bill_id").isEmpty() && !req.get("supply_bill_id").equals(Kit.s(f, "bill_id"))) continue;
                    all.add(Kit.o("id", Kit.s(f, "id"), "work_id", Kit.s(f, "work_id"), "fine_fee", Kit.s(f, "fine_fee"), "indemnify_fee", Kit.s(f, "indemnify_fee")));
                    fine += Kit.money(Kit.s(f, "fine_fee"));
                }
                return Kit.o("list", Kit.page(all, req), "pages", Kit.o("total_count", String.valueOf(all.size()), "total_fine_fee", Kit.fmt(fine)));
            }
        });
        server.route("v3/bill-fine/complain-detail", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = master(req);
                JsonObject f = state.find("fines", "id", req.need("id"));
                if (f == null || !Kit.s(f, "master_id").equals(Kit.s(m, "master_id"))) throw Kit.no("记录不存在");
                return Kit.o("work_id", Kit.s(f, "work_id"), "comment_time", Kit.s(f, "comment_time"), "master_name", Kit.s(m, "realname"),
                        "fine_fee", Kit.s(f, "fine_fee"), "fine_reason", Kit.s(f, "fine_reason"));
            }
        });
    }

    private static String invoiceText(int status) {
        return status == 0 ? "未开票" : status == 1 ? "已寄出" : "已收到";
    }

    private void registerFees() {
        server.route("v3/bill/distribute", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject b = bill(req, master(req));
                String type = req.get("type");
                if (type != null && !type.isEmpty()) {
                    // FeeOrderListBean: the orders behind one fee line
                    JsonArray all = new JsonArray();
                    for (JsonElement e : state.list("allowances")) {
                        JsonObject a = e.getAsJsonObject();
                        if (Kit.s(a, "bill_id").equals(Kit.s(b, "bill_id")) && type.equals(Kit.s(a, "raw_key"))) {
                            all.add(Kit.o("work_id", Kit.s(a, "work_id"), "other", Kit.s(a, "desc"), "fee", Kit.s(a, "value")));
                        }
                    }
                    return Kit.o("list", Kit.page(all, req), "page", Kit.pageInfo(all, req));
                }
                String action = req.need("action");
                String kind = allowanceType(action);
                String dissentType = "fine".equals(kind) ? "4" : "2";
                JsonArray lines = new JsonArray();
                double total = 0;
                for (JsonElement e : allowances(b, kind)) {
                    JsonObject a = e.getAsJsonObject();
                    lines.add(Kit.o("title", Kit.s(a, "key") + ":" + Kit.s(a, "value") + "元", "is_link", 1, "type", Kit.s(a, "raw_key")));
                    total += Kit.money(Kit.s(a, "value"));
                }
                boolean confirmed = Kit.i(b, "confirmed") == 1 || "1".equals(Kit.s(b, "_confirmed_" + dissentType));
                return Kit.o("check_status", confirmed ? 20 : 10, "check_status_desc", confirmed ? "已确认" : "待确认", "dissent_type", dissentType,
                        "title", "fine".equals(kind) ? "扣款明细" : "补贴明细", "total_money", Kit.fmt(total), "dissent", dissents(b, dissentType), "total_list", lines);
            }
        });
        server.route("v3/bill/allowance", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject b = bill(req, master(req));
                // without a type (the other-fee screen) all of the bill's subsidies and deductions
                String dissentType = req.get("type") == null ? "" : req.get("type");
                JsonArray info = new JsonArray();
                double total = 0;
                for (JsonElement e : allowances(b, dissentType.isEmpty() ? null : allowanceType(dissentType))) {
                    JsonObject a = e.getAsJsonObject();
                    info.add(Kit.o("key", Kit.s(a, "key"), "raw_key", Kit.s(a, "raw_key"), "value", Kit.s(a, "value"), "desc", Kit.s(a, "desc")));
                    total += Kit.money(Kit.s(a, "value"));
                }
                return Kit.o("bill_period", Kit.s(b, "bill_period"), "check_status", Kit.i(b, "confirmed") == 1 ? 20 : 10, "total_count", String.valueOf(info.size()),
                        "total_fee", Kit.fmt(total), "allowance_info", info, "dissent_info", dissents(b, dissentType.isEmpty() ? "0" : dissentType));
            }
        });
        server.route("v3/bill-dissent/allowance-dissent-items", new Api() {
            public Object call(Req req) throws Refusal {
                bill(req, master(req));
                // here an item's desc is what the master writes, so it starts empty
                JsonArray items = new JsonArray();
                for (JsonElement e : state.list("dissent_items")) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    item.remove("desc");
                    items.add(item);
                }
                return items;
            }
        });
        server.route("v3/bill-dissent/allowance-dissent", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject b = bill(req, master(req));
                // dissent_type 2 subsidies, 4 deductions; none (the other-fee screen) is kept as 0
                String type = req.get("dissent_type") == null || req.get("dissent_type").isEmpty() ? "0" : req.get("dissent_type");
                String items = req.get("dissent_item");
                if (items == null || items.isEmpty()) throw Kit.no("请先选择异议项！");
                String desc = req.get("dissent_desc");
                if (desc == null || desc.trim().isEmpty()) throw Kit.no("异议项目,未填写具体异议内容！");
                if (Kit.i(b, "confirmed") == 1) throw Kit.no("账单已确认，不能再提异议");
                StringBuilder names = new StringBuilder();
                for (String id : items.split(",")) {
                    JsonObject item = state.find("dissent_items", "id", id.trim());
                    if (item == null) throw Kit.no("请选择异议原因！");
                    names.append(names.length() == 0 ? "" : "、").append(Kit.s(item, "value"));
                }
                state.list("dissents").add(Kit.o("id", "D" + (state.list("dissents").size() + 1), "bill_id", Kit.s(b, "bill_id"), "_type", type,
                        "dissent_item", items, "dissent_item_desc", names.toString(), "dissent_desc", desc, "add_time", Kit.now(),
                        "deal_status", "10", "deal_status_desc", "异议中", "deal_desc", "", "deal_time", "", "is_update_price_desc", "", "update_price", ""));
                return null;
            }
        });
        server.route("v3/bill-dissent/confirm-allowance-dissent", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = master(req);
                JsonObject d = state.find("dissents", "id", req.need("dissent_id"));
                JsonObject b = d == null ? null : state.find("bills", "bill_id", Kit.s(d, "bill_id"));
                if (b == null || !Kit.s(b, "master_id").equals(Kit.s(m, "master_id"))) throw Kit.no("异议不存在");
                d.addProperty("deal_status", "30");
                d.addProperty("deal_status_desc", "已确认");
                d.addProperty("deal_time", Kit.now());
                b.addProperty("_confirmed_" + Kit.s(d, "_type"), "1");
                return null;
            }
        });
    }

    private void registerWallet() {
        server.route("v3/bill/wait-settle-list", new Api() {
            public Object call(Req req) throws Refusal {
                JsonArray out = new JsonArray();
                for (JsonElement e : Kit.mine(state, "bills", master(req))) {
                    JsonObject b = e.getAsJsonObject();
                    double wait = Kit.money(Kit.s(b, "bill_income")) - Kit.money(Kit.s(b, "paid_money"));
                    if (Kit.i(b, "confirmed") != 1 || wait <= 0) continue;
                    JsonArray paid = new JsonArray();
                    if (Kit.money(Kit.s(b, "paid_money")) > 0) paid.add(Kit.o("paid_time", Kit.s(b, "bill_period") + "-28", "amount", Kit.s(b, "paid_money")));
                    out.add(Kit.o("title", Kit.s(b, "bill_period") + "账单", "total_money", Kit.s(b, "bill_income"), "wait_pay_money", Kit.fmt(wait), "paid_list", paid));
                }
                return out;
            }
        });
        server.route("v3/bill/settled-list", new Api() {
            public Object call(Req req) throws Refusal {
                JsonArray years = new JsonArray();
                for (JsonElement e : Kit.mine(state, "bills", master(req))) {
                    JsonObject b = e.getAsJsonObject();
                    if (Kit.money(Kit.s(b, "paid_money")) <= 0) continue;
                    String year = Kit.s(b, "bill_period").substring(0, 4);
                    JsonObject y = null;
                    for (JsonElement ye : years) if (Kit.s(ye.getAsJsonObject(), "year").equals(year)) y = ye.getAsJsonObject();
                    if (y == null) {
                        y = Kit.o("year", year, "list", new JsonArray());
                        years.add(y);
                    }
                    y.getAsJsonArray("list").add(Kit.o("date", Kit.s(b, "bill_period"), "money", Kit.s(b, "paid_money")));
                }
                return years;
            }
        });
        server.route("v3/bill/wallet-log-list", new Api() {
            public Object call(Req req) throws Refusal {
                JsonArray all = new JsonArray();
                JsonArray mine = Kit.mine(state, "wallet_logs", master(req));
                for (int k = mine.size() - 1; k >= 0; k--) {
                    JsonObject l = Kit.pub(mine.get(k).getAsJsonObject());
                    String t = Kit.s(l, "add_time");
                    l.addProperty("add_time_ym", t.substring(0, 7));
                    l.addProperty("add_time_date", t.substring(5, 16));
                    all.add(l);
                }
                return Kit.o("list", Kit.page(all, req));
            }
        });
        server.route("v3/wallet-withdraw/apply", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = master(req);
                double amount = Kit.money(req.need("change_money"));
                String password = req.need("password");
                if (Kit.s(m, "_withdraw_password").isEmpty()) throw Kit.no("请先设置提现密码");
                if (!m.has("_bank") || m.get("_bank").isJsonNull()) throw Kit.no("请先完善银行卡信息");
                if (!password.equals(Kit.s(m, "_withdraw_password"))) throw Kit.no("提现密码错误");
                if (amount <= 0) throw Kit.no("请输入提现金额");
                double balance = Kit.money(Kit.s(m, "_balance"));
                if (amount > balance + 1e-9) throw Kit.no("提现金额超过可提现余额");
                // Only _balance and the cash log change here; no payout is made. For example,
                // balance 100.00 and amount 30 give 70.00 in both _balance and available_fund_new.
                m.addProperty("_balance", Kit.fmt(balance - amount));
                state.list("wallet_logs").add(Kit.o("master_id", Kit.s(m, "master_id"), "transaction_id", "TX" + System.currentTimeMillis(), "add_time", Kit.now(),
                        "trade_type_desc", "提现", "status_desc", "审核中", "available_fund_change", "-" + Kit.fmt(amount),
                        "available_fund_new", Kit.fmt(balance - amount), "refuse_remark", ""));
                return Kit.o("available_fund", Kit.s(m, "_balance"));
            }
        });
    }

    private JsonObject bankInfo(JsonObject m) {
        JsonObject bank = m.has("_bank") && !m.get("_bank").isJsonNull() ? m.getAsJsonObject("_bank") : new JsonObject();
        boolean perfect = !Kit.s(bank, "card_no").isEmpty() && !Kit.s(bank, "bank_name").isEmpty() && !Kit.s(bank, "bank_city").isEmpty();
        JsonObject info = bank.deepCopy();
        if (!Kit.s(info, "card_no").isEmpty()) info.addProperty("mobile", Kit.s(m, "mobile"));
        info.remove("id_no");
        if (!info.has("card_username")) info.addProperty("card_username", Kit.s(m, "realname"));
        return Kit.o("bank_info", info, "bank_status", Kit.o("has_card_user_name", !Kit.s(info, "card_username").isEmpty(),
                "has_card_withdraw_password", !Kit.s(m, "_withdraw_password").isEmpty(), "is_info_perfect", perfect),
                "available_fund", Kit.s(m, "_balance"));
    }

    private void registerBank() {
        Api info = new Api() {
            public Object call(Req req) throws Refusal {
                return bankInfo(master(req));
            }
        };
        server.route("v3/account/bank-info", info);
        server.route("v4/account/bank-info", info);
        server.route("v4/account/bank-list", new Api() {
            public Object call(Req req) throws Refusal {
                master(req);
                return state.list("banks");
            }
        });
        server.route("v3/address/get-area", new Api() {
            public Object call(Req req) throws Refusal {
                master(req);
                String parent = req.get("parent_id") == null || req.get("parent_id").isEmpty() ? "0" : req.get("parent_id");
                JsonArray out = new JsonArray();
                for (JsonElement e : state.list("areas")) {
                    if (Kit.s(e.getAsJsonObject(), "parent_id").equals(parent)) out.add(Kit.o("id", Kit.s(e.getAsJsonObject(), "id"), "name", Kit.s(e.getAsJsonObject(), "name")));
                }
                return out;
            }
        });
        server.route("v4/account/update-bank-info", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = master(req);
                String user = req.need("card_username"), no = req.need("card_no").replace(" ", ""), bankName = req.need("bank_name");
                if (!no.matches("\\d{12,19}")) throw Kit.no("银行卡号格式不正确");
                // the bank screen sends the bank's short name and the area ids; names are taken too
                JsonObject chosen = state.find("banks", "short_name", bankName) != null ? state.find("banks", "short_name", bankName) : state.find("banks", "name", bankName);
                if (chosen == null) throw Kit.no("请选择开户银行");
                bankName = Kit.s(chosen, "name");
                if (req.get("bank_province") == null || req.get("bank_province").isEmpty()) throw Kit.no("请选择省份");
                if (req.get("bank_city") == null || req.get("bank_city").isEmpty()) throw Kit.no("请选择城市");
                JsonObject province = area(req.get("bank_province")), city = area(req.get("bank_city"));
                if (province == null || !"0".equals(Kit.s(province, "parent_id"))) throw Kit.no("请选择省份");
                if (city == null || !Kit.s(city, "parent_id").equals(Kit.s(province, "id"))) throw Kit.no("请选择城市");
                if (!user.equals(Kit.s(m, "realname"))) throw Kit.no("持卡人姓名须与实名认证姓名一致");
                JsonObject bank = m.has("_bank") && !m.get("_bank").isJsonNull() ? m.getAsJsonObject("_bank") : new JsonObject();
                bank.addProperty("card_username", user);
                bank.addProperty("card_no", no);
                bank.addProperty("bank_name", bankName);
                bank.addProperty("bank_short_name", Kit.s(state.find("banks", "name", bankName), "short_name"));
                bank.addProperty("bank_branch", req.get("bank_branch") == null ? "" : req.get("bank_branch"));
                bank.addProperty("bank_province", Kit.s(province, "name"));
                bank.addProperty("bank_city", Kit.s(city, "name"));
                bank.addProperty("bank_province_id", Kit.s(province, "id"));
                bank.addProperty("bank_city_id", Kit.s(city, "id"));
                m.add("_bank", bank);
                return null;
            }
        });
        server.route("v3/account/set-withdraw-password-send-captcha", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = master(req);
                String code = String.format("%04d", new Random().nextInt(10000));
                state.smsCodes.put("withdraw:" + Kit.s(m, "master_id"), code);
                // No SMS is sent: the code only goes to the server log, and verify-captcha checks
                // against the copy kept in smsCodes.
                StandInServer.log("withdraw password SMS code for " + Kit.s(m, "mobile") + ": " + code);
                return null;
            }
        });
        server.route("v3/account/set-withdraw-password-verify-captcha", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = master(req);
                String code = req.need("code");
                if (!code.equals(state.smsCodes.get("withdraw:" + Kit.s(m, "master_id")))) throw Kit.no("验证码错误");
                state.smsCodes.remove("withdraw:" + Kit.s(m, "master_id"));
                passwordVerified.add(Kit.s(m, "master_id"));
                return null;
            }
        });
        server.route("v3/account/set-withdraw-password", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = master(req);
                String password = req.need("password");
                if (!passwordVerified.contains(Kit.s(m, "master_id"))) throw Kit.no("请先验证手机号");
                // the app sends the password's MD5 (32 hex digits); plain 6 digits are taken too
                boolean md5 = password.matches("[0-9a-f]{32}");
                if (!md5 && !password.matches("\\d{6}")) throw Kit.no("提现密码须为6位数字");
                if (md5 ? weakMd5(password) : weak(password)) throw Kit.no("提现密码不能是重复、连续的数字。");
                m.addProperty("_withdraw_password", password);
                passwordVerified.remove(Kit.s(m, "master_id"));
                return null;
            }
        });
        // the older bank card screen
        server.route("v1/user/get-bank", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = master(req);
                JsonObject bank = m.has("_bank") && !m.get("_bank").isJsonNull() ? m.getAsJsonObject("_bank") : new JsonObject();
                return Kit.o("card_username", Kit.s(bank, "card_username"), "card_no", Kit.s(bank, "card_no"), "id_no", Kit.s(bank, "id_no"),
                        "card_bank", Kit.s(bank, "bank_name"), "bank_province", Kit.s(bank, "bank_province"), "bank_city", Kit.s(bank, "bank_city"));
            }
        });
        server.route("v1/user/set-bank", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = master(req);
                String user = req.need("card_username"), no = req.need("card_no").replace(" ", ""), bankName = req.need("card_bank");
                String id = req.get("id_no");
                if (id == null || id.isEmpty()) throw Kit.no("请输入身份证号！");
                if (!id.matches("\\d{17}[\\dXx]")) throw Kit.no("身份证号格式不正确");
                if (!no.matches("\\d{12,19}")) throw Kit.no("银行卡号格式不正确");
                // the card on file is updated; what this older screen doesn't send (branch, ids) stays
                JsonObject bank = m.has("_bank") && !m.get("_bank").isJsonNull() ? m.getAsJsonObject("_bank") : new JsonObject();
                String province = req.get("bank_province") == null ? "" : req.get("bank_province"), cityName = req.get("bank_city") == null ? "" : req.get("bank_city");
                JsonObject known = state.find("banks", "name", bankName), p = state.find("areas", "name", province), c = state.find("areas", "name", cityName);
                Kit.put(bank, "card_username", user);
                Kit.put(bank, "card_no", no);
                Kit.put(bank, "bank_name", bankName);
                Kit.put(bank, "bank_short_name", Kit.s(known, "short_name"));
                Kit.put(bank, "id_no", id);
                Kit.put(bank, "bank_province", province);
                Kit.put(bank, "bank_province_id", Kit.s(p, "id"));
                Kit.put(bank, "bank_city", cityName);
                Kit.put(bank, "bank_city_id", Kit.s(c, "id"));
                m.add("_bank", bank);
                return null;
            }
        });
        server.route("v1/user/has-bank", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = master(req);
                return Kit.o("has_bank", m.has("_bank") && !m.get("_bank").isJsonNull() ? 1 : 0);
            }
        });
    }

    /** Is this the MD5 of a weak six-digit password? */
    static boolean weakMd5(String md5) {
        for (int first = 0; first <= 9; first++) {
            for (int step = -1; step <= 1; step++) {
                StringBuilder p = new StringBuilder();
                for (int k = 0; k < 6; k++) p.append((char) ('0' + first + step * k));
                if (weak(p.toString()) && p.toString().matches("\\d{6}") && md5.equals(Kit.md5(p.toString()))) return true;
            }
        }
        return false;
    }

    /**
     * The bill state of an order shown in its detail (bill_info), when the order is in one of its
     * master's bills: dissent_status 0 待确认, 1 已确认, 2 异议中, 21 异议已处理.
     */
    static void addBillInfo(State state, JsonObject view) {
        for (JsonElement e : state.list("bill_works")) {
            JsonObject bw = e.getAsJsonObject();
            if (!Kit.s(bw, "work_id").equals(Kit.s(view, "work_id"))) continue;
            int status = Kit.i(bw, "status");
            int dissent = status == 2 ? 2 : status == 1 ? (Kit.i(bw, "is_dissent") == 1 ? 21 : 1) : 0;
            view.add("bill_info", Kit.o("dissent_status", dissent, "add_time", Kit.s(bw, "add_time"), "dissent_desc", Kit.s(bw, "desc"),
                    "dissent_item", Kit.s(bw, "dissent_item"), "deal_desc", "", "deal_time", "", "is_update_price", "", "dissent_price", "", "adjusted_price", ""));
        }
    }

    /** An area by its id, else by its name. */
    private JsonObject area(String idOrName) {
        JsonObject a = state.find("areas", "id", idOrName);
        return a != null ? a : state.find("areas", "name", idOrName);
    }

    /** Six equal digits, or six ascending / descending in a row. */
    static boolean weak(String p) {
        boolean same = true, up = true, down = true;
        for (int k = 1; k < p.length(); k++) {
            int d = p.charAt(k) - p.charAt(k - 1);
            same &= d == 0;
            up &= d == 1;
            down &= d == -1;
        }
        return same || up || down;
    }
}
