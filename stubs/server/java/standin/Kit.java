package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Small helpers the endpoint classes share: building objects, reading fields, paging, dates and money. */
class Kit {

    /** An object from key/value pairs; values may be JsonElements, numbers, booleans or text. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static void put(JsonObject o, String key, Object v) {
        if (v == null) o.add(key, null);
        else if (v instanceof JsonElement) o.add(key, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(key, (Number) v);
        else if (v instanceof Boolean) o.addProperty(key, (Boolean) v);
        else o.addProperty(key, String.valueOf(v));
    }

    static JsonArray arr(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    /** A field as text ("" when absent or null). */
    static String s(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int i(JsonObject o, String key) {
        try {
            return Integer.parseInt(s(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A copy without the server's own fields (names starting with _). */
    static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        for (String k : o.keySet()) if (!k.startsWith("_")) c.add(k, o.get(k).deepCopy());
        return c;
    }

    static JsonArray pubAll(JsonArray a) {
        JsonArray c = new JsonArray();
        for (JsonElement e : a) c.add(e.isJsonObject() ? pub(e.getAsJsonObject()) : e.deepCopy());
        return c;
    }

    /** The items of a collection that belong to the master (master_id equal, or empty = everyone's). */
    static JsonArray mine(State state, String list, JsonObject master) {
        JsonArray out = new JsonArray();
        String id = s(master, "master_id");
        for (JsonElement e : state.list(list)) {
            String owner = s(e.getAsJsonObject(), "master_id");
            if (owner.isEmpty() || owner.equals(id)) out.add(e);
        }
        return out;
    }

    /** One page (page from 1, page_size default 20) of a list. */
    static JsonArray page(JsonArray all, StandInServer.Req req) {
        int size = Math.max(1, req.intParam("page_size", 20));
        int page = Math.max(1, req.intParam("page", 1));
        JsonArray out = new JsonArray();
        for (int k = (page - 1) * size; k < Math.min(all.size(), page * size); k++) out.add(all.get(k));
        return out;
    }

    /** The list ordered by a text field, newest (largest) first. */
    static JsonArray newestFirst(JsonArray a, final String field) {
        java.util.List<JsonElement> items = new java.util.ArrayList<JsonElement>();
        for (JsonElement e : a) items.add(e);
        java.util.Collections.sort(items, new java.util.Comparator<JsonElement>() {
            public int compare(JsonElement x, JsonElement y) {
                return s(y.getAsJsonObject(), field).compareTo(s(x.getAsJsonObject(), field));
            }
        });
        JsonArray out = new JsonArray();
        for (JsonElement e : items) out.add(e);
        return out;
    }

    /** The PageBean for a list: {page, pageCount}. */
    static JsonObject pageInfo(JsonArray all, StandInServer.Req req) {
        int size = Math.max(1, req.intParam("page_size", 20));
        return o("page", Math.max(1, req.intParam("page", 1)), "pageCount", Math.max(1, (all.size() + size - 1) / size));
    }

    static String day(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String month(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, offset);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    static long millis(String day) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime();
        } catch (Exception e) {
            return System.currentTimeMillis();
        }
    }

    static double money(String v) {
        try {
            return Double.parseDouble(v.replace("+", "").trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String fmt(double v) {
        return String.format("%.2f", v);
    }

    /** A JSON parameter (an array or object the app sent as text); null when it doesn't parse. */
    static JsonElement json(String text) {
        try {
            return text == null ? null : new JsonParser().parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A path the server serves (images, pages) as an absolute URL on the host the app reached. */
    static String abs(StandInServer.Req req, String path) {
        return path.startsWith("/") ? "http://" + req.headers.get("host") + path : path;
    }

    /** The MD5 of a text as 32 lower-case hex digits (the app sends withdrawal passwords so). */
    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static StandInServer.Refusal no(String message) {
        return new StandInServer.Refusal(400, message);
    }
}
