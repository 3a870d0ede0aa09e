// Stand-in for the app's backend API server (see ApiServer): one request as the handlers read it.
// Values are looked up in the JSON body, then the form or multipart fields, then the query.
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MultipartReader;
import okhttp3.mockwebserver.RecordedRequest;

public final class Req {
    /** One uploaded file of a multipart body. */
    public static final class Part {
        public final String field;
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Part(String field, String fileName, String contentType, byte[] bytes) {
            this.field = field;
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final ApiServer server;
    /** Values of the {name} segments of the route's path. */
    public final Map<String, String> pathVars = new HashMap<>();
    public final RecordedRequest raw;
    private final JsonObject json;
    private final Map<String, String> fields = new HashMap<>();
    private final List<Part> files = new ArrayList<>();

    Req(ApiServer server, RecordedRequest raw) throws IOException {
        this.server = server;
        this.raw = raw;
        HttpUrl url = raw.getRequestUrl();
        for (String name : url.queryParameterNames()) {
            fields.put(name, url.queryParameter(name));
        }
        String type = raw.getHeader("Content-Type");
        JsonObject body = new JsonObject();
        if (type != null && type.startsWith("multipart/")) {
            readMultipart(type);
        } else {
            String text = raw.getBody().clone().readUtf8().trim();
            if (text.startsWith("{")) {
                body = JsonParser.parseString(text).getAsJsonObject();
            } else if (!text.isEmpty()) {
                HttpUrl form = HttpUrl.parse("http://form/?" + text);
                if (form != null) {
                    for (String name : form.queryParameterNames()) {
                        fields.put(name, form.queryParameter(name));
                    }
                }
            }
        }
        this.json = body;
    }

    private void readMultipart(String type) throws IOException {
        String boundary = type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        try (MultipartReader reader = new MultipartReader(raw.getBody().clone(), boundary)) {
            MultipartReader.Part part;
            while ((part = reader.nextPart()) != null) {
                String disposition = part.headers().get("Content-Disposition");
                String name = param(disposition, "name");
                String fileName = param(disposition, "filename");
                byte[] bytes = part.body().readByteArray();
                if (fileName == null) {
                    fields.put(name, new String(bytes, java.nio.charset.StandardCharsets.UTF_8));
                } else {
                    files.add(new Part(name, fileName, part.headers().get("Content-Type"), bytes));
                }
            }
        }
    }

    private static String param(String header, String name) {
        if (header == null) {
            return null;
        }
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.startsWith(name + "=")) {
                return p.substring(name.length() + 1).replace("\"", "");
            }
        }
        return null;
    }

    /** The request's JSON body ({} when it has none). */
    public JsonObject json() {
        return json;
    }

    /** A text value, or "" when the request has none. */
    public String str(String key) {
        JsonElement e = json.get(key);
        if (e != null && !e.isJsonNull()) {
            return e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
        }
        String v = fields.get(key);
        return v == null ? "" : v.trim();
    }

    /** The first of keys that the request has, or "". */
    public String first(String... keys) {
        for (String key : keys) {
            String v = str(key);
            if (!v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    public int num(String key, int fallback) {
        try {
            String v = str(key);
            return v.isEmpty() ? fallback : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public boolean has(String key) {
        return json.has(key) || fields.containsKey(key);
    }

    /** A JSON array value, or an empty one. */
    public JsonArray array(String key) {
        JsonElement e = json.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The uploaded files (all fields). */
    public List<Part> files() {
        return files;
    }

    /** The token of the "Authorization: Bearer ..." header, or "". */
    public String token() {
        String auth = raw.getHeader("Authorization");
        if (auth == null) {
            return "";
        }
        return auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth.trim();
    }

    /** The logged-in user; an unknown or missing token is refused with the expired-login code. */
    public User user() {
        User u = server.store.byToken(token());
        if (u == null) {
            throw new ApiError(ApiError.LOGIN_EXPIRED, "login expired");
        }
        return u;
    }

    public Store store() {
        return server.store;
    }
}
