// Stand-in for the app's backend API server (see ApiServer): what the main screen asks on first
// show (job B1): pop-up ads, the recharge event, system and interaction messages with their unread
// counts, and the IM login signature. Other areas post messages here through addSystemMessage
// and addInteraction.
package apiserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MainRoutes implements Routes {
    /** Pop-up ads (PopAdBean fields); none unless added. */
    public final List<Map<String, Object>> popAds = new ArrayList<>();
    /** The running recharge event (PackagesBean fields), or null while none runs. */
    public Map<String, Object> rechargeEvent;
    private final Map<Integer, List<Map<String, Object>>> systemMessages = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> interactions = new HashMap<>();

    @Override
    public void register(ApiServer server) {
        server.post("/api/v1/ads/pop", r -> Json.list(popAds));
        server.post("/api/v1/activity/recharge", r -> rechargeEvent);
        server.get("/api/v1/messages", r -> Json.list(inbox(systemMessages, r.user().id)));
        server.post("/api/v1/messages/read", r -> markRead(inbox(systemMessages, r.user().id)));
        server.get("/api/v1/interaction/messages", this::interactionPage);
        server.post("/api/v1/interaction/messages/read", r -> markRead(inbox(interactions, r.user().id)));
        // The IM SDK's login signature for the user (the IM stand-in accepts any).
        server.get("/api/v1/user/im_sign", r -> Json.map("sign", "sig_" + r.user().uuid));
    }

    /** Adds an unread system message for a user (MessageBean fields). */
    public void addSystemMessage(Store store, int userId, String content) {
        inbox(systemMessages, userId).add(0, Json.map("id", store.nextId(), "content", content, "is_read", 0,
                "created_at", now()));
    }

    /**
     * Adds an unread interaction (a like, comment, follow or gift; InteractionMessageBean fields
     * such as type, from_user, post_id, content) for a user.
     */
    public void addInteraction(Store store, int userId, Map<String, Object> message) {
        message.put("id", store.nextId());
        message.put("user_id", userId);
        message.put("is_read", 0);
        message.put("created_at", now());
        inbox(interactions, userId).add(0, message);
    }

    private Object interactionPage(Req r) {
        List<Map<String, Object>> all = inbox(interactions, r.user().id);
        int size = Math.max(1, r.num("page_size", 20));
        int from = Math.min(all.size(), (Math.max(1, r.num("page", 1)) - 1) * size);
        int unread = 0;
        for (Map<String, Object> m : all) {
            if (Integer.valueOf(0).equals(m.get("is_read"))) {
                unread++;
            }
        }
        return Json.map("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))),
                "unread_count", unread, "count", all.size());
    }

    private static List<Map<String, Object>> inbox(Map<Integer, List<Map<String, Object>>> box, int userId) {
        return box.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    private static Object markRead(List<Map<String, Object>> messages) {
        for (Map<String, Object> m : messages) {
            m.put("is_read", 1);
        }
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
