/*
 * Registers on the shared server the endpoints for a master's profile, home screen, notices,
 * evaluations, feedback, study, resident points, positions, work plan and schedules, each reading
 * or changing the shared in-memory state. Most handlers call req.master() first, so a missing or
 * unknown token is refused with 401 before anything is read. A popup notice is marked per master
 * when first returned, so v2/notice/new hands it out once. Work-plan slots are keyed
 * "master_id:date_band" and default to working except evenings until set. The leave endpoint
 * checks every id before changing any.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Api;
import standin.StandInServer.Refusal;
import standin.StandInServer.Req;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The master's own endpoints: profile, home banner and tabs, notices and evaluations, feedback, study,
 * resident points, work plan and schedule, and position reports.
 */
class Profile {

    private static final String[] BANDS = {"morning", "afternoon", "evening"};

    private final StandInServer server;
    private final State state;

    Profile(StandInServer server) {
        this.server = server;
        this.state = server.state;
    }

    private int countWorks(JsonObject m, List<Integer> group) {
        int n = 0;
        for (JsonElement e : state.list("works")) {
            JsonObject w = e.getAsJsonObject();
            if (Kit.s(w, "master_id").equals(Kit.s(m, "master_id")) && group.contains(Kit.i(w, "work_status"))) n++;
        }
        return n;
    }

    private int grabCount() {
        int n = 0;
        for (JsonElement e : state.list("works")) {
            if (Kit.s(e.getAsJsonObject(), "master_id").isEmpty() && Kit.i(e.getAsJsonObject(), "work_status") == 100) n++;
        }
        return n;
    }

    /** The status of a work-plan slot (0 free, 1 working, 2 on leave): the default plan unless changed. */
    private int slot(JsonObject m, String id) {
        JsonObject slots = state.obj("work_plan").has("slots") ? state.obj("work_plan").getAsJsonObject("slots") : new JsonObject();
        String key = Kit.s(m, "master_id") + ":" + id;
        if (slots.has(key)) return slots.get(key).getAsInt();
        return id.endsWith("evening") ? 0 : 1;
    }

    private void setSlot(JsonObject m, String id, int status) {
        if (!state.obj("work_plan").has("slots")) state.obj("work_plan").add("slots", new JsonObject());
        state.obj("work_plan").getAsJsonObject("slots").addProperty(Kit.s(m, "master_id") + ":" + id, status);
    }

    void register() {
        Api profile = new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                JsonObject p = Kit.pub(m);
                p.remove("mobile");
                return p;
            }
        };
        server.route("v1/user/profile", profile);
        server.route("v2/user/profile", profile);
        server.route("v2/user/service-quality", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                return Kit.o("rate_begin_time", Kit.s(m, "rate_begin_time"), "rate_complain", Kit.s(m, "rate_complain"), "rate_finish", Kit.s(m, "rate_finish"));
            }
        });
        server.route("app/check-update", new Api() {
            public Object call(Req req) {
                return state.obj("version");
            }
        });
        server.route("v3/index/banner", new Api() {
            public Object call(Req req) throws Refusal {
                req.master();
                JsonArray out = new JsonArray();
                for (JsonElement e : state.list("banners")) {
                    out.add(Kit.o("img", Kit.abs(req, Kit.s(e.getAsJsonObject(), "img")), "url", Kit.abs(req, Kit.s(e.getAsJsonObject(), "url"))));
                }
                return out;
            }
        });
        server.route("v3/index/info", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                int type = Kit.i(m, "master_type") == 1 ? 1 : 2;
                JsonArray out = new JsonArray();
                for (JsonElement e : state.list("main_tabs")) {
                    JsonObject t = e.getAsJsonObject();
                    boolean shown = false;
                    for (JsonElement r : t.getAsJsonArray("roles")) shown |= r.getAsInt() == type;
                    if (!shown) continue;
                    String what = Kit.s(t, "_count");
                    int count = "grab".equals(what) ? grabCount() : "contact".equals(what) ? countWorks(m, Orders.CONTACT)
                            : "tohome".equals(what) ? countWorks(m, Orders.TOHOME) : "service".equals(what) ? countWorks(m, Orders.SERVICE) : 0;
                    out.add(Kit.o("title", Kit.s(t, "title"), "ico", Kit.abs(req, Kit.s(t, "ico")), "url", Kit.abs(req, Kit.s(t, "url")), "status", Kit.i(t, "status"), "count", count));
                }
                return out;
            }
        });
        server.route("v3/index/plan-notice", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                return Kit.i(m, "master_type") == 1 ? null : state.obj("plan_notice");
            }
        });
        registerNotices();
        registerFeedback();
        registerPlaces();
        registerPlan();
    }

    private void registerNotices() {
        server.route("v2/notice/new", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                for (JsonElement e : Kit.mine(state, "notices", m)) {
                    JsonObject n = e.getAsJsonObject();
                    String seen = "_shown_" + Kit.s(m, "master_id");
                    if (Kit.i(n, "_popup") == 1 && !n.has(seen)) {
                        n.addProperty(seen, 1);
                        JsonObject notice = Kit.pub(n);
                        notice.addProperty("url", "http://" + req.headers.get("host") + "/v2/" + Kit.s(n, "url"));
                        return Kit.o("notice", notice);
                    }
                }
                return Kit.o("notice", null);
            }
        });
        Api list = new Api() {
            public Object call(Req req) throws Refusal {
                JsonArray out = new JsonArray();
                for (JsonElement e : Kit.mine(state, "notices", req.master())) {
                    JsonObject n = e.getAsJsonObject();
                    out.add(Kit.o("id", Kit.i(n, "id"), "title", Kit.s(n, "title"), "add_time", Kit.s(n, "created_time"), "desc", Kit.s(n, "desc"), "url", Kit.s(n, "url")));
                }
                return out;
            }
        };
        server.route("v2/notice/list", list);
        server.route("v2/notice/latest-list", list);
        // the notice page the notice WebView opens ({host}v2/notice/detail?id=..&access_token=..)
        server.route("v2/notice/detail", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                JsonObject n = state.find("notices", "id", req.need("id"));
                if (n == null || !(Kit.s(n, "master_id").isEmpty() || Kit.s(n, "master_id").equals(Kit.s(m, "master_id")))) throw Kit.no("公告不存在");
                String html = "<html><head><meta charset=\"utf-8\"><title>" + Kit.s(n, "title") + "</title></head><body><h3>" + Kit.s(n, "title")
                        + "</h3><p>" + Kit.s(n, "created_time") + "</p><p>" + Kit.s(n, "desc") + "</p></body></html>";
                return new StandInServer.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        });
        server.route("v2/task/comment", new Api() {
            public Object call(Req req) throws Refusal {
                for (JsonElement e : Kit.mine(state, "comments", req.master())) {
                    if (Kit.i(e.getAsJsonObject(), "_read") == 0) return Kit.pub(e.getAsJsonObject());
                }
                return null;
            }
        });
        server.route("v2/task/set-comment-read", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                JsonObject c = state.find("comments", "id", req.need("id"));
                if (c == null || !Kit.s(c, "master_id").equals(Kit.s(m, "master_id"))) throw Kit.no("评价不存在");
                c.addProperty("_read", 1);
                return null;
            }
        });
    }

    private void registerFeedback() {
        server.route("v1/user/feedback-category", new Api() {
            public Object call(Req req) throws Refusal {
                req.master();
                return state.list("feedback_categories");
            }
        });
        server.route("v1/user/feedback", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                String category = req.get("category") == null ? "" : req.get("category").replaceAll(",+$", "");
                String content = req.get("content");
                if (content == null || content.trim().isEmpty()) throw Kit.no("请输入反馈内容");
                for (String c : category.split(",")) {
                    if (!c.isEmpty() && state.find("feedback_categories", "value", c) == null) throw Kit.no("请选择反馈类型");
                }
                state.list("feedbacks").add(Kit.o("master_id", Kit.s(m, "master_id"), "category", category, "content", content, "time", Kit.now()));
                return null;
            }
        });
        // my QR code (referral): the answer names the image, which the server draws with zxing
        server.route("app-stats/gen-qrcode", new Api() {
            public Object call(Req req) throws Refusal {
                String name = req.need("name");
                try {
                    return Kit.o("url", Kit.abs(req, "/app-stats/qrcode?name=" + java.net.URLEncoder.encode(name, "UTF-8")));
                } catch (java.io.UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
        server.route("app-stats/qrcode", new Api() {
            public Object call(Req req) throws Refusal {
                return new StandInServer.Raw("image/png", qrCode("https://master.example/register?from=" + req.need("name")));
            }
        });
        server.route("v1/user/study-list", new Api() {
            public Object call(Req req) throws Refusal {
                req.master();
                JsonArray out = new JsonArray();
                for (JsonElement e : state.list("study")) {
                    JsonObject s = e.getAsJsonObject();
                    out.add(Kit.o("title", Kit.s(s, "title"), "icon", Kit.abs(req, Kit.s(s, "icon")), "url", Kit.abs(req, Kit.s(s, "url"))));
                }
                return out;
            }
        });
    }

    private static byte[] qrCode(String text) {
        try {
            com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(),
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void registerPlaces() {
        // paths from config.properties PermanentAddress / SetPermanentAddress
        server.route("v4/user/permanent-address", new Api() {
            public Object call(Req req) throws Refusal {
                return Kit.pubAll(Kit.mine(state, "resident_points", req.master()));
            }
        });
        server.route("v4/user/set-permanent-address", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                JsonObject p = state.find("resident_points", "id", req.need("id"));
                if (p == null || !Kit.s(p, "master_id").equals(Kit.s(m, "master_id"))) throw Kit.no("常驻点不存在");
                String address = req.need("address");
                double lat = Kit.money(req.need("lat")), lng = Kit.money(req.need("lng"));
                if (lat == 0 || lng == 0) throw Kit.no("请选择常驻点位置");
                p.addProperty("address", address);
                p.addProperty("lat", lat);
                p.addProperty("lng", lng);
                return null;
            }
        });
        server.route("v1/user/report-postion", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                JsonElement positions = Kit.json(req.need("positions"));
                req.need("signature");
                if (positions == null || !positions.isJsonArray()) throw Kit.no("位置数据格式错误");
                for (JsonElement e : positions.getAsJsonArray()) {
                    if (!e.isJsonObject()) throw Kit.no("位置数据格式错误");
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.addProperty("master_id", Kit.s(m, "master_id"));
                    state.list("positions").add(p);
                    m.add("_last_position", p);
                }
                return null;
            }
        });
    }

    private void registerPlan() {
        server.route("v3/homemaking-worker-plan/homemaking-worker-plan", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                int start = "2".equals(req.get("type")) ? 7 : 0;
                JsonArray days = new JsonArray();
                for (int k = start; k < start + 7; k++) {
                    JsonObject d = Kit.o("date_time", Kit.day(k));
                    for (String band : BANDS) d.add(band, Kit.o("id", Kit.day(k) + "_" + band, "status", slot(m, Kit.day(k) + "_" + band)));
                    days.add(d);
                }
                return Kit.o("time_quantum", state.obj("work_plan").get("time_quantum"), "date_time", days);
            }
        });
        server.route("v3/homemaking-worker-plan/working-hours-and-leave", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                String type = req.need("type");
                String ids = req.need("id");
                int from = "2".equals(type) ? 1 : 0, to = "2".equals(type) ? 2 : 1;
                for (String id : ids.split(",")) {
                    if (id.isEmpty()) continue;
                    if (!id.matches("\\d{4}-\\d{2}-\\d{2}_(morning|afternoon|evening)") || id.substring(0, 10).compareTo(Kit.day(0)) < 0) throw Kit.no("时间段不存在");
                    if (slot(m, id) != from) throw Kit.no("2".equals(type) ? "所选时段不是上工时段" : "所选时段已在出工计划中");
                }
                for (String id : ids.split(",")) if (!id.isEmpty()) setSlot(m, id, to);
                return null;
            }
        });
        // the older schedule report
        server.route("v1/user/list-schedule", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                JsonArray out = new JsonArray();
                JsonArray schedule = state.obj("config").getAsJsonObject("user").getAsJsonArray("schedule");
                for (int k = 1; k <= 7; k++) {
                    JsonArray detail = new JsonArray();
                    for (JsonElement e : schedule) {
                        String period = Kit.s(e.getAsJsonObject(), "period");
                        int count = 0;
                        for (JsonElement s : Kit.mine(state, "schedules", m)) {
                            if (Kit.s(s.getAsJsonObject(), "date").equals(Kit.day(k)) && Kit.s(s.getAsJsonObject(), "period").equals(period)) count++;
                        }
                        detail.add(Kit.o("period", period, "count", count));
                    }
                    out.add(Kit.o("date", Kit.day(k), "desc", Kit.day(k).substring(5), "disabled", 0, "detail", detail));
                }
                return out;
            }
        });
        server.route("v1/user/add-schedule", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject m = req.master();
                JsonElement schedule = Kit.json(req.get("schedule"));
                if (schedule != null && schedule.isJsonObject()) {
                    // the app sends {date: {period: count}}; a period with count 1 is reported for that day
                    JsonArray picked = new JsonArray();
                    for (String date : schedule.getAsJsonObject().keySet()) {
                        JsonElement periods = schedule.getAsJsonObject().get(date);
                        if (!periods.isJsonObject()) throw Kit.no("报备数据格式错误");
                        for (String period : periods.getAsJsonObject().keySet()) {
                            if (Kit.i(periods.getAsJsonObject(), period) > 0) picked.add(Kit.o("date", date, "period", period));
                        }
                    }
                    if (picked.size() == 0) throw Kit.no("请先选择时间段");
                    // a day reported again replaces its earlier report
                    for (int k = state.list("schedules").size() - 1; k >= 0; k--) {
                        JsonObject s = state.list("schedules").get(k).getAsJsonObject();
                        if (Kit.s(s, "master_id").equals(Kit.s(m, "master_id")) && schedule.getAsJsonObject().has(Kit.s(s, "date"))) state.list("schedules").remove(k);
                    }
                    schedule = picked;
                }
                if (schedule == null || !schedule.isJsonArray() || schedule.getAsJsonArray().size() == 0) throw Kit.no("请先选择时间段");
                for (JsonElement e : schedule.getAsJsonArray()) {
                    JsonObject s = e.isJsonObject() ? e.getAsJsonObject().deepCopy() : Kit.o("value", e.getAsString());
                    s.addProperty("master_id", Kit.s(m, "master_id"));
                    state.list("schedules").add(s);
                }
                return null;
            }
        });
    }
}
