// Stand-in for the app's backend API server (see ApiServer): the paths of the mine area (jobs
// E1-E13): my saved frequencies (listed, renamed and deleted here, added by the control screens),
// feedback with its list, binding a phone number or an e-mail with a sent code, and deleting the
// account.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MineRoutes implements Routes {
    private final Map<Integer, List<Map<String, Object>>> frequencies = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> feedbacks = new HashMap<>();
    private final Gson gson = new Gson();

    @Override
    public void register(ApiServer server) {
        server.post("/api/v1/frequencies", this::frequencyPage);
        server.post("/api/v1/frequencies/add", this::addFrequency);
        server.post("/api/v1/frequencies/edit", this::editFrequency);
        server.post("/api/v1/frequencies/del", this::deleteFrequencies);
        server.post("/api/v1/feedback", r -> Json.list(of(feedbacks, r.user().id)));
        server.post("/api/v1/feedback/add", this::addFeedback);
        server.post("/api/v1/user/bind_mobile", r -> bind(r, r.str("mobile"), true));
        server.post("/api/v1/user/bind_email", r -> bind(r, r.str("email"), false));
        server.post("/api/v1/user/destory", this::deleteAccount);
    }

    /** Pages of 20, newest first (FrequencyBean fields). */
    private Object frequencyPage(Req r) {
        List<Map<String, Object>> all = of(frequencies, r.user().id);
        int size = Math.max(1, r.num("page_size", 20));
        int from = Math.min(all.size(), (Math.max(1, r.num("page", 1)) - 1) * size);
        return Json.list(new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    /** Stores the posted fields (name, mode, data {frequency, frequency_duration}, ...). */
    private Object addFrequency(Req r) {
        User user = r.user();
        if (r.str("name").isEmpty()) {
            throw ApiError.refused("name is required");
        }
        Map<String, Object> item = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : r.json().entrySet()) {
            item.put(e.getKey(), gson.fromJson(e.getValue(), Object.class));
        }
        item.put("id", r.store().nextId());
        item.put("user_id", user.id);
        item.put("created_at", MainRoutes.now());
        item.put("updated_at", MainRoutes.now());
        of(frequencies, user.id).add(0, item);
        return item;
    }

    private Object editFrequency(Req r) {
        String name = r.str("name");
        if (name.isEmpty()) {
            throw ApiError.refused("name is required");
        }
        Map<String, Object> item = find(of(frequencies, r.user().id), r.num("id", 0));
        item.put("name", name);
        item.put("updated_at", MainRoutes.now());
        return item;
    }

    /** Deletes the ids given (an "ids" array, or one "id"). */
    private Object deleteFrequencies(Req r) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : r.array("ids")) {
            ids.add(e.getAsInt());
        }
        if (r.has("id")) {
            ids.add(r.num("id", 0));
        }
        if (ids.isEmpty()) {
            throw ApiError.refused("no frequency chosen");
        }
        Iterator<Map<String, Object>> it = of(frequencies, r.user().id).iterator();
        while (it.hasNext()) {
            if (ids.contains(((Number) it.next().get("id")).intValue())) {
                it.remove();
            }
        }
        return null;
    }

    /** FeedbackBean fields; content and contact are required, imgs optional. */
    private Object addFeedback(Req r) {
        User user = r.user();
        if (r.str("content").isEmpty() || r.str("contact").isEmpty()) {
            throw ApiError.refused("content and contact are required");
        }
        List<String> imgs = new ArrayList<>();
        for (JsonElement e : r.array("imgs")) {
            imgs.add(e.getAsString());
        }
        Map<String, Object> item = Json.map("id", r.store().nextId(), "user_id", user.id,
                "content", r.str("content"), "contact", r.str("contact"), "img", imgs, "state", 0,
                "created_at", MainRoutes.now(), "updated_at", MainRoutes.now());
        of(feedbacks, user.id).add(0, item);
        return null;
    }

    /** The code sent to the new phone number or e-mail must match; another account may not hold it. */
    private Object bind(Req r, String account, boolean mobile) {
        User user = r.user();
        if (account.isEmpty()) {
            throw ApiError.refused("account is required");
        }
        User other = r.store().find(account);
        if (other != null && other != user) {
            throw ApiError.refused("this account is bound to another user");
        }
        if (!r.store().checkCode(account, r.str("code"), true)) {
            throw ApiError.refused("wrong code");
        }
        if (mobile) {
            user.mobile = account;
        } else {
            user.email = account;
        }
        return user.json();
    }

    /** Removes the account; its tokens then answer as expired. */
    private Object deleteAccount(Req r) {
        User user = r.user();
        r.store().users.remove(user.id);
        frequencies.remove(user.id);
        feedbacks.remove(user.id);
        return null;
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, int id) {
        for (Map<String, Object> m : items) {
            if (((Number) m.get("id")).intValue() == id) {
                return m;
            }
        }
        throw ApiError.refused("no such item");
    }

    private static List<Map<String, Object>> of(Map<Integer, List<Map<String, Object>>> box, int userId) {
        return box.computeIfAbsent(userId, id -> new ArrayList<>());
    }
}
