// Stand-in for the app's backend API server, which can't be had: a plain HTTP server on loopback
// (okhttp's MockWebServer with a dispatcher) with in-memory state. It answers the app's /api/v1/...
// paths in the shape the app's parsing reads: {"code": 10000, "message": ..., "data": ...}, code
// 10000 for success. The app is pointed at it by the system property yuanho.api.url (read in
// Constants.getServerUrls). Each screen area adds its paths in its own Routes file, listed in
// areas() below.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class ApiServer extends Dispatcher {
    /** The route table: one Routes class per area; an area adds its class here, one entry. */
    static Routes[] areas() {
        return new Routes[]{
                new StartRoutes(),
                new LoginRoutes(),
                new MainRoutes(),
                new UploadRoutes(),
                new HomeRoutes(),
                new HomePlayRoutes(),
                new MineRoutes(),
                new LoginAreaRoutes(),
                new SpeechRoutes(),
                new MessageRoutes(),
                new PlpRoutes(),
                new AiRoutes(),
                new ShareRoutes(),
        };
    }

    /** Answers one path. Returns the data (map, list, value, or null for none), or a MockResponse as is. */
    public interface Handler {
        Object handle(Req req) throws IOException;
    }

    public static final String URL_PROPERTY = "yuanho.api.url";

    public final Store store = new Store();
    private final MockWebServer server = new MockWebServer();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<Routes> areas = new ArrayList<>();
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private ApiServer() {
        for (Routes area : areas()) {
            areas.add(area);
            area.register(this);
        }
    }

    /** Starts a server on 127.0.0.1 on a free port. */
    public static ApiServer start() throws IOException {
        ApiServer api = new ApiServer();
        api.server.setDispatcher(api);
        api.server.start(InetAddress.getByName("127.0.0.1"), 0);
        return api;
    }

    /** "http://127.0.0.1:<port>", the value for the yuanho.api.url property. */
    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public void stop() throws IOException {
        server.shutdown();
    }

    public void get(String path, Handler handler) {
        routes.put("GET " + path, handler);
    }

    public void post(String path, Handler handler) {
        routes.put("POST " + path, handler);
    }

    public void delete(String path, Handler handler) {
        routes.put("DELETE " + path, handler);
    }

    /** The running instance of an area's Routes class, for its state. */
    public <T extends Routes> T area(Class<T> type) {
        for (Routes area : areas) {
            if (type.isInstance(area)) {
                return type.cast(area);
            }
        }
        return null;
    }

    /** An absolute URL of this server for a path, e.g. a stored file's "/files/avatar/10002.png". */
    public String link(String path) {
        return url() + path;
    }

    /** The last code sent to a phone number or e-mail (what its owner would read). */
    public String lastCode(String account) {
        return store.lastCode(account);
    }

    /** Adds an account with a password and a completed profile; returns its id. */
    public int addUser(String account, String password, String nickname) {
        synchronized (store) {
            User u = store.create(account);
            u.password = password;
            u.profile.put("nickname", nickname);
            u.profile.put("sex", 1);
            u.profile.put("avatar", area(LoginRoutes.class).defaultAvatars(this).get(0));
            return u.id;
        }
    }

    /** A token for the account (made if missing), as a login would give it. */
    public String login(String account) {
        synchronized (store) {
            User u = store.find(account);
            return store.newToken(u != null ? u : store.create(account));
        }
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        String path = request.getRequestUrl().encodedPath();
        Req req;
        try {
            req = new Req(this, request);
        } catch (IOException | RuntimeException e) {
            return reply(400, Json.map("code", ApiError.REFUSED, "message", "bad request: " + e.getMessage()));
        }
        Handler handler = match(request.getMethod(), path, req);
        if (handler == null) {
            System.err.println("[apiserver] no route: " + request.getMethod() + " " + path);
            return reply(404, Json.map("code", 10404, "message", "no such path"));
        }
        Object data;
        try {
            synchronized (store) {
                data = handler.handle(req);
            }
        } catch (ApiError e) {
            return reply(200, Json.map("code", e.code, "message", e.getMessage()));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return reply(500, Json.map("code", 10500, "message", String.valueOf(e)));
        }
        if (data instanceof MockResponse) {
            return (MockResponse) data;
        }
        return reply(200, Json.map("code", 10000, "message", "success", "data", data));
    }

    private Handler match(String method, String path, Req req) {
        Handler exact = routes.get(method + " " + path);
        if (exact != null) {
            return exact;
        }
        String[] parts = path.split("/", -1);
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String key = e.getKey();
            if (!key.startsWith(method + " ") || !key.contains("{")) {
                continue;
            }
            String[] pattern = key.substring(method.length() + 1).split("/", -1);
            if (pattern.length != parts.length) {
                continue;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            boolean same = true;
            for (int i = 0; i < parts.length && same; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}") && !parts[i].isEmpty()) {
                    vars.put(pattern[i].substring(1, pattern[i].length() - 1), parts[i]);
                } else {
                    same = pattern[i].equals(parts[i]);
                }
            }
            if (same) {
                req.pathVars.putAll(vars);
                return e.getValue();
            }
        }
        return null;
    }

    /** A response with body as JSON, outside the envelope (which dispatch adds itself). */
    public static MockResponse reply(int status, Object body) {
        return new MockResponse()
                .setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(GSON.toJson(body));
    }

    /** A response with raw bytes, e.g. a stored file. */
    public static MockResponse bytes(String contentType, byte[] bytes) {
        return new MockResponse()
                .setHeader("Content-Type", contentType)
                .setBody(new Buffer().write(bytes));
    }
}
