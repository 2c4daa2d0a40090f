package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The server's state, kept in memory: the seed file's collections (masters, works, bills, notices...)
 * plus what the calls add (tokens, SMS codes, uploaded files).
 */
class State {

    final JsonObject root;
    final Map<String, String> smsCodes = new HashMap<String, String>();
    int failedLogins;
    final Map<String, String> tokens = new HashMap<String, String>();     // token -> master_id
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();

    State(File data) throws IOException {
        root = new JsonParser().parse(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    JsonArray list(String name) {
        if (!root.has(name)) root.add(name, new JsonArray());
        return root.getAsJsonArray(name);
    }

    JsonObject obj(String name) {
        if (!root.has(name)) root.add(name, new JsonObject());
        return root.getAsJsonObject(name);
    }

    /** The first element of a collection whose field equals the value (compared as text), or null. */
    JsonObject find(String name, String field, Object value) {
        for (JsonElement e : list(name)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(String.valueOf(value))) return o;
        }
        return null;
    }

    JsonObject masterByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find("masters", "master_id", id);
    }

    String issueToken(JsonObject master) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, master.get("master_id").getAsString());
        return token;
    }
}
