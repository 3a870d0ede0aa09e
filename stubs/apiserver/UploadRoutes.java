// Stand-in for the app's backend API server (see ApiServer): file uploads, stored in memory and
// served back at the URL returned (/files/<key>), including the two-step direct upload (token,
// then a form upload to the returned upload_url, then the content check).
package apiserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UploadRoutes implements Routes {
    /** Upload tokens given out, with the key each one may write. */
    private final Map<String, String> uploadTokens = new HashMap<>();

    @Override
    public void register(ApiServer server) {
        server.post("/api/v1/upload/image", r -> Json.map("url", save(r).get(0)));
        server.post("/api/v1/upload/files", r -> Json.map("urls", save(r)));
        server.post("/api/v2/upload/images", r -> Json.map("urls", save(r)));
        server.post("/api/v1/upload/qiniu/images", r -> Json.map("urls", save(r)));
        server.get("/api/v1/upload/qiniu/token", this::uploadToken);
        server.post("/upload", this::directUpload);
        server.post("/api/v1/upload/qiniu/audit", this::audit);
        server.get("/files/{dir}/{name}", r -> {
            Store.StoredFile file = r.store().files.get(r.pathVars.get("dir") + "/" + r.pathVars.get("name"));
            if (file == null) {
                return new okhttp3.mockwebserver.MockResponse().setResponseCode(404);
            }
            return ApiServer.bytes(file.contentType, file.bytes);
        });
    }

    /** Stores every uploaded file under the "dir" field and returns their URLs. */
    private static List<String> save(Req r) {
        if (r.files().isEmpty()) {
            throw ApiError.refused("no file");
        }
        List<String> urls = new ArrayList<>();
        for (Req.Part part : r.files()) {
            String key = r.store().saveFile(r.str("dir"), part.fileName, part.contentType, part.bytes);
            urls.add(r.server.link("/files/" + key));
        }
        return urls;
    }

    /** QiniuTokenBean: where to send the file, the token and key to send with it, and its URL after. */
    private Object uploadToken(Req r) {
        String ext = r.str("ext").replaceAll("[^A-Za-z0-9]", "");
        String key = r.store().newFileKey(r.str("dir"), ext.isEmpty() ? "" : "." + ext);
        String token = java.util.UUID.randomUUID().toString().replace("-", "");
        uploadTokens.put(token, key);
        return Json.map("token", token, "key", key, "upload_url", r.server.link("/upload"),
                "url", r.server.link("/files/" + key), "base_url", r.server.link("/files/"),
                "file_type", r.str("file_type"), "fsize_limit", 0,
                "expire_at", System.currentTimeMillis() / 1000 + 3600);
    }

    /** The form upload (key, token, file) a token allows; answers like the storage service, {key, hash}. */
    private Object directUpload(Req r) {
        String key = r.str("key");
        if (!key.equals(uploadTokens.remove(r.str("token"))) || r.files().isEmpty()) {
            return ApiServer.reply(401, Json.map("error", "bad token"));
        }
        Req.Part part = r.files().get(0);
        r.store().putFile(key, part.contentType, part.bytes);
        return ApiServer.reply(200, Json.map("key", key, "hash", Integer.toHexString(java.util.Arrays.hashCode(part.bytes))));
    }

    /** Passes every URL that names a stored file. */
    private Object audit(Req r) {
        List<Object> list = new ArrayList<>();
        String prefix = r.server.link("/files/");
        for (com.google.gson.JsonElement e : r.array("urls")) {
            String url = e.getAsString();
            boolean stored = url.startsWith(prefix) && r.store().files.containsKey(url.substring(prefix.length()));
            list.add(Json.map("url", url, "passed", stored, "reason", stored ? "" : "no such file",
                    "file_type", r.str("dir")));
        }
        return Json.list(list);
    }
}
