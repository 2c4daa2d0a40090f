package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Api;
import standin.StandInServer.Refusal;
import standin.StandInServer.Req;

/**
 * Order actions beside the status button: contacting the customer and booking or moving the visit,
 * blocked / second visits, exception reports, curtain measuring, extra items and parts with their
 * payment, and the old furniture-repair pricing.
 */
class OrderActions {

    private final StandInServer server;
    private final State state;
    private final Orders orders;

    OrderActions(StandInServer server, Orders orders) {
        this.server = server;
        this.state = server.state;
        this.orders = orders;
    }

    /** The next days the booking screens offer: {date, name}. */
    private JsonArray days(int count) {
        JsonArray out = new JsonArray();
        String[] names = {"今天", "明天", "后天"};
        for (int k = 0; k < count; k++) out.add(Kit.o("date", Kit.day(k), "name", k < names.length ? names[k] : Kit.day(k).substring(5)));
        return out;
    }

    private JsonObject withDays(JsonObject option) {
        JsonObject o = option.deepCopy();
        o.add("days", days(Math.max(1, Kit.i(option, "select_day"))));
        return o;
    }

    /** The visit day a booking names: book_time "yyyy-MM-dd HH:mm:ss", book_day (+book_period) or next_time. */
    private static String[] when(Req req) {
        String t = Orders.first(req, "book_time", "book_day", "next_time");
        if (t == null) return null;
        // the app's calendars write months and days unpadded ("2027-1-5 08:00:00")
        String[] parts = t.trim().split("\\s+");
        String day = parts[0];
        try {
            day = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.text.SimpleDateFormat("yyyy-M-d").parse(parts[0]));
        } catch (java.text.ParseException e) {
            // left as sent
        }
        String period = req.get("book_period") != null ? req.get("book_period") : parts.length > 1 && parts[1].length() >= 5 ? parts[1].substring(0, 5) : "";
        return new String[]{day, period};
    }

    /** Books (or moves) the visit: checks the day against today and the config's limit. */
    private JsonObject book(JsonObject w, Req req, boolean modify) throws Refusal {
        String[] when = when(req);
        if (when == null) throw Kit.no("请选择上门时间");
        if (when[0].compareTo(Kit.day(0)) < 0) throw Kit.no("预约时间不能早于今天");
        int limit = Kit.i(state.obj("config").getAsJsonObject("appoint_success"), "day");
        if (!modify && when[0].compareTo(Kit.day(limit)) > 0) throw Kit.no("预约时间不能超过" + limit + "天");
        int days = (int) ((Kit.millis(when[0]) - Kit.millis(Kit.s(w, "book_day"))) / 86400000L);
        JsonObject modifyConf = state.obj("config").getAsJsonObject("modify_date");
        if (modify && Math.abs(days) > Kit.i(modifyConf, "day")) {
            w.addProperty("_pending_book_day", when[0]);
            orders.log(w, "改约待审核", when[0] + " " + when[1]);
            return Kit.o("type", 2, "tips", Kit.s(modifyConf, "desc"), "work_id", Kit.s(w, "work_id"), "appoint_status", 0);
        }
        w.addProperty("book_day", when[0]);
        if (!when[1].isEmpty()) w.addProperty("book_period", when[1]);
        if (Orders.CONTACT.contains(Kit.i(w, "work_status"))) w.addProperty("work_status", 202);
        orders.log(w, modify ? "改约" : "预约成功", when[0] + " " + when[1]);
        // appoint_status 3: the new time stands (the calendar dialogs read anything else as "awaiting review")
        return Kit.o("type", 1, "tips", modify ? "改约成功！" : "预约成功！", "work_id", Kit.s(w, "work_id"), "appoint_status", modify ? 3 : 1);
    }

    /** A contact result: success books, cancel gives the order back, other results note the next contact. */
    private JsonObject contact(JsonObject w, Req req) throws Refusal {
        JsonObject options = state.obj("contact_options");
        String result = req.need("result_id");
        if (result.equals(Kit.s(options.getAsJsonObject("success"), "result_id"))) return book(w, req, false);
        if (result.equals(Kit.s(options.getAsJsonObject("cancel"), "result_id"))) {
            w.addProperty("work_status", 500);
            orders.log(w, "用户取消", req.get("reason") == null ? "" : req.get("reason"));
            return Kit.o("type", 1, "tips", "提交成功！", "work_id", Kit.s(w, "work_id"), "appoint_status", 0);
        }
        String[] when = when(req);
        if (when == null) throw Kit.no("请选择下次预约时间");
        w.addProperty("contact_failure_status", 1);
        w.addProperty("contact_failure_reason", result);
        orders.log(w, "联系失败", "下次联系：" + when[0] + " " + when[1]);
        return Kit.o("type", 1, "tips", "提交成功！", "work_id", Kit.s(w, "work_id"), "appoint_status", 0);
    }

    void register() {
        Api options = new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                JsonObject o = state.obj("contact_options");
                JsonArray fail = new JsonArray();
                for (JsonElement e : o.getAsJsonArray("fail")) fail.add(withDays(e.getAsJsonObject()));
                JsonArray periods = new JsonArray();
                for (JsonElement e : state.list("periods")) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.addProperty("can_select", 1);
                    periods.add(p);
                }
                return Kit.o("modify_date_tips", Kit.s(state.obj("config").getAsJsonObject("modify_date"), "desc"), "period_list", periods,
                        "option_list", Kit.o("success", withDays(o.getAsJsonObject("success")), "fail", fail, "cancel", withDays(o.getAsJsonObject("cancel"))),
                        "book_day", Kit.s(w, "book_day"));
            }
        };
        server.route("v3/work/contact-options", options);
        server.route("v4/work/contact-options", options);
        Api contact = new Api() {
            public Object call(Req req) throws Refusal {
                return contact(orders.work(req, req.master(), false), req);
            }
        };
        server.route("v3/work/contact", contact);
        server.route("v4/work/maintain-contact", contact);
        server.route("v3/work/contact-success", new Api() {
            public Object call(Req req) throws Refusal {
                return book(orders.work(req, req.master(), false), req, false);
            }
        });
        server.route("v3/work/modify-date", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                if (Orders.DONE.contains(Kit.i(w, "work_status")) || Kit.i(w, "work_status") == 500) throw Kit.no("订单当前状态不能改约");
                return book(w, req, true);
            }
        });
        server.route("v3/work-second-visit/get-options", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                JsonArray opts = new JsonArray();
                for (JsonElement e : state.list("block_options")) opts.add(withDays(e.getAsJsonObject()));
                JsonArray service = new JsonArray();
                for (int k = 0; k < 7; k++) {
                    JsonArray points = new JsonArray();
                    for (int h = 9; h <= 18; h += 3) points.add(Kit.o("point", h, "count", Math.max(0, 3 - busy(Kit.day(k), h)), "desc", (h < 10 ? "0" : "") + h + ":00"));
                    service.add(Kit.o("date", Kit.day(k), "service_point", points));
                }
                return Kit.o("option_list", opts, "service_data", service,
                        "lm_info", Kit.o("img", "", "title", Kit.s(w, "task_name"), "nums", Kit.i(w, "_nums")));
            }
        });
        server.route("v3/work/contact-failed", new Api() {
            public Object call(Req req) throws Refusal {
                return contact(orders.work(req, req.master(), false), req);
            }
        });
        Api block = new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                String reason = Orders.first(req, "result_id", "reason_id");
                if (reason == null) throw Kit.no("请选择受阻原因！");
                JsonObject option = state.find("block_options", "result_id", reason);
                if (option == null) throw Kit.no("请选择受阻原因！");
                if (Kit.i(option, "is_other") == 1 && (req.get("reason") == null || req.get("reason").trim().isEmpty())) throw Kit.no("请填写详细原因！");
                String[] when = when(req);
                // show_type 1 options need no next time (the visit day stays)
                if (when == null && Kit.i(option, "show_type") != 1) throw Kit.no("请选择下次预约时间");
                boolean second = req.path.contains("second-visit");
                w.addProperty("second_reason", Kit.s(option, "result_name"));
                w.addProperty("reason_name", Kit.s(option, "result_name"));
                if (when != null) {
                    w.addProperty("book_day", when[0]);
                    if (!when[1].isEmpty()) w.addProperty("book_period", when[1]);
                }
                if (second) w.addProperty("work_status", 202);
                orders.log(w, second ? "需二次上门" : "服务受阻", Kit.s(option, "result_name") + " " + (req.get("reason") == null ? "" : req.get("reason")));
                return Kit.o("type", 1, "tips", "提交成功！", "work_id", Kit.s(w, "work_id"), "appoint_status", 1);
            }
        };
        server.route("v3/work-block/set-block", block);
        server.route("v3/work-second-visit/set-second-visit", block);
        registerExceptions();
        registerMeasure();
        registerExtras();
        registerOldRepair();
    }

    /** How many of the master's visits fall on that day and hour band (the second-visit picker offers 3 a band, count = left). */
    private int busy(String day, int hour) {
        int n = 0;
        for (JsonElement e : state.list("works")) if (day.equals(Kit.s(e.getAsJsonObject(), "book_day"))) n++;
        return hour == 9 ? n : 0;
    }

    private void registerExceptions() {
        Api types = new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                int last = 0;
                for (JsonElement e : state.list("exceptions")) {
                    if (Kit.s(e.getAsJsonObject(), "work_id").equals(Kit.s(w, "work_id"))) last = Kit.i(e.getAsJsonObject(), "_type");
                }
                return Kit.o("last_type", last, "work_status", Kit.i(w, "work_status"), "list", state.list("exception_types"));
            }
        };
        server.route("v1/order/load-exception-type", types);
        server.route("v3/work-exception/load-exception-type", types);
        Api add = new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                JsonObject type = state.find("exception_types", "abn_id", req.need("type"));
                if (type == null) throw Kit.no("请选择异常类型");
                String content = req.get("content"), img = req.get("img");
                if ((content == null || content.trim().isEmpty()) && (img == null || img.isEmpty())) throw Kit.no("请填写异常内容!");
                JsonArray imgs = new JsonArray();
                if (img != null && !img.isEmpty()) {
                    JsonElement parsed = Kit.json(img);
                    if (parsed != null && parsed.isJsonArray()) imgs = parsed.getAsJsonArray();
                    else for (String u : img.split(",")) imgs.add(u);
                }
                state.list("exceptions").add(Kit.o("work_id", Kit.s(w, "work_id"), "_type", Kit.i(type, "abn_id"), "ser_name", Kit.s(type, "name"),
                        "child_name", "", "desc", content == null ? "" : content, "time", Kit.now(), "img", imgs, "reply", new JsonArray()));
                w.addProperty("is_exception", 1);
                orders.log(w, "异常反馈", Kit.s(type, "name"));
                return null;
            }
        };
        server.route("v1/order/exception-add", add);
        server.route("v3/work-exception/exception-add", add);
        Api list = new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                // refreshing a work's history again within half a second is refused (429, "您的刷新过于频繁")
                long now = System.currentTimeMillis();
                long last = w.has("_exception_list_time") ? w.get("_exception_list_time").getAsLong() : 0;
                w.addProperty("_exception_list_time", now);
                if (now - last < 500) throw new Refusal(429, "刷新过于频繁");
                JsonArray out = new JsonArray();
                for (JsonElement e : state.list("exceptions")) {
                    if (Kit.s(e.getAsJsonObject(), "work_id").equals(Kit.s(w, "work_id"))) out.add(Kit.pub(e.getAsJsonObject()));
                }
                return out;
            }
        };
        server.route("v1/order/exception-list", list);
        server.route("v3/work-exception/exception-list", list);
    }

    private void registerMeasure() {
        server.route("v3/lm/measure-data", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                int nums = Math.max(1, req.intParam("nums", Math.max(1, Kit.i(w, "_nums"))));
                w.addProperty("_nums", nums);
                return Kit.o("nums", nums, "wcl_entity_pic", "", "ycl_entity_pic", "", "zg_pic", "", "l_left_pic", "", "l_right_pic", "",
                        "list", state.list("curtain_form"));
            }
        });
        server.route("v3/lm/receive-data", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                JsonElement data = Kit.json(req.need("data"));
                if (data == null || !data.isJsonArray() || data.getAsJsonArray().size() == 0) throw Kit.no("测量数据为空");
                for (JsonElement win : data.getAsJsonArray()) if (!win.isJsonObject()) throw Kit.no("测量数据格式错误");
                JsonArray windows = new JsonArray();
                for (JsonElement win : data.getAsJsonArray()) windows.add(window(windows.size() + 1, win.getAsJsonObject()));
                w.add("lm_measure_content", Kit.o("data", windows, "install_advice", ""));
                w.addProperty("commit_data", 1);
                w.addProperty("_nums", data.getAsJsonArray().size());
                orders.log(w, "测量数据", "已提交" + data.getAsJsonArray().size() + "个窗户的测量数据");
                // with a completed count and reason the app goes on to the next time for this work id
                return Kit.s(w, "work_id");
            }
        });
        server.route("v3/lm/receive-time", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                JsonObject option = state.find("block_options", "result_id", req.need("result_id"));
                if (option == null) throw Kit.no("请选择需二次上门原因");
                String[] when = when(req);
                // show_type 1 options need no next time
                if (when == null && Kit.i(option, "show_type") != 1) throw Kit.no("请先选择下次预约或二次上门时间！");
                w.addProperty("second_reason", Kit.s(option, "result_name"));
                if (when != null) {
                    w.addProperty("book_day", when[0]);
                    if (!when[1].isEmpty()) w.addProperty("book_period", when[1]);
                }
                orders.log(w, "下次上门", Kit.s(option, "result_name") + (when == null ? "" : " " + when[0] + " " + when[1]));
                // the app opens the order's detail with the work id answered
                return Kit.s(w, "work_id");
            }
        });
    }

    /** One window's measurement as the detail shows it (LMMeasureDataBean.MeasureData): chosen ids as text. */
    private JsonObject window(int n, JsonObject sent) {
        JsonObject out = Kit.o("title", "第" + n + "窗");
        for (JsonElement f : state.list("curtain_form")) {
            String field = Kit.s(f.getAsJsonObject(), "filed");
            String text = "";
            for (JsonElement c : f.getAsJsonObject().getAsJsonArray("content")) {
                if (Kit.s(c.getAsJsonObject(), "id").equals(Kit.s(sent, field))) text = Kit.s(c.getAsJsonObject(), "text");
            }
            out.addProperty(field, text);
        }
        String material = Kit.s(out, "material");
        out.addProperty("1".equals(Kit.s(sent, "install_location")) ? "ceiling_material" : "wall_material", material);
        out.remove("material");
        out.addProperty("install_advice", "");
        out.addProperty("extra_message", Kit.s(sent, "extra_message"));
        JsonArray measures = new JsonArray();
        JsonElement m = sent.has("measure_data") && sent.get("measure_data").isJsonPrimitive() ? Kit.json(sent.get("measure_data").getAsString()) : sent.get("measure_data");
        if (m != null && m.isJsonObject()) {
            for (String k : m.getAsJsonObject().keySet()) measures.add(Kit.o("name", k, "value", m.getAsJsonObject().get(k).getAsString()));
        }
        out.add("measure_data", measures);
        out.add("up_pic", Kit.s(sent, "front_pic").isEmpty() ? new JsonArray() : Kit.arr(sent.get("front_pic")));
        return out;
    }

    // ---- extra items and parts (the cart) and their payment ----

    private JsonObject goods(String goodsNo) {
        return state.find("extra_goods", "goods_no", goodsNo);
    }

    private JsonArray itemsOf(String orderId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : state.list("extra_items")) if (Kit.s(e.getAsJsonObject(), "order_id").equals(orderId)) out.add(e);
        return out;
    }

    private JsonObject payOf(String orderId) {
        JsonObject pay = null;
        for (JsonElement e : state.list("pays")) if (Kit.s(e.getAsJsonObject(), "order_id").equals(orderId)) pay = e.getAsJsonObject();
        return pay;
    }

    private void registerExtras() {
        server.route("v4/work-extra/get-item-list", new Api() {
            public Object call(Req req) throws Refusal {
                orders.work(req, req.master(), false);
                JsonArray out = new JsonArray();
                for (JsonElement e : state.list("extra_goods")) {
                    JsonObject g = Kit.pub(e.getAsJsonObject());
                    JsonObject prices = e.getAsJsonObject().getAsJsonObject("price_by_item");
                    for (JsonElement it : g.getAsJsonArray("item_list")) {
                        it.getAsJsonObject().addProperty("sale_price", Kit.s(prices, Kit.s(it.getAsJsonObject(), "item_id")));
                        it.getAsJsonObject().addProperty("item_num", 0);
                    }
                    g.remove("price_by_item");
                    g.addProperty("goods_img", Kit.abs(req, Kit.s(g, "goods_img")));
                    out.add(g);
                }
                return out;
            }
        });
        server.route("v4/work-extra/get-fix-fee", new Api() {
            public Object call(Req req) throws Refusal {
                req.master();
                JsonObject g = goods(req.need("goods_no"));
                String item = req.need("item_id");
                if (g == null || !g.getAsJsonObject("price_by_item").has(item)) throw Kit.no("维修项目不存在");
                JsonObject fee = state.obj("fix_fee").deepCopy();
                fee.add("fix_part", new JsonArray());
                fee.addProperty("wait_price", Kit.s(g.getAsJsonObject("price_by_item"), item));
                fee.addProperty("category_id", item);
                fee.addProperty("category_name", Kit.s(g, "goods_name"));
                fee.addProperty("property_id", item);
                fee.addProperty("property_name", itemName(g, item));
                fee.addProperty("fix_fault_desc", "");
                fee.addProperty("productive", "");
                return fee;
            }
        });
        server.route("v4/work-extra/get-accessories-list", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                // one row per part: the flat list (RepairPartBean) and, for the level view (FixPartListBean), the part's level with itself
                JsonArray out = new JsonArray();
                for (JsonElement e : state.list("accessories")) {
                    JsonObject row = e.getAsJsonObject().deepCopy();
                    row.add("accessories_list", Kit.arr(e.getAsJsonObject().deepCopy()));
                    out.add(row);
                }
                return Kit.o("is_jd", "jd".equals(Kit.s(w, "qd_no")) ? 1 : 0, "list", out);
            }
        });
        server.route("v4/work-extra/add-item", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                JsonElement data = Kit.json(req.need("data"));
                if (data == null || !data.isJsonArray() || data.getAsJsonArray().size() == 0) throw Kit.no("请选择维修服务！");
                JsonObject pay = payOf(Kit.s(w, "order_id"));
                if (pay != null && Kit.i(pay, "is_pay") == 1) pay = null;
                for (JsonElement e : data.getAsJsonArray()) if (!e.isJsonObject()) throw Kit.no("请选择维修服务！");
                for (JsonElement e : data.getAsJsonArray()) state.list("extra_items").add(item(Kit.s(w, "order_id"), e.getAsJsonObject()));
                double total = 0;
                for (JsonElement e : itemsOf(Kit.s(w, "order_id"))) {
                    if (Kit.i(e.getAsJsonObject(), "_paid") == 0) total += Kit.money(Kit.s(e.getAsJsonObject(), "goods_price"));
                }
                if (pay == null) {
                    pay = Kit.o("pay_id", "PAY" + (state.list("pays").size() + 1), "order_id", Kit.s(w, "order_id"), "is_pay", 0);
                    state.list("pays").add(pay);
                }
                pay.addProperty("total_fee", Kit.fmt(total));
                orders.log(w, "增项", "增加服务项目，待支付" + Kit.fmt(total) + "元");
                return Kit.o("pay_id", Kit.s(pay, "pay_id"), "order_pay_id", Kit.s(pay, "pay_id"));
            }
        });
        server.route("v4/work-extra/cancel-check", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                JsonObject pay = payOf(Kit.s(w, "order_id"));
                if (pay != null && Kit.i(pay, "is_pay") == 1) throw Kit.no("已支付的项目不能取消");
                JsonArray keep = new JsonArray();
                for (JsonElement e : state.list("extra_items")) {
                    if (!Kit.s(e.getAsJsonObject(), "order_id").equals(Kit.s(w, "order_id")) || Kit.i(e.getAsJsonObject(), "_paid") == 1) keep.add(e);
                }
                state.root.add("extra_items", keep);
                if (pay != null) state.list("pays").remove(pay);
                return null;
            }
        });
        server.route("v4/work-extra/get-check-list", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                JsonArray check = new JsonArray();
                double total = 0, paid = 0;
                for (JsonElement e : itemsOf(Kit.s(w, "order_id"))) {
                    check.add(Kit.pub(e.getAsJsonObject()));
                    double price = Kit.money(Kit.s(e.getAsJsonObject(), "goods_price"));
                    total += price;
                    if (Kit.i(e.getAsJsonObject(), "_paid") == 1) paid += price;
                }
                JsonObject pay = payOf(Kit.s(w, "order_id"));
                int isPay = pay != null && Kit.i(pay, "is_pay") == 1 ? 1 : 0;
                return Kit.o("check", check, "total_fee", Kit.fmt(total), "total_price", Kit.fmt(total), "favorable_price", "0.00",
                        "wait_pay", Kit.fmt(total - paid), "has_pay", Kit.fmt(paid), "is_pay", isPay, "pay_id", pay == null ? "" : Kit.s(pay, "pay_id"),
                        "can_valet_pay", 1, "is_diff", total - paid > 0 ? 1 : 0);
            }
        });
        server.route("v4/work-extra/is-pay", new Api() {
            public Object call(Req req) throws Refusal {
                req.master();
                JsonObject pay = state.find("pays", "pay_id", req.need("pay_id"));
                if (pay == null) throw Kit.no("支付单不存在");
                return Kit.o("is_pay", Kit.i(pay, "is_pay"));
            }
        });
        server.route("v3/unified-pay/get-add-goods-wx-pay-url", new Api() {
            public Object call(Req req) throws Refusal {
                req.master();
                JsonObject pay = state.find("pays", "pay_id", req.need("order_pay_id"));
                if (pay == null) throw Kit.no("支付为空!");
                return Kit.o("code_url", "http://" + req.headers.get("host") + "/v3/unified-pay/scan?pay_id=" + Kit.s(pay, "pay_id"));
            }
        });
        // not an app endpoint: what the customer's scan of the payment QR reaches; marks the payment done
        server.route("v3/unified-pay/scan", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject pay = state.find("pays", "pay_id", req.need("pay_id"));
                if (pay == null) throw Kit.no("支付为空!");
                pay.addProperty("is_pay", 1);
                for (JsonElement e : itemsOf(Kit.s(pay, "order_id"))) e.getAsJsonObject().addProperty("_paid", 1);
                return Kit.o("is_pay", 1);
            }
        });
        Api wxPay = new Api() {
            public Object call(Req req) throws Refusal {
                req.master();
                String id = Orders.first(req, "order_pay_id", "no");
                if (id == null) throw Kit.no("支付为空!");
                JsonObject pay = state.find("pays", "pay_id", id);
                if (pay == null) pay = state.find("works", "order_id", id);
                if (pay == null) throw Kit.no("支付为空!");
                String prepay = "wx" + Long.toHexString(System.nanoTime());
                // These pay parameters are made up, unlike WeChat Pay. The prepayid comes from
                // System.nanoTime rather than from WeChat's unified order. The appid and partnerid
                // are constants. The sign is the upper-cased hex String hash of the prepay id and
                // the pay id, not the merchant-key signature over all the fields that the WeChat
                // SDK checks, so the SDK would not complete a payment with them.
                JsonObject p = Kit.o("appid", "YOUR_WX_APP_ID", "partnerid", "1900000000", "prepayid", prepay,
                        "noncestr", Long.toHexString(Double.doubleToLongBits(Math.random())), "timestamp", String.valueOf(System.currentTimeMillis() / 1000),
                        "package", "Sign=WXPay", "sign", Integer.toHexString((prepay + id).hashCode()).toUpperCase());
                return Kit.o("pay_data", p);
            }
        };
        server.route("v3/unified-pay/pay-for-customer", wxPay);
        server.route("v1/order/master-pay", wxPay);
        server.route("v1/order/get-jd-pay-url", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                return Kit.o("payUrl", "http://" + req.headers.get("host") + "/v1/order/jd-pay?no=" + Kit.s(w, "order_id"));
            }
        });
        // not an app endpoint: the JD cashier page payUrl points at (shown in the app's WebView)
        server.route("v1/order/jd-pay", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = state.find("works", "order_id", req.need("no"));
                if (w == null) throw Kit.no("订单不存在");
                String html = "<html><head><meta charset=\"utf-8\"><title>京东支付</title></head><body><h3>京东支付</h3><p>订单 " + Kit.s(w, "order_id")
                        + "</p><p>应付 " + Kit.s(w, "total_price") + " 元</p></body></html>";
                return new StandInServer.Raw("text/html; charset=utf-8", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
        });
        server.route("v1/order/is-verification", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                if (Orders.DONE.contains(Kit.i(w, "work_status"))) throw Kit.no("订单已核销");
                w.addProperty("_verified", "1");
                orders.log(w, "核销", "核销成功");
                return 1;
            }
        });
    }

    private static String itemName(JsonObject goods, String itemId) {
        for (JsonElement it : goods.getAsJsonArray("item_list")) {
            if (Kit.s(it.getAsJsonObject(), "item_id").equals(itemId)) return Kit.s(it.getAsJsonObject(), "item_name");
        }
        return "";
    }

    /** A cart line the app sent (maintain: goods_no/item_id/num; repair and hydropower: also parts) as the check list shows it. */
    private JsonObject item(String orderId, JsonObject sent) throws Refusal {
        JsonObject g = goods(Kit.s(sent, "goods_no"));
        String itemId = Kit.s(sent, "item_id");
        int num = Math.max(1, Kit.i(sent, "num"));
        double price = g == null ? 0 : Kit.money(Kit.s(g.getAsJsonObject("price_by_item"), itemId)) * num;
        // a repair line carries its chosen level, other fees and parts under "list"
        JsonObject fix = sent.has("list") && sent.get("list").isJsonObject() ? sent.getAsJsonObject("list") : null;
        String levelName = "", levelPrice = "";
        JsonArray others = new JsonArray();
        if (fix != null) {
            JsonObject level = null;
            for (JsonElement l : state.obj("fix_fee").getAsJsonArray("fix_level")) {
                if (Kit.s(l.getAsJsonObject(), "id").equals(Kit.s(fix, "level_id"))) level = l.getAsJsonObject();
            }
            if (level == null) throw Kit.no("请选择维修服务！");
            levelName = Kit.s(level, "name");
            levelPrice = Kit.s(level, "income");
            price = Kit.money(levelPrice);
            for (String id : Kit.s(fix, "other_price_ids").split(",")) {
                for (JsonElement o : state.obj("fix_fee").getAsJsonArray("other_price")) {
                    if (!id.isEmpty() && Kit.s(o.getAsJsonObject(), "id").equals(id)) {
                        others.add(Kit.o("other_expense_name", Kit.s(o.getAsJsonObject(), "name"), "other_expense_income", Kit.s(o.getAsJsonObject(), "income")));
                        price += Kit.money(Kit.s(o.getAsJsonObject(), "income"));
                    }
                }
            }
        }
        JsonArray parts = new JsonArray();
        JsonElement sentParts = fix != null ? fix.get("pics") : sent.get("pics");
        if (sentParts != null && sentParts.isJsonArray()) {
            for (JsonElement p : sentParts.getAsJsonArray()) {
                if (!p.isJsonObject()) throw Kit.no("配件不存在");
                JsonObject part = state.find("accessories", "accessories_id", Kit.s(p.getAsJsonObject(), "accessories_id"));
                if (part == null) throw Kit.no("配件不存在");
                int n = Math.max(1, Kit.i(p.getAsJsonObject(), "num"));
                if (n > 99) throw Kit.no("最多只能添加99件！");
                parts.add(Kit.o("accessories_id", Kit.s(part, "accessories_id"), "accessories_name", Kit.s(part, "accessories_name"), "num", n, "sale_price", Kit.s(part, "sale_price")));
                price += Kit.money(Kit.s(part, "sale_price")) * n;
            }
        }
        if (price <= 0) throw Kit.no("请选择维修服务！");
        return Kit.o("order_id", orderId, "order_goods_id", "OG" + (state.list("extra_items").size() + 1), "goods_no", Kit.s(sent, "goods_no"),
                "goods_name", g == null ? "" : Kit.s(g, "goods_name"), "item_name", g == null ? "" : itemName(g, itemId), "category_id", itemId,
                "goods_price", Kit.fmt(price), "fault_desc", fix != null ? Kit.s(fix, "fault_desc") : Kit.s(sent, "remark"), "brand", brand(fix),
                "productive", Kit.s(fix, "productive"), "fault_type", Kit.s(fix, "fault_id"),
                "level_name", levelName, "level_price", levelPrice, "accessories_list", parts, "other_price_list", others, "_paid", 0);
    }

    private String brand(JsonObject fix) {
        for (JsonElement b : state.obj("fix_fee").getAsJsonArray("brand")) {
            if (fix != null && Kit.s(b.getAsJsonObject(), "id").equals(Kit.s(fix, "brand_id"))) return Kit.s(b.getAsJsonObject(), "name");
        }
        return "";
    }

    // ---- old furniture repair pricing ----

    private void registerOldRepair() {
        server.route("v1/order/get-jjwx-price-config", new Api() {
            public Object call(Req req) throws Refusal {
                orders.work(req, req.master(), false);
                return Kit.o("price", Kit.s(state.root, "jjwx_price"));
            }
        });
        server.route("v2/task/set-totalprice", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                String total = req.get("total_price");
                if (total == null || total.isEmpty() || Kit.money(total) <= 0) throw Kit.no("请先输入维修总费用");
                w.addProperty("total_price", total);
                w.addProperty("_repair_type", req.get("type"));
                return null;
            }
        });
        server.route("v1/order/load-repair-accessory", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                JsonArray out = new JsonArray();
                for (JsonElement e : state.list("repair_accessories")) {
                    JsonObject g = e.getAsJsonObject().deepCopy();
                    g.addProperty("icon", Kit.abs(req, Kit.s(g, "icon")));
                    // what this order has chosen for the goods: the fix type, the floor, the parts
                    JsonObject r = repairRecord(w, g, false);
                    for (JsonElement f : g.getAsJsonArray("fix_price")) {
                        f.getAsJsonObject().addProperty("num", r != null && Kit.s(f.getAsJsonObject(), "id").equals(Kit.s(r, "fid")) ? 1 : 0);
                    }
                    int high = 0;
                    for (JsonElement h : g.getAsJsonArray("highsky_price")) {
                        boolean chosen = r != null && Kit.s(h.getAsJsonObject(), "id").equals(Kit.s(r, "hid"));
                        h.getAsJsonObject().addProperty("num", chosen ? 1 : 0);
                        if (chosen) high = Kit.i(h.getAsJsonObject(), "price");
                    }
                    g.addProperty("selected_highsky", high);
                    g.addProperty("selected_hasparts", partsPrice(r));
                    out.add(g);
                }
                return out;
            }
        });
        server.route("v1/order/get-repair-accessories-list", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                JsonObject parts = state.obj("repair_parts").deepCopy();
                JsonArray cart = new JsonArray();
                JsonObject r = repairRecord(w, state.find("repair_accessories", "goods_id", req.get("goods_id")), false);
                if (r != null) {
                    for (JsonElement p : r.getAsJsonArray("parts")) {
                        cart.add(Kit.o("name", Kit.s(p.getAsJsonObject(), "name"), "num", Kit.i(p.getAsJsonObject(), "num"), "is_sel", 1));
                    }
                }
                parts.addProperty("is_jd", "jd".equals(Kit.s(w, "qd_no")) ? 1 : 0);
                parts.add("cart_list", cart);
                return parts;
            }
        });
        // t = type (fix: [{goods_id, fix: [{fid, num}]}]), highsky (high_sky: [{goods_id, hid, num}]) or accessory (pics: parts of goods_id)
        server.route("v1/order/set-repair-accessory", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                String t = req.need("t");
                JsonElement sent = Kit.json(req.need("type".equals(t) ? "fix" : "highsky".equals(t) ? "high_sky" : "pics"));
                if (sent == null || !sent.isJsonArray()) throw Kit.no("参数错误");
                if ("accessory".equals(t)) {
                    // the goods: by goods_id, else by its place ("index") in the load-repair-accessory list;
                    // the parts sent replace the goods' parts (an empty list deletes them all)
                    JsonObject goods = req.get("goods_id") != null ? repairGoods(req.get("goods_id")) : goodsAt(req.intParam("index", -1));
                    JsonArray parts = new JsonArray();
                    for (JsonElement e : sent.getAsJsonArray()) {
                        JsonObject p = e.getAsJsonObject();
                        int num = Kit.i(p, "num");
                        if (num > 99) throw Kit.no("最多只能添加99件！");
                        parts.add(Kit.o("name", Kit.s(p, "name"), "accessories_id", Kit.s(p, "accessories_id"), "num", num, "price", Kit.i(p, "price")));
                    }
                    repairRecord(w, goods, true).add("parts", parts);
                    return null;
                }
                for (JsonElement e : sent.getAsJsonArray()) {
                    JsonObject item = e.getAsJsonObject();
                    JsonObject goods = repairGoods(Kit.s(item, "goods_id"));
                    if ("type".equals(t)) {
                        for (JsonElement f : item.getAsJsonArray("fix")) {
                            String fid = Kit.s(f.getAsJsonObject(), "fid");
                            if (choice(goods, "fix_price", fid) == null) throw Kit.no("维修类型不存在");
                            repairRecord(w, goods, true).addProperty("fid", fid);
                        }
                    } else if ("highsky".equals(t)) {
                        String hid = Kit.s(item, "hid");
                        if (choice(goods, "highsky_price", hid) == null) throw Kit.no("楼层不存在");
                        repairRecord(w, goods, true).addProperty("hid", hid);
                    } else {
                        throw Kit.no("参数错误");
                    }
                }
                return null;
            }
        });
        server.route("v1/order/get-repair-accessories-v2", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject w = orders.work(req, req.master(), false);
                JsonArray rows = new JsonArray();
                int total = 0;
                for (JsonElement e : state.list("repair_records")) {
                    JsonObject r = e.getAsJsonObject();
                    if (!Kit.s(r, "order_id").equals(Kit.s(w, "order_id"))) continue;
                    JsonObject goods = repairGoods(Kit.s(r, "goods_id"));
                    JsonObject fix = choice(goods, "fix_price", Kit.s(r, "fid"));
                    JsonObject high = choice(goods, "highsky_price", Kit.s(r, "hid"));
                    int fixPrice = fix == null ? 0 : Kit.i(fix, "price");
                    int highPrice = high == null ? 0 : Kit.i(high, "price");
                    total += fixPrice + highPrice + partsPrice(r);
                    JsonObject waitPay = Kit.o("fix", Kit.o("name", fix == null ? "" : Kit.s(fix, "name"), "price", fixPrice),
                            "highsky", Kit.o("price", highPrice), "parts", r.getAsJsonArray("parts").deepCopy());
                    rows.add(Kit.o("name", Kit.s(goods, "name"), "wait_pay", waitPay, "has_pay", Kit.o("parts", new JsonArray())));
                }
                return Kit.o("data", rows, "total_price", String.valueOf(total), "waitpay_price", String.valueOf(total));
            }
        });
    }

    private JsonObject repairGoods(String goodsId) throws Refusal {
        JsonObject goods = state.find("repair_accessories", "goods_id", goodsId);
        if (goods == null) throw Kit.no("维修物品不存在");
        return goods;
    }

    /** The goods at this place of the repair goods list. */
    private JsonObject goodsAt(int i) throws Refusal {
        JsonArray all = state.list("repair_accessories");
        if (i < 0 || i >= all.size()) throw Kit.no("维修物品不存在");
        return all.get(i).getAsJsonObject();
    }

    /** The fix type / floor of the goods with this id, or null. */
    private static JsonObject choice(JsonObject goods, String list, String id) {
        for (JsonElement c : goods.getAsJsonArray(list)) {
            if (Kit.s(c.getAsJsonObject(), "id").equals(id)) return c.getAsJsonObject();
        }
        return null;
    }

    /** The order's choices for the goods (made when create is set and none is there yet). */
    private JsonObject repairRecord(JsonObject w, JsonObject goods, boolean create) {
        if (goods == null) return null;
        for (JsonElement e : state.list("repair_records")) {
            JsonObject r = e.getAsJsonObject();
            if (Kit.s(r, "order_id").equals(Kit.s(w, "order_id")) && Kit.s(r, "goods_id").equals(Kit.s(goods, "goods_id"))) return r;
        }
        if (!create) return null;
        JsonObject r = Kit.o("order_id", Kit.s(w, "order_id"), "goods_id", Kit.s(goods, "goods_id"), "fid", "", "hid", "", "parts", new JsonArray());
        state.list("repair_records").add(r);
        return r;
    }

    private static int partsPrice(JsonObject r) {
        int sum = 0;
        if (r == null) return sum;
        for (JsonElement p : r.getAsJsonArray("parts")) sum += Kit.i(p.getAsJsonObject(), "price") * Kit.i(p.getAsJsonObject(), "num");
        return sum;
    }
}
