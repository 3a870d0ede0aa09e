// Stand-in for the app's backend API server (see ApiServer): the paths of the messages and chat
// screens (jobs C1-C6): a user's public profile, the user search of adding friends, affinity and
// match score of a chat, and gifts. A sent gift costs the sender its price from total_balance and
// reaches the receiver as an IM gift message from the sender, as the real server sends it.
package apiserver;

import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MessageRoutes implements Routes {
    /** Code the chat screens answer with the recharge dialog (too little balance). */
    public static final int BALANCE_SHORT = 10007;

    /** The gift catalogue (GiftBean fields); two gifts unless a test changes it. */
    public final List<Map<String, Object>> gifts = new ArrayList<>();
    /** Gifts sent, in order: from, to, gift_id. */
    public final List<Map<String, Object>> sentGifts = new ArrayList<>();
    /** Shell value of the gifts exchanged between two users, by "smaller id:larger id". */
    private final Map<String, Integer> exchanged = new HashMap<>();
    private final Gson gson = new Gson();

    public MessageRoutes() {
        gifts.add(Json.map("id", 1, "name", "玫瑰", "price", 10, "img", "", "svga", "", "effect_url", ""));
        gifts.add(Json.map("id", 2, "name", "游艇", "price", 500, "img", "", "svga", "", "effect_url", ""));
    }

    @Override
    public void register(ApiServer server) {
        server.post("/api/v1/common/user", r -> profile(r, r.num("user_id", 0)));
        server.post("/api/v1/user/search", this::search);
        server.post("/api/v1/user/affinity", r -> Json.map("affinity",
                exchanged.getOrDefault(pair(r.user().id, r.num("to_user_id", r.num("user_id", 0))), 0)));
        server.get("/api/v1/user/{id}/match-score", r -> Json.map("match_score",
                matchScore(r.user().id, Integer.parseInt(r.pathVars.get("id")))));
        server.post("/api/v1/gifts", r -> Json.list(gifts));
        server.post("/api/v1/gifts/send", this::sendGift);
    }

    /** A user's public profile (UserBean fields) with its follow counts and is_followed by the viewer; an unknown id is refused. */
    private static Map<String, Object> profile(Req r, int userId) {
        User u = r.store().users.get(userId);
        if (u == null) {
            throw ApiError.refused("用户不存在");
        }
        Map<String, Object> json = u.json();
        ShareRoutes share = r.server.area(ShareRoutes.class);
        json.putAll(share.counts(userId));
        json.put("is_followed", share.followingOf(r.user().id).contains(userId));
        return json;
    }

    /** Finds a user by id, the ID users see (uuid), username, phone or e-mail. */
    private Object search(Req r) {
        String keyword = r.first("keyword", "user_id", "idnum", "uuid");
        if (keyword == null || keyword.trim().isEmpty()) {
            throw ApiError.refused("请输入对方ID");
        }
        String k = keyword.trim();
        for (User u : r.store().users.values()) {
            if (String.valueOf(u.id).equals(k) || k.equals(u.uuid) || k.equals(u.username) || k.equals(u.mobile)
                    || k.equals(u.email)) {
                return u.json();
            }
        }
        throw ApiError.refused("未找到该用户");
    }

    /** The same score both ways for a pair, between 60 and 99. */
    private static int matchScore(int a, int b) {
        return 60 + (Math.min(a, b) * 31 + Math.max(a, b) * 17) % 40;
    }

    private static String pair(int a, int b) {
        return Math.min(a, b) + ":" + Math.max(a, b);
    }

    private Object sendGift(Req r) {
        User from = r.user();
        User to = r.store().users.get(r.num("to_user_id", 0));
        Map<String, Object> gift = null;
        for (Map<String, Object> g : gifts) {
            if (String.valueOf(g.get("id")).equals(String.valueOf(r.num("gift_id", 0)))) {
                gift = g;
            }
        }
        if (to == null || gift == null) {
            throw ApiError.refused("礼物或用户不存在");
        }
        int balance = ShareRoutes.pay(r, from, gift);
        exchanged.merge(pair(from.id, to.id), ((Number) gift.get("price")).intValue(), Integer::sum);
        sentGifts.add(Json.map("from", from.id, "to", to.id, "gift_id", gift.get("id")));
        Map<String, Object> custom = new LinkedHashMap<>();
        custom.put("MsgType", "gift");
        custom.put("GiftId", String.valueOf(gift.get("id")));
        custom.put("GiftName", gift.get("name"));
        custom.put("GiftImg", gift.get("img"));
        custom.put("GiftSvga", gift.get("svga"));
        byte[] data = gson.toJson(custom).getBytes();
        String description = "[礼物]" + gift.get("name");
        V2TIMManager.runAs(String.valueOf(from.id), () -> {
            V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data, description, null);
            V2TIMManager.getMessageManager().sendMessage(message, String.valueOf(to.id), null, 0, false, null, null);
        });
        return Json.map("balance", balance);
    }

    /** Sets a user's shell balance. */
    public void setBalance(Store store, int userId, int balance) {
        store.users.get(userId).profile.put("total_balance", balance);
    }
}
