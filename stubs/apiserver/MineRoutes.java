// Stand-in for the app's backend API server (see ApiServer): the paths of the mine area (jobs
// E1-E13): my saved frequencies (listed, renamed and deleted here, added by the control screens),
// feedback with its list, binding a phone number or an e-mail with a sent code, deleting the
// account, the profile's background, voice card and MBTI types, the level (a score that daily
// sign-ins raise) with its log, the gift wall (the gifts received in chats), follower lists,
// profile visitors, the pearl wallet with Alipay binding and withdrawals (for real-name verified
// users), the real-name check (its face step is the face SDK stand-in, which never verifies) and
// the verify-card settings and calls: a call on a card of the called user costs the caller the
// card's gift price from total_balance (10007 when too few) and is kept with its state and room.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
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
    /** Lowest score of each level, levels 1 to 7. */
    static final int[] LEVEL_SCORES = {0, 50, 150, 400, 800, 1500, 3000};
    /**
     * The level page's privileges (LevelActivity's ids) and the level that unlocks each: the
     * visitors' faces and the profile background from level 2 and friends' online state from
     * level 6, as the app itself allows them.
     */
    static final int[][] BENEFITS = {{1, 1}, {4, 1}, {5, 1}, {6, 1}, {2, 2}, {16, 2}, {17, 2}, {3, 3}, {7, 3},
            {10, 4}, {11, 4}, {13, 5}, {18, 5}, {19, 6}, {15, 7}};
    /** Score and pearls one daily sign-in gives. */
    static final int SIGN_SCORE = 10, SIGN_PEARL = 10;
    /** Pearls the day's first post gives (the sign centre's publish task). */
    static final int POST_PEARL = 10;
    /** Pearls per yuan, and the smallest withdrawal in yuan. */
    static final int PEARLS_PER_YUAN = 10, MIN_WITHDRAW_YUAN = 30;
    private final Map<Integer, List<Map<String, Object>>> scoreLogs = new HashMap<>();
    /** user id -> the days they signed in. */
    private final Map<Integer, List<LocalDate>> signDays = new HashMap<>();
    /** user id -> the days their first post was rewarded. */
    private final Map<Integer, List<LocalDate>> postRewardDays = new HashMap<>();
    /** owner id -> visitor id -> {visit_count, last_visit_at, read}. */
    private final Map<Integer, Map<Integer, Map<String, Object>>> visits = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> withdrawals = new HashMap<>();
    /** certify id -> user id of the real-name checks started. */
    private final Map<String, Integer> certifications = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> verifyCards = new HashMap<>();
    /** States of a verify-card call. */
    public static final int CALL_STARTED = 0, CALL_ACCEPTED = 1, CALL_CANCELLED = 2, CALL_ENDED = 3;
    /** call id -> the call: from, to, card_id, price, status, used_seconds, total_seconds, channel_name. */
    public final Map<Integer, Map<String, Object>> calls = new HashMap<>();
    /** channel name -> the RTC room: call_id, mode, detect_type, cid, user_id (its creator). */
    public final Map<String, Map<String, Object>> rooms = new HashMap<>();

    @Override
    public void register(ApiServer server) {
        // Pages of 20, newest first (FrequencyBean fields).
        server.post("/api/v1/frequencies", r -> page(of(frequencies, r.user().id), r.num("page", 1), r.num("page_size", 20)));
        server.post("/api/v1/frequencies/add", this::addFrequency);
        server.post("/api/v1/frequencies/edit", this::editFrequency);
        server.post("/api/v1/frequencies/del", this::deleteFrequencies);
        server.post("/api/v1/feedback", r -> Json.list(of(feedbacks, r.user().id)));
        server.post("/api/v1/feedback/add", this::addFeedback);
        server.post("/api/v1/user/bind_mobile", r -> bind(r, r.str("mobile"), true));
        server.post("/api/v1/user/bind_email", r -> bind(r, r.str("email"), false));
        server.post("/api/v1/user/destory", this::deleteAccount);
        server.post("/api/v1/user/background", this::background);
        server.post("/api/v1/user/voice-card", this::saveVoiceCard);
        server.get("/api/v1/mbti/types", r -> Json.list(mbtiTypes()));
        server.post("/api/v1/user/level_info", r -> levelInfo(r.user()));
        server.post("/api/v1/common/level_config", r -> levelConfig(r.num("level", 1)));
        server.post("/api/v1/user/level_score_logs", r -> page(of(scoreLogs, r.user().id), r.num("page", 1), 20));
        server.get("/api/v1/user/sign/home", this::signHome);
        server.post("/api/v1/user/sign", this::sign);
        server.get("/api/v1/user/gift-wall", this::giftWall);
        server.get("/api/v1/user/{id}/followers", r -> follows(r, false));
        server.get("/api/v1/user/{id}/followings", r -> follows(r, true));
        server.post("/api/v1/user/home/visitors", this::visitors);
        server.post("/api/v1/user/home/visitors/clear", this::clearVisitors);
        server.post("/api/v1/user/alipay/bind", this::bindAlipay);
        server.post("/api/v1/user/withdrawal/calculate", r -> calculate(r.user(), r.num("pearl_amount", 0)));
        server.post("/api/v1/user/withdrawal/apply", this::withdraw);
        server.post("/api/v1/user/withdrawal/list", r -> page(of(withdrawals, r.user().id), r.num("page", 1), 20));
        server.post("/api/v1/user/realname/precheck", this::precheckRealName);
        server.post("/api/v1/user/realname/init", this::initRealName);
        server.post("/api/v1/user/realname/check", this::checkRealName);
        server.post("/api/v1/user/verification/setting", r -> Json.map("is_enabled", r.user().number("verification_enabled")));
        server.post("/api/v1/user/verification/setting/update", this::updateVerification);
        server.post("/api/v1/user/verification/card/list", r -> Json.list(cardsOf(r.user().id)));
        server.post("/api/v1/user/verification/card/get", r -> Json.list(cardsOf(r.num("user_id", 0))));
        server.post("/api/v1/user/verification/card/update", this::updateCard);
        server.post("/api/v1/user/verification/call/init", this::initCall);
        server.post("/api/v1/rtc/room/create", this::createRoom);
        server.post("/api/v1/user/verification/call/accept", r -> setCall(r, CALL_STARTED, CALL_ACCEPTED));
        server.post("/api/v1/user/verification/call/cancel", r -> setCall(r, CALL_STARTED, CALL_CANCELLED));
        server.post("/api/v1/user/verification/call/end", r -> setCall(r, -1, CALL_ENDED));
        server.post("/api/v1/user/verification/call/heartbeat", this::heartbeat);
    }

    // ---- profile: background, voice card, MBTI ----

    private Object background(Req r) {
        String url = r.str("background");
        if (url.isEmpty()) {
            throw ApiError.refused("background is required");
        }
        r.user().profile.put("background", url);
        return Json.map("background", url);
    }

    /** VoiceCardBean fields; a card needs the uploaded file's url and at least 3 seconds. */
    private Object saveVoiceCard(Req r) {
        User user = r.user();
        String url = r.str("voice_url");
        int duration = r.num("voice_duration", 0);
        if (url.isEmpty() || duration < 3) {
            throw ApiError.refused("a voice card needs a recording of at least 3 seconds");
        }
        Map<String, Object> card = Json.map("id", user.id, "voice_url", url, "voice_duration", duration,
                "title", r.str("title"), "description", r.str("description"), "recommended_text", r.str("recommended_text"));
        user.profile.put("voice_card", card);
        return null;
    }

    private static List<Map<String, Object>> mbtiTypes() {
        String[][] types = {{"INTJ", "建筑师"}, {"INTP", "逻辑学家"}, {"ENTJ", "指挥官"}, {"ENTP", "辩论家"},
                {"INFJ", "提倡者"}, {"INFP", "调停者"}, {"ENFJ", "主人公"}, {"ENFP", "竞选者"},
                {"ISTJ", "物流师"}, {"ISFJ", "守卫者"}, {"ESTJ", "总经理"}, {"ESFJ", "执政官"},
                {"ISTP", "鉴赏家"}, {"ISFP", "探险家"}, {"ESTP", "企业家"}, {"ESFP", "表演者"}};
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            list.add(Json.map("id", i + 1, "code", types[i][0], "name", types[i][1], "status", 1));
        }
        return list;
    }

    // ---- level and daily sign-in ----

    static int levelOf(int score) {
        int level = 1;
        for (int i = 0; i < LEVEL_SCORES.length; i++) {
            if (score >= LEVEL_SCORES[i]) {
                level = i + 1;
            }
        }
        return level;
    }

    /** UserLevelBean fields, worked out from the user's score. */
    private Map<String, Object> levelInfo(User user) {
        int score = user.number("level_score");
        int level = levelOf(score);
        boolean hasNext = level < LEVEL_SCORES.length;
        int next = hasNext ? LEVEL_SCORES[level] : LEVEL_SCORES[level - 1];
        return Json.map("level", level, "total_score", score, "next_level", hasNext ? level + 1 : level,
                "has_next_level", hasNext, "required_score", LEVEL_SCORES[level - 1], "curent_level_max_score", next,
                "nex_level_required_score", Math.max(0, next - score), "is_protection_period", false,
                "protection_required_score", 0, "is_sign_in", signedToday(user.id));
    }

    /** LevelConfigBean fields: what a level allows (the bottle area's free counts, one more of each per level). */
    private static Map<String, Object> levelConfig(int level) {
        int l = Math.max(1, Math.min(level, LEVEL_SCORES.length));
        boolean last = l >= LEVEL_SCORES.length;
        List<Integer> benefits = new ArrayList<>();
        for (int[] b : BENEFITS) {
            if (b[1] <= l) {
                benefits.add(b[0]);
            }
        }
        return Json.map("level", l, "name", "Lv" + l, "min_score", LEVEL_SCORES[l - 1],
                "max_score", last ? LEVEL_SCORES[l - 1] : LEVEL_SCORES[l] - 1, "bottle_send", PlpRoutes.FREE_SEND + l - 1,
                "bottle_receive", PlpRoutes.FREE_RECEIVE + l - 1, "voice_bottle_send", PlpRoutes.FREE_SEND_VOICE + l - 1,
                "voice_bottle_receive", PlpRoutes.FREE_RECEIVE_VOICE + l - 1, "match_count", PlpRoutes.FREE_MATCH + l - 1, "ai_points", 10 * l,
                "level_benefits", benefits);
    }

    private boolean signedToday(int userId) {
        return of(signDays, userId).contains(LocalDate.now());
    }

    /** Days signed in a row up to today (or up to yesterday when today is not signed yet). */
    private int continueDays(int userId) {
        List<LocalDate> days = of(signDays, userId);
        LocalDate d = days.contains(LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int n = 0;
        while (days.contains(d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    private Map<String, Object> signHome(Req r) {
        User user = r.user();
        List<Map<String, Object>> week = new ArrayList<>();
        LocalDate monday = LocalDate.now().minusDays(LocalDate.now().getDayOfWeek().getValue() - 1);
        for (int i = 0; i < 7; i++) {
            LocalDate day = monday.plusDays(i);
            week.add(Json.map("sign_day", i + 1, "date", day.toString(), "is_signed", of(signDays, user.id).contains(day),
                    "reward_pearl", SIGN_PEARL, "receive_bottle_count", 0, "send_bottle_count", 0));
        }
        boolean signed = signedToday(user.id);
        boolean posted = false;
        for (Map<String, Object> post : r.server.area(ShareRoutes.class).posts) {
            posted |= ((Number) post.get("user_id")).intValue() == user.id && post.get("created_at").toString().startsWith(LocalDate.now().toString());
        }
        boolean rewarded = of(postRewardDays, user.id).contains(LocalDate.now());
        List<Map<String, Object>> tasks = new ArrayList<>();
        tasks.add(Json.map("code", "publish_dynamic", "task_type", 2, "title", "发布动态", "desc", "每天首次发布动态领取珍珠",
                "action", "奖励", "reward_pearl", POST_PEARL, "receive_bottle_count", 0, "send_bottle_count", 0));
        return Json.map("today_signed", signed, "continue_days", continueDays(user.id), "today_posted", posted,
                "today_post_reward_given", rewarded, "today_recommend_reward_given", false,
                "today_reward", Json.map("shell", 0, "reward_pearl", SIGN_PEARL, "receive_bottle_count", 0, "send_bottle_count", 0),
                "week_list", week, "earn_more", Json.map("main_title", "做任务赚更多", "tasks", tasks));
    }

    /** The day's first post (ShareRoutes' publish) gives the publish task's pearls once. */
    public void rewardPost(Req r) {
        if (!of(postRewardDays, r.user().id).contains(LocalDate.now())) {
            of(postRewardDays, r.user().id).add(LocalDate.now());
            r.user().profile.put("pearl", r.user().number("pearl") + POST_PEARL);
            pearlBill(r, "发布动态", POST_PEARL, 2, 1);
        }
    }

    /** Once a day: pearls to the wallet and score to the level. */
    private Object sign(Req r) {
        User user = r.user();
        if (signedToday(user.id)) {
            throw ApiError.refused("今日已签到");
        }
        of(signDays, user.id).add(LocalDate.now());
        user.profile.put("pearl", user.number("pearl") + SIGN_PEARL);
        addScore(user, SIGN_SCORE, "每日签到");
        pearlBill(r, "每日签到", SIGN_PEARL, 2, 1);
        return Json.map("today_reward", Json.map("shell", 0, "reward_pearl", SIGN_PEARL, "receive_bottle_count", 0,
                "send_bottle_count", 0));
    }

    /** A row of the user's pearl bills (PlpRoutes). */
    private static void pearlBill(Req r, String title, int pearl, int billType, int type) {
        r.server.area(PlpRoutes.class).pearlBill(r.user(), r.store().nextId(), title, pearl, billType, type);
    }

    /** Raises a user's level score, logs it and keeps the profile's level in step. */
    public void addScore(User user, int score, String remark) {
        int total = user.number("level_score") + score;
        user.profile.put("level_score", total);
        user.profile.put("level", levelOf(total));
        of(scoreLogs, user.id).add(0, Json.map("score", score, "total_score", total, "remark", remark,
                "created_at", MainRoutes.now()));
    }

    // ---- gift wall, follows, visitors ----

    /** GiftWallItemBean items: each gift of the catalogue with how often the user received it in chats. */
    private Object giftWall(Req r) {
        int userId = r.num("user_id", r.user().id);
        MessageRoutes messages = r.server.area(MessageRoutes.class);
        List<Map<String, Object>> list = new ArrayList<>();
        int unlocked = 0;
        for (Map<String, Object> gift : messages.gifts) {
            int count = 0;
            Map<Integer, Integer> senders = new LinkedHashMap<>();
            for (Map<String, Object> sent : messages.sentGifts) {
                if (((Number) sent.get("to")).intValue() == userId
                        && String.valueOf(sent.get("gift_id")).equals(String.valueOf(gift.get("id")))) {
                    count++;
                    senders.merge(((Number) sent.get("from")).intValue(), 1, Integer::sum);
                }
            }
            List<Map<String, Object>> users = new ArrayList<>();
            for (Map.Entry<Integer, Integer> e : senders.entrySet()) {
                User u = r.store().users.get(e.getKey());
                if (u != null) {
                    Map<String, Object> json = u.json();
                    users.add(Json.map("id", u.id, "nickname", json.get("nickname"), "avatar", json.get("avatar"),
                            "sex", json.get("sex"), "level", u.number("level"), "count", e.getValue()));
                }
            }
            unlocked += count > 0 ? 1 : 0;
            list.add(Json.map("gift", Json.map("id", gift.get("id"), "name", gift.get("name"), "img", gift.get("img"),
                    "svga", gift.get("svga"), "price", gift.get("price")), "count", count, "user_count", users.size(), "users", users));
        }
        Map<String, Object> data = Json.list(list);
        data.put("unlocked_count", unlocked);
        data.put("gift_total", list.size());
        data.put("page", 1);
        return data;
    }

    /** Follower or following lists of the posts area's follows (FollowUserBean fields). */
    private Object follows(Req r, boolean following) {
        int owner = Integer.parseInt(r.pathVars.get("id"));
        ShareRoutes share = r.server.area(ShareRoutes.class);
        List<Map<String, Object>> list = new ArrayList<>();
        for (int id : following ? share.followingOf(owner) : share.followersOf(owner)) {
            User u = r.store().users.get(id);
            if (u == null) {
                continue;
            }
            Map<String, Object> json = u.json();
            boolean iFollow = share.followingOf(owner).contains(id);
            boolean followsMe = share.followersOf(owner).contains(id);
            list.add(Json.map("user", Json.map("id", u.id, "nickname", json.get("nickname"), "avatar", json.get("avatar"),
                    "uuid", u.uuid), "is_following", iFollow, "is_followed_by", followsMe, "is_mutual", iFollow && followsMe,
                    "followed_at", MainRoutes.now()));
        }
        return page(list, r.num("page", 1), 20);
    }

    /** Records that visitor opened owner's profile (the profile screens of other areas, or a test). */
    public void visit(Store store, int visitorId, int ownerId) {
        Map<String, Object> v = visits.computeIfAbsent(ownerId, k -> new LinkedHashMap<>())
                .computeIfAbsent(visitorId, k -> Json.map("visit_count", 0));
        v.put("visit_count", ((Number) v.get("visit_count")).intValue() + 1);
        v.put("last_visit_at", OffsetDateTime.now().format(DateTimeFormatter.ISO_OFFSET_DATE_TIME));
        v.put("read", false);
        User owner = store.users.get(ownerId);
        if (owner != null) {
            owner.profile.put("unread_visit_count", unread(ownerId));
        }
    }

    private int unread(int ownerId) {
        int n = 0;
        for (Map<String, Object> v : visits.getOrDefault(ownerId, new HashMap<>()).values()) {
            n += Boolean.TRUE.equals(v.get("read")) ? 0 : 1;
        }
        return n;
    }

    /** type 1: who viewed me (now read), type 2: whom I viewed (VisitorBean fields). */
    private Object visitors(Req r) {
        User me = r.user();
        List<Map<String, Object>> list = new ArrayList<>();
        if (r.num("type", 1) == 1) {
            for (Map.Entry<Integer, Map<String, Object>> e : visits.getOrDefault(me.id, new HashMap<>()).entrySet()) {
                list.add(0, visitor(r.store(), e.getKey(), e.getValue()));
                e.getValue().put("read", true);
            }
            me.profile.put("unread_visit_count", 0);
        } else {
            for (Map.Entry<Integer, Map<Integer, Map<String, Object>>> e : visits.entrySet()) {
                Map<String, Object> v = e.getValue().get(me.id);
                if (v != null) {
                    list.add(0, visitor(r.store(), e.getKey(), v));
                }
            }
        }
        return page(list, r.num("page", 1), r.num("page_size", 20));
    }

    private static Map<String, Object> visitor(Store store, int userId, Map<String, Object> v) {
        User u = store.users.get(userId);
        Map<String, Object> json = u != null ? u.json() : Json.map("nickname", "", "avatar", "");
        return Json.map("user", Json.map("id", userId, "nickname", json.get("nickname"), "avatar", json.get("avatar"),
                "level", u != null ? u.number("level") : 0, "hide_level_effect", 0),
                "visit_count", v.get("visit_count"), "last_visit_at", v.get("last_visit_at"));
    }

    private Object clearVisitors(Req r) {
        User me = r.user();
        Map<Integer, Map<String, Object>> mine = visits.remove(me.id);
        me.profile.put("unread_visit_count", 0);
        return Json.map("deleted_count", mine == null ? 0 : mine.size(), "total_visit_count", 0,
                "today_visit_count", 0, "unread_visit_count", 0);
    }

    // ---- wallet: Alipay and withdrawals ----

    private static void needRealName(User user) {
        if (user.number("realname_verified") != 1) {
            throw ApiError.refused("请先完成实名认证");
        }
    }

    private Object bindAlipay(Req r) {
        User user = r.user();
        needRealName(user);
        String account = r.str("alipay_account");
        if (account.isEmpty()) {
            throw ApiError.refused("请输入支付宝账号");
        }
        user.profile.put("alipay_account", account);
        user.profile.put("alipay_name", r.str("alipay_name").isEmpty() ? user.text("realname") : r.str("alipay_name"));
        user.profile.put("has_alipay_account", true);
        return null;
    }

    /** WithdrawCalculateBean fields: no fee, tax of 20% on the part above 800 yuan, in whole yuan (a record's tax_amount is an int). */
    private Map<String, Object> calculate(User user, int pearls) {
        needRealName(user);
        if (pearls <= 0 || pearls > user.number("pearl")) {
            throw ApiError.refused("珍珠余额不足");
        }
        double cny = pearls / (double) PEARLS_PER_YUAN;
        if (cny < MIN_WITHDRAW_YUAN) {
            throw ApiError.refused("最低提现" + MIN_WITHDRAW_YUAN + "元");
        }
        double tax = cny > 800 ? Math.round((cny - 800) * 0.2) : 0;
        return Json.map("pearl_amount", pearls, "total_cny", cny, "fee_rate", 0, "fee_amount", 0,
                "estimated_tax", tax, "actual_amount", cny - tax, "rule_url", "");
    }

    private Object withdraw(Req r) {
        User user = r.user();
        int pearls = r.num("pearl_amount", 0);
        Map<String, Object> calc = calculate(user, pearls);
        if (user.text("alipay_account").isEmpty()) {
            throw ApiError.refused("请先绑定支付宝");
        }
        user.profile.put("pearl", user.number("pearl") - pearls);
        pearlBill(r, "提现", pearls, 1, 2);
        of(withdrawals, user.id).add(0, Json.map("id", r.store().nextId(), "user_id", user.id, "pearl_amount", pearls,
                "cny_amount", calc.get("actual_amount"), "fee_amount", 0, "tax_amount", calc.get("estimated_tax"), "status", 0,
                "alipay_account", user.text("alipay_account"), "alipay_name", user.text("alipay_name"), "remark", "",
                "created_at", MainRoutes.now(), "updated_at", MainRoutes.now(), "processed_at", ""));
        return null;
    }

    // ---- real-name check ----

    private Object precheckRealName(Req r) {
        User user = r.user();
        if (user.number("realname_verified") == 1) {
            throw ApiError.refused("已完成实名认证");
        }
        if (r.str("cert_no").isEmpty()) {
            throw ApiError.refused("请输入身份证号");
        }
        return null;
    }

    /** Starts a check of the name and number: the face step then runs in the face SDK. */
    private Object initRealName(Req r) {
        User user = r.user();
        if (r.str("cert_name").isEmpty() || r.str("cert_no").isEmpty() || r.str("meta_info").isEmpty()) {
            throw ApiError.refused("实名信息不完整");
        }
        String certifyId = "cert" + r.store().nextId();
        certifications.put(certifyId, user.id);
        user.profile.put("realname_pending", r.str("cert_name"));
        return Json.map("certify_id", certifyId);
    }

    /**
     * The result of a face check. The identity service can't be had, so no face check ever passes:
     * the user stays not verified (realname_verified 0).
     */
    private Object checkRealName(Req r) {
        User user = r.user();
        Integer owner = certifications.get(r.str("certify_id"));
        if (owner == null || owner != user.id) {
            throw ApiError.refused("认证记录不存在");
        }
        return Json.map("realname_verified", user.number("realname_verified"), "realname", user.text("realname"));
    }

    // ---- verify-card settings ----

    private Object updateVerification(Req r) {
        User user = r.user();
        int enabled = r.num("is_enabled", -1);
        if (enabled != 0 && enabled != 1) {
            throw ApiError.refused("is_enabled must be 0 or 1");
        }
        if (enabled == 1) {
            needRealName(user);
        }
        user.profile.put("verification_enabled", enabled);
        return Json.map("is_enabled", enabled);
    }

    /**
     * VerifyCardConfigBean items, made on first use: voice (1) and video (2) calls of 5, 10 and 20
     * minutes, and the 15-second verify call (3); none asks for a gift yet.
     */
    private List<Map<String, Object>> cardsOf(int userId) {
        return verifyCards.computeIfAbsent(userId, id -> {
            List<Map<String, Object>> cards = new ArrayList<>();
            int n = 0;
            for (int type = 1; type <= 2; type++) {
                for (int minutes : new int[]{5, 10, 20}) {
                    cards.add(Json.map("id", id * 10 + (++n), "user_id", id, "type", type, "minutes", minutes,
                            "seconds", minutes * 60, "gift_name", "", "gift_img", "", "gift_shell", 0, "is_enabled", 1));
                }
            }
            cards.add(Json.map("id", id * 10 + (++n), "user_id", id, "type", 3, "minutes", 0, "seconds", 15,
                    "gift_name", "", "gift_img", "", "gift_shell", 0, "is_enabled", 1));
            return cards;
        });
    }

    /** A user's verify card of the given type and minutes (0 for the verify call). */
    public Map<String, Object> card(int userId, int type, int minutes) {
        for (Map<String, Object> c : cardsOf(userId)) {
            if (((Number) c.get("type")).intValue() == type && ((Number) c.get("minutes")).intValue() == minutes) {
                return c;
            }
        }
        return null;
    }

    /** Sets the gift a card asks for (gift_id null clears it). */
    private Object updateCard(Req r) {
        User user = r.user();
        Map<String, Object> card = find(cardsOf(user.id), r.num("id", 0));
        JsonElement giftId = r.json().get("gift_id");
        if (giftId == null || giftId.isJsonNull()) {
            card.put("gift_id", null);
            card.put("gift_name", "");
            card.put("gift_img", "");
            card.put("gift_shell", 0);
            return null;
        }
        for (Map<String, Object> gift : r.server.area(MessageRoutes.class).gifts) {
            if (String.valueOf(gift.get("id")).equals(String.valueOf(giftId.getAsInt()))) {
                card.put("gift_id", giftId.getAsInt());
                card.put("gift_name", gift.get("name"));
                card.put("gift_img", gift.get("img"));
                card.put("gift_shell", gift.get("price"));
                return null;
            }
        }
        throw ApiError.refused("礼物不存在");
    }

    // ---- verify-card calls ----

    /** The caller pays the called user's card (its gift's shells) and gets a call id. */
    private Object initCall(Req r) {
        User from = r.user();
        User to = r.store().users.get(r.num("to_user_id", 0));
        if (to == null || to.number("verification_enabled") != 1) {
            throw ApiError.refused("对方未开启验证");
        }
        Map<String, Object> card = find(cardsOf(to.id), r.num("card_id", 0));
        int balance = ShareRoutes.pay(r, from, Json.map("price", card.get("gift_shell")));
        int id = r.store().nextId();
        calls.put(id, Json.map("call_id", id, "from", from.id, "to", to.id, "card_id", card.get("id"),
                "price", card.get("gift_shell"), "status", CALL_STARTED, "used_seconds", 0, "total_seconds", card.get("seconds"),
                "channel_name", "", "created_at", MainRoutes.now()));
        return Json.map("call_id", id, "balance", balance);
    }

    /** A known call that the user is a party of. */
    private Map<String, Object> callOf(Req r) {
        Map<String, Object> call = calls.get(r.num("call_id", 0));
        int me = r.user().id;
        if (call == null || (Json.num(call, "from") != me && Json.num(call, "to") != me)) {
            throw ApiError.refused("通话不存在");
        }
        return call;
    }

    /** Moves a call from state (any state when -1) to next; only the called user accepts. */
    private Object setCall(Req r, int from, int next) {
        Map<String, Object> call = callOf(r);
        if ((from >= 0 && Json.num(call, "status") != from)
                || (next == CALL_ACCEPTED && Json.num(call, "to") != r.user().id)) {
            throw ApiError.refused("通话状态不允许此操作");
        }
        call.put("status", next);
        return Json.map("call_id", call.get("call_id"), "status", call.get("status"));
    }

    /** The time used so far, as the call screen reports it. */
    private Object heartbeat(Req r) {
        Map<String, Object> call = callOf(r);
        int total = Json.num(call, "total_seconds");
        call.put("used_seconds", Math.min(total, Math.max(Json.num(call, "used_seconds"), r.num("used_seconds", 0))));
        return Json.map("call_id", call.get("call_id"), "status", call.get("status"), "used_seconds", call.get("used_seconds"),
                "total_seconds", total);
    }

    /** Keeps the room under its channel name, with the call it is for; a detect type starts a safety task. */
    private Object createRoom(Req r) {
        String channel = r.str("channel_name");
        if (channel.isEmpty()) {
            throw ApiError.refused("channel_name is required");
        }
        Map<String, Object> call = r.has("call_id") ? callOf(r) : null;
        boolean safety = r.has("detect_type");
        int cid = r.store().nextId();
        rooms.put(channel, Json.map("call_id", call == null ? 0 : call.get("call_id"), "mode", r.num("mode", 1),
                "detect_type", r.num("detect_type", -1), "cid", cid, "user_id", r.user().id));
        if (call != null) {
            call.put("channel_name", channel);
        }
        return Json.map("channel_name", channel, "cid", cid, "safety_task", safety,
                "task_id", safety ? "task" + cid : "", "data_id", safety ? "data" + cid : "");
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, int page, int size) {
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * Math.max(1, size));
        Map<String, Object> data = Json.list(new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(1, size)))));
        data.put("total", all.size());
        data.put("page", Math.max(1, page));
        return data;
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
        withdrawals.remove(user.id);
        visits.remove(user.id);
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

    private static <T> List<T> of(Map<Integer, List<T>> box, int userId) {
        return box.computeIfAbsent(userId, id -> new ArrayList<>());
    }
}
