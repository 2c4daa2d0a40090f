/*
 * Serves the app's start-up and log-in calls from the shared State; no outside service is
 * involved. Log-in runs in two steps. First, login-text-code or login-voice-code stores a
 * four-digit code in state.smsCodes under the mobile, after a captcha check once failedLogins
 * reaches 3. Then login compares that code, removes it, resets failedLogins and returns the
 * master's public fields plus a token from state.issueToken. The login-captcha text sits in the
 * same map under the key "captcha".
 */
package standin;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

/** Start-up, log-in and app-level endpoints: update check, config, SMS/voice codes, captcha, OSS token and uploads. */
class Accounts {

    private final StandInServer server;
    private final State state;
    private final Random random = new Random();

    Accounts(StandInServer server) {
        this.server = server;
        this.state = server.state;
    }

    void register() {
        server.route("v1/app/check-update", new StandInServer.Api() {
            public Object call(StandInServer.Req req) {
                return state.obj("version");
            }
        });
        server.route("v1/app/load-conf", new StandInServer.Api() {
            public Object call(StandInServer.Req req) throws StandInServer.Refusal {
                req.master();
                return state.obj("config");
            }
        });
        server.route("v1/app/verify-login", new StandInServer.Api() {
            public Object call(StandInServer.Req req) {
                JsonObject o = new JsonObject();
                o.addProperty("captcha", needsCaptcha() ? 1 : 0);
                return o;
            }
        });
        server.route("v1/app/login-captcha", new StandInServer.Api() {
            public Object call(StandInServer.Req req) {
                String text = String.format("%04d", random.nextInt(10000));
                state.smsCodes.put("captcha", text);
                return new StandInServer.Raw("image/png", drawCaptcha(text));
            }
        });
        StandInServer.Api sendCode = new StandInServer.Api() {
            public Object call(StandInServer.Req req) throws StandInServer.Refusal {
                String mobile = req.need("mobile");
                if (state.find("masters", "mobile", mobile) == null) {
                    throw new StandInServer.Refusal(400, "该手机号未注册");
                }
                if (needsCaptcha() && !String.valueOf(req.get("code")).equals(state.smsCodes.get("captcha"))) {
                    throw new StandInServer.Refusal(400, "图形验证码错误");
                }
                String code = String.format("%04d", random.nextInt(10000));
                state.smsCodes.put(mobile, code);
                // No SMS leaves this machine: the code is printed in the server's log.
                StandInServer.log("SMS code for " + mobile + ": " + code);
                return null;
            }
        };
        server.route("v1/app/login-text-code", sendCode);
        server.route("v1/app/login-voice-code", sendCode);
        server.route("v1/app/login", new StandInServer.Api() {
            public Object call(StandInServer.Req req) throws StandInServer.Refusal {
                String mobile = req.need("mobile");
                String code = req.need("code");
                JsonObject master = state.find("masters", "mobile", mobile);
                if (master == null || !code.equals(state.smsCodes.get(mobile))) {
                    state.failedLogins++;
                    throw new StandInServer.Refusal(400, "验证码错误");
                }
                state.smsCodes.remove(mobile);
                state.failedLogins = 0;
                JsonObject data = Kit.pub(master);
                data.addProperty("access_token", state.issueToken(master));
                return data;
            }
        });
        server.route("v1/app/get-oss-token", new StandInServer.Api() {
            public Object call(StandInServer.Req req) throws StandInServer.Refusal {
                req.master();
                JsonObject credentials = new JsonObject();
                // Each credential field is random hex from java.util.Random that no OSS service
                // issued; Expiration is one hour (3600 × 1000 ms) after now.
                credentials.addProperty("AccessKeyId", "STS." + Long.toHexString(random.nextLong()));
                credentials.addProperty("AccessKeySecret", Long.toHexString(random.nextLong()));
                credentials.addProperty("SecurityToken", Long.toHexString(random.nextLong()));
                credentials.addProperty("Expiration", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
                        .format(new java.util.Date(System.currentTimeMillis() + 3600 * 1000L)));
                JsonObject data = new JsonObject();
                data.add("credentials", credentials);
                return data;
            }
        });
        server.route("v1/app/upload", new StandInServer.Api() {
            public Object call(StandInServer.Req req) throws StandInServer.Refusal {
                req.master();
                if (req.files.isEmpty()) throw new StandInServer.Refusal(400, "没有文件");
                String key = "parttime/upload_" + System.nanoTime() + ".jpg";
                state.uploads.put(key, req.files.values().iterator().next());
                // OSSUploadBean.data is the file's URL
                return "http://" + req.headers.get("host") + "/" + key;
            }
        });
    }

    /**
     * Three wrong codes in a row ask for a captcha before the next code is sent (verify-login carries
     * no phone, so the count is the server's, not a phone's).
     */
    private boolean needsCaptcha() {
        return state.failedLogins >= 3;
    }

    private static byte[] drawCaptcha(String text) {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 24));
        g.drawString(text, 18, 28);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
