package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Api;
import standin.StandInServer.Refusal;
import standin.StandInServer.Req;

import java.nio.charset.StandardCharsets;

/**
 * The msf plug-in's calls: the MTop gateway ({gateway}/{api}/1.0/, form fields holding JSON DTOs,
 * answered with the business result {success, errorCode, errorMessage, object} under "data") and the
 * picture upload (the picture posted as the bare body, answered with that result as the whole body).
 * Masters registered through the plug-in, the verify codes it hands out and the verifications are kept
 * in the state (msf_users, msf_signs, msf_identifies).
 */
class Msf {

    private final StandInServer server;
    private final State state;

    Msf(StandInServer server) {
        this.server = server;
        this.state = server.state;
    }

    private static JsonObject result(int errorCode, String errorMessage, Object object) {
        JsonObject r = Kit.o("success", errorCode == 0, "errorCode", errorCode, "errorMessage", errorMessage);
        Kit.put(r, "object", object);
        return r;
    }

    /** A DTO the plug-in sent as a JSON form field; null when absent or not an object. */
    private static JsonObject dto(Req req, String field) {
        JsonElement e = Kit.json(req.get(field));
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    private void mtop(String api, Api handler) {
        server.route("gw/" + api + "/1.0", handler);
    }

    void register() {
        mtop("mtop.tmall.msf.register", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject user = dto(req, "msfUserDTO");
                if (user == null || Kit.s(user, "userName").trim().isEmpty() || Kit.s(user, "mobile").trim().isEmpty()) {
                    return result(1, "用户名或者联系电话不能为空", null);
                }
                if (state.find("msf_users", "mobile", Kit.s(user, "mobile")) != null) {
                    return result(100001, "该手机号已注册", state.find("msf_users", "mobile", Kit.s(user, "mobile")));
                }
                JsonObject stored = Kit.o("userName", Kit.s(user, "userName"), "mobile", Kit.s(user, "mobile"),
                        "company", Kit.s(user, "company"), "system", Kit.s(user, "system"));
                state.list("msf_users").add(stored);
                return result(0, "", stored);
            }
        });
        mtop("mtop.tmall.msf.login", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject user = dto(req, "msfUserDTO");
                JsonObject found = user == null ? null : state.find("msf_users", "mobile", Kit.s(user, "mobile"));
                if (found == null) return result(100002, "该手机号未注册", null);
                return result(0, "", found);
            }
        });
        mtop("mtop.tmall.msf.sign", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject codeReq = dto(req, "codeReq");
                if (codeReq == null || Kit.s(codeReq, "outerId").isEmpty() || Kit.s(codeReq, "orderIds").isEmpty()) {
                    return result(1, "参数错误：outerId/orderIds", null);
                }
                String code = String.format("%06d", 100000 + state.list("msf_signs").size() * 7919 % 900000);
                JsonObject sign = Kit.o("identifyCode", code, "outerId", Kit.s(codeReq, "outerId"), "orderIds", Kit.s(codeReq, "orderIds"),
                        "tpid", Kit.s(codeReq, "tpid"), "serviceType", Kit.i(codeReq, "serviceType"), "used", 0, "time", Kit.now());
                state.list("msf_signs").add(sign);
                return result(0, "", code);
            }
        });
        mtop("mtop.tmall.msf.identify", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject dto = dto(req, "msfIdentifyDTO");
                JsonObject sign = dto == null ? null : state.find("msf_signs", "identifyCode", Kit.s(dto, "identifyCode"));
                if (sign == null) return result(2, "核销码无效", null);
                if (Kit.i(sign, "used") == 1) return result(3, "该核销码已使用", null);
                if (Kit.s(dto, "imgStr").isEmpty()) return result(4, "请拍照后再核销", null);
                sign.addProperty("used", 1);
                JsonObject done = dto.deepCopy();
                done.remove("imgStr");
                done.addProperty("orderIds", Kit.s(sign, "orderIds"));
                done.addProperty("time", Kit.now());
                state.list("msf_identifies").add(done);
                return result(0, "", "核销成功");
            }
        });
        mtop("mtop.tmall.msf.heartbeat", new Api() {
            public Object call(Req req) throws Refusal {
                return result(0, "", new JsonObject());
            }
        });
        // the picture upload address: the picture is the whole body, the answer the whole result
        server.route("upload", new Api() {
            public Object call(Req req) throws Refusal {
                JsonObject r;
                if (req.raw.length == 0) {
                    r = result(1, "图片为空", null);
                } else {
                    String path = "msf/pic_" + (state.uploads.size() + 1) + ".jpg";
                    state.uploads.put(path, req.raw);
                    r = result(0, "", "http://" + req.headers.get("host") + "/" + path);
                }
                return new StandInServer.Raw("application/json; charset=utf-8", server.gson.toJson(r).getBytes(StandardCharsets.UTF_8));
            }
        });
    }
}
