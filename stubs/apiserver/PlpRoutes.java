// Stand-in for the app's backend API server (see ApiServer): the paths of the bottle area (jobs
// F1-F5). Bottles thrown by one account lie in the sea until another account catches one that
// matches its filters; catching, throwing and replying use the day's free counts first and then
// cost shells from total_balance (10007 when too few). Shell packages, bottle packages and the
// recharge event are ordered as unpaid orders (the payment stand-ins answer unpaid). Pearl goods
// are exchanged for pearls and listed as orders. Online matching pairs two waiting accounts and
// tells both over IM, as the real server does; reports and the ban notice are kept here.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PlpRoutes implements Routes {
    /** Too few shells or pearls: the screens answer with the recharge dialog. */
    public static final int BALANCE_SHORT = 10007;
    /** The day's free counts of a new account (BottleConfigBean's total_* fields). */
    public static final int FREE_SEND = 3, FREE_RECEIVE = 3, FREE_SEND_VOICE = 2, FREE_RECEIVE_VOICE = 2,
            FREE_CITY = 1, FREE_MATCH = 3;
    /** Shell prices once the free counts are used. */
    public static final int PRICE_SEND = 10, PRICE_RECEIVE = 10, PRICE_VOICE = 10, PRICE_CITY = 20, PRICE_MATCH = 20;

    /** Every bottle (BottleBean fields plus "voice", "holder" and "skipped_by"), newest last. */
    public final List<Map<String, Object>> bottles = new ArrayList<>();
    /** Shell packages (PackagesBean fields). */
    public final List<Map<String, Object>> shellPackages = new ArrayList<>();
    /** Bottle packages (BottlePackageBean fields). */
    public final List<Map<String, Object>> bottlePackages = new ArrayList<>();
    /** Pearl goods (PearlGoodsBean fields); goods_type 1 is phone credit. */
    public final List<Map<String, Object>> pearlGoods = new ArrayList<>();
    public final List<Map<String, Object>> tags = new ArrayList<>();
    public Map<String, Object> theme;
    public final List<String> reportReasons = new ArrayList<>();
    /** Reports sent: user_id, reason, imgs, content, from. */
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** The ban notice (BanUserBean fields), newest first. */
    public final List<Map<String, Object>> bans = new ArrayList<>();
    /** Orders made (order_no, package_id, pay_type, price, state 0 unpaid). */
    public final List<Map<String, Object>> orders = new ArrayList<>();
    private final Map<Integer, Map<String, Integer>> counts = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> shellBills = new HashMap<>();
    private int lastBillId;
    private final Map<Integer, List<Map<String, Object>>> pearlBills = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> exchangeOrders = new HashMap<>();
    /** Accounts waiting for an online match, in order. */
    public final List<Integer> matchQueue = new ArrayList<>();
    private final Gson gson = new Gson();

    public PlpRoutes() {
        shellPackages.add(Json.map("id", 1, "package_id", 1, "name", "", "shell", 60, "total_shell", 60, "gift_shell", 0,
                "price", 6, "original_price", 6, "package_type", 1, "send_bottle_count", 0, "receive_bottle_count", 0));
        shellPackages.add(Json.map("id", 2, "package_id", 2, "name", "热卖", "shell", 300, "total_shell", 330, "gift_shell", 30,
                "price", 30, "original_price", 36, "package_type", 2, "send_bottle_count", 2, "receive_bottle_count", 2));
        shellPackages.add(Json.map("id", 3, "package_id", 3, "name", "", "shell", 980, "total_shell", 1100, "gift_shell", 120,
                "price", 98, "original_price", 98, "package_type", 1, "send_bottle_count", 0, "receive_bottle_count", 0));
        bottlePackages.add(Json.map("id", 11, "name", "捞瓶礼包", "price", 6, "original_price", 12, "shell", 0, "total_shell", 0,
                "receive_bottle_count", 5, "send_bottle_count", 5, "receive_city_count", 2,
                "receive_voice_bottle_count", 2, "send_voice_bottle_count", 2, "is_show", 1, "package_type", 1));
        pearlGoods.add(Json.map("id", 101, "goods_name", "10元话费", "goods_price", 10, "pearl_price", 100, "goods_type", 1,
                "goods_cover", "", "goods_link", "", "description", "", "state", 1));
        pearlGoods.add(Json.map("id", 201, "goods_name", "蓝牙耳机", "goods_price", 99, "pearl_price", 990, "goods_type", 4,
                "goods_cover", "", "goods_link", "", "description", "白色", "state", 1));
        tags.add(Json.map("id", 1, "name", "心情"));
        tags.add(Json.map("id", 2, "name", "日常"));
        tags.add(Json.map("id", 3, "name", "树洞"));
        theme = Json.map("id", 1, "type_name", "今日话题", "title", "最近让你开心的一件小事", "content", "说说看吧");
        reportReasons.add("色情低俗");
        reportReasons.add("诈骗");
        reportReasons.add("骚扰辱骂");
        reportReasons.add("广告");
        reportReasons.add("其他");
    }

    @Override
    public void register(ApiServer server) {
        server.post("/api/v1/bottle/config", r -> config(r.user()));
        server.get("/api/v1/bottle/tags", r -> Json.list(tags));
        server.get("/api/v1/bottle/themes/current", r -> Json.map("theme", theme));
        server.post("/api/v1/bottle/send_v2", r -> throwBottle(r, false));
        server.post("/api/v1/voice_bottle/send_v2", r -> throwBottle(r, true));
        server.post("/api/v1/bottle/receive", r -> catchBottle(r, false));
        server.post("/api/v1/voice_bottle/receive", r -> catchBottle(r, true));
        server.post("/api/v1/bottle/return", this::returnBottle);
        server.post("/api/v1/voice_bottle/return", this::returnBottle);
        server.post("/api/v1/bottle/send_msg", this::reply);
        server.post("/api/v1/voice_bottle/send_msg", this::reply);
        server.post("/api/v1/shell/packages", r -> Json.list(shellPackages));
        server.post("/api/v1/shell/bottle_package", r -> Json.list(bottlePackages));
        server.post("/api/v1/order/paymethods", r -> Json.list(List.of(Json.map("id", 1), Json.map("id", 2))));
        server.post("/api/v1/order/create", this::createOrder);
        server.post("/api/v1/user/shell_coin_bills", r -> page(box(shellBills, r.user().id), r.num("page", 1), 20));
        server.post("/api/v1/user/pearl_bills", r -> page(box(pearlBills, r.user().id), r.num("page", 1), 20));
        server.post("/api/v1/user/del_shell_bill", this::deleteBill);
        server.post("/api/v1/pearl_goods", this::goods);
        server.post("/api/v1/pearl_goods/exchange", r -> exchange(r, false));
        server.post("/api/v1/pearl_goods/exchange_phone_credit", r -> exchange(r, true));
        server.post("/api/v1/pearl_goods/exchange_orders", r -> page(box(exchangeOrders, r.user().id), r.num("page", 1), 20));
        server.post("/api/v1/common/ban_users", r -> page(bans, r.num("pageIndex", 1), Math.max(1, r.num("pageSize", 20))));
        server.post("/api/v1/report/reasons", r -> Json.list(reportReasons));
        server.post("/api/v1/report/user", this::report);
        server.post("/api/v1/match/config", r -> Json.map("total_match_count", count(r.user(), "match", FREE_MATCH)));
        server.post("/api/v1/match/start", this::startMatch);
        server.post("/api/v1/match/stop", r -> {
            matchQueue.remove(Integer.valueOf(r.user().id));
            return null;
        });
    }

    // ---- counts, shells and pearls ----

    /** The count left of key: the free count, plus one for each level above 1 (MineRoutes.levelConfig) except same-city. */
    private int count(User u, String key, int free) {
        int bonus = "city".equals(key) ? 0 : Math.max(0, u.number("level") - 1);
        return counts.computeIfAbsent(u.id, id -> new HashMap<>()).getOrDefault(key, free + bonus);
    }

    /** Uses one free count of key, else price shells (a bill of the given type); 10007 when too few. */
    private void spend(User u, String key, int free, int price, int billType, String title) {
        int left = count(u, key, free);
        if (left > 0) {
            counts.get(u.id).put(key, left - 1);
            return;
        }
        int balance = u.number("total_balance");
        if (balance < price) {
            throw new ApiError(BALANCE_SHORT, "贝壳余额不足");
        }
        u.profile.put("total_balance", balance - price);
        shellBill(u, title, price, billType);
    }

    /** A row of u's shell bills for shells spent (bill_type 1) after total_balance has changed; type picks its icon. */
    void shellBill(User u, String title, int shell, int type) {
        box(shellBills, u.id).add(0, Json.map("id", ++lastBillId, "title", title,
                "shell", shell, "bill_type", 1, "type", type, "balance", u.number("total_balance"), "created_at", MainRoutes.now()));
    }

    /** A row of u's pearl bills after its pearls have changed: bill_type 1 out, 2 in; type picks its icon. */
    void pearlBill(User u, int id, String title, int pearl, int billType, int type) {
        box(pearlBills, u.id).add(0, Json.map("id", id, "title", title, "pearl", pearl, "bill_type", billType, "type", type,
                "peal_balance", u.number("pearl"), "created_at", MainRoutes.now()));
    }

    /** BottleConfigBean: the free counts left today and the prices. */
    private Map<String, Object> config(User u) {
        return Json.map("total_send_count", count(u, "send", FREE_SEND),
                "total_receive_count", count(u, "receive", FREE_RECEIVE),
                "total_send_voice_count", count(u, "send_voice", FREE_SEND_VOICE),
                "total_receive_voice_count", count(u, "receive_voice", FREE_RECEIVE_VOICE),
                "receive_city_count", count(u, "city", FREE_CITY),
                "send_bottle_price", PRICE_SEND, "receive_bottle_price", PRICE_RECEIVE,
                "send_voice_bottle_price", PRICE_VOICE, "receive_voice_bottle_price", PRICE_VOICE,
                "same_city_price", PRICE_CITY);
    }

    // ---- bottles ----

    private Object throwBottle(Req r, boolean voice) {
        User u = r.user();
        String content = r.str("content");
        if (content.isEmpty()) {
            throw ApiError.refused(voice ? "请先录制语音" : "请输入漂流瓶内容");
        }
        if (!voice && (content.length() < 3 || content.length() > 200)) {
            throw ApiError.refused("内容长度需在3到200字之间");
        }
        spend(u, voice ? "send_voice" : "send", voice ? FREE_SEND_VOICE : FREE_SEND,
                voice ? PRICE_VOICE : PRICE_SEND, voice ? 7 : 1, voice ? "扔语音瓶" : "扔漂流瓶");
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", r.store().nextId());
        b.put("user_id", u.id);
        b.put("content", content);
        b.put("voice", voice);
        b.put("duration", r.num("duration", 0));
        b.put("sex", u.number("sex"));
        b.put("city", r.str("city"));
        b.put("is_top", r.num("is_top", 0));
        b.put("created_at", MainRoutes.now());
        if (!voice) {
            int themeId = r.num("theme_id", 0);
            b.put("theme_id", themeId);
            if (themeId > 0 && theme != null && String.valueOf(theme.get("id")).equals(String.valueOf(themeId))) {
                b.put("theme_title", theme.get("title"));
                b.put("theme_content", theme.get("content"));
            }
            List<String> names = new ArrayList<>();
            for (JsonElement id : r.array("tag_id")) {
                for (Map<String, Object> tag : tags) {
                    if (String.valueOf(tag.get("id")).equals(id.getAsString())) {
                        names.add(String.valueOf(tag.get("name")));
                    }
                }
            }
            b.put("tag_names", names);
            b.put("img_url", r.str("img_url"));
            b.put("video", r.str("video"));
        }
        b.put("holder", 0);
        b.put("skipped_by", new HashSet<Integer>());
        bottles.add(b);
        return Json.map("id", b.get("id"));
    }

    /**
     * The oldest bottle in the sea of the asked kind that the account didn't throw or skip, from a
     * thrower of the asked sex (0 any, 1 male, 2 female) and, same-city, of the given city.
     */
    @SuppressWarnings("unchecked")
    private Object catchBottle(Req r, boolean voice) {
        User u = r.user();
        int sex = r.num("sex", 0);
        boolean sameCity = r.num("is_same_city", 0) == 1;
        String city = r.str("city");
        Map<String, Object> found = null;
        for (Map<String, Object> b : bottles) {
            if (Boolean.TRUE.equals(b.get("voice")) != voice || ((Number) b.get("holder")).intValue() != 0
                    || ((Number) b.get("user_id")).intValue() == u.id || ((Set<Integer>) b.get("skipped_by")).contains(u.id)) {
                continue;
            }
            if (sex != 0 && ((Number) b.get("sex")).intValue() != sex) {
                continue;
            }
            if (sameCity && (city.isEmpty() || !city.equals(b.get("city")))) {
                continue;
            }
            found = b;
            break;
        }
        if (found == null) {
            throw ApiError.refused("大海里暂时没有合适的瓶子");
        }
        if (sameCity) {
            spend(u, "city", FREE_CITY, PRICE_CITY, 2, "同城捞瓶");
        } else {
            spend(u, voice ? "receive_voice" : "receive", voice ? FREE_RECEIVE_VOICE : FREE_RECEIVE,
                    voice ? PRICE_VOICE : PRICE_RECEIVE, voice ? 8 : 2, voice ? "捞语音瓶" : "捞漂流瓶");
        }
        found.put("holder", u.id);
        return bottleJson(r.store(), found);
    }

    /** A bottle as BottleBean reads it, with its thrower. */
    private static Map<String, Object> bottleJson(Store store, Map<String, Object> b) {
        Map<String, Object> m = new LinkedHashMap<>(b);
        m.remove("holder");
        m.remove("skipped_by");
        m.remove("voice");
        User thrower = store.users.get(((Number) b.get("user_id")).intValue());
        m.put("user", thrower == null ? null : thrower.json());
        return m;
    }

    /** The bottle the account holds, by bottle_id; another's or an unknown one is refused. */
    private Map<String, Object> held(Req r) {
        int id = r.num("bottle_id", 0);
        for (Map<String, Object> b : bottles) {
            if (((Number) b.get("id")).intValue() == id && ((Number) b.get("holder")).intValue() == r.user().id) {
                return b;
            }
        }
        throw ApiError.refused("瓶子不存在");
    }

    @SuppressWarnings("unchecked")
    private Object returnBottle(Req r) {
        Map<String, Object> b = held(r);
        b.put("holder", 0);
        ((Set<Integer>) b.get("skipped_by")).add(r.user().id);
        return null;
    }

    /** A reply keeps the bottle with the account and opens the chat with its thrower. */
    private Object reply(Req r) {
        Map<String, Object> b = held(r);
        b.put("replied", 1);
        return Json.map("user_id", b.get("user_id"));
    }

    // ---- orders and bills ----

    private Object createOrder(Req r) {
        int packageId = r.num("package_id", 0);
        int payType = r.num("pay_type", 0);
        Map<String, Object> pack = null;
        List<Map<String, Object>> all = new ArrayList<>(shellPackages);
        all.addAll(bottlePackages);
        MainRoutes main = r.server.area(MainRoutes.class);
        if (main != null && main.rechargeEvent != null) {
            all.add(main.rechargeEvent);
        }
        for (Map<String, Object> p : all) {
            Object pid = p.containsKey("package_id") ? p.get("package_id") : p.get("id");
            if (String.valueOf(pid).equals(String.valueOf(packageId)) || String.valueOf(p.get("id")).equals(String.valueOf(packageId))) {
                pack = p;
            }
        }
        if (pack == null) {
            throw ApiError.refused("套餐不存在");
        }
        if (payType != 1 && payType != 2) {
            throw ApiError.refused("不支持的支付方式");
        }
        String orderNo = "P" + r.store().nextId();
        orders.add(Json.map("order_no", orderNo, "user_id", r.user().id, "package_id", packageId, "pay_type", payType,
                "price", pack.get("price"), "state", 0));
        Map<String, Object> payData = Json.map("partner_id", "1900000109", "prepay_id", "wx" + orderNo,
                "nonce_str", Integer.toHexString(orderNo.hashCode()), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000),
                "sign", Integer.toHexString((orderNo + payType).hashCode()));
        return Json.map("order_no", orderNo,
                "payInfo", payType == 1 ? "out_trade_no=" + orderNo + "&total_amount=" + pack.get("price") + "&subject=shell" : "",
                "pay_data", payType == 2 ? payData : null);
    }

    private Object deleteBill(Req r) {
        int id = r.num("id", 0);
        if (!box(shellBills, r.user().id).removeIf(b -> ((Number) b.get("id")).intValue() == id)) {
            throw ApiError.refused("账单不存在");
        }
        return null;
    }

    // ---- pearl goods ----

    private Object goods(Req r) {
        int type = r.num("goods_type", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : pearlGoods) {
            if (type == 0 || ((Number) g.get("goods_type")).intValue() == type) {
                list.add(g);
            }
        }
        return page(list, r.num("page", 1), 20);
    }

    /** Exchanges goods for pearls: an order to deliver to the address, or phone credit to a number. */
    private Object exchange(Req r, boolean phoneCredit) {
        User u = r.user();
        Map<String, Object> goods = null;
        for (Map<String, Object> g : pearlGoods) {
            if (((Number) g.get("id")).intValue() == r.num("goods_id", 0)) {
                goods = g;
            }
        }
        if (goods == null) {
            throw ApiError.refused("商品不存在");
        }
        Map<String, Object> delivery = Json.map("state", 1, "remark", r.str("remark"), "express_company", "", "express_no", "");
        if (phoneCredit) {
            if (!r.str("phone").matches("1\\d{10}")) {
                throw ApiError.refused("请输入正确的手机号");
            }
            delivery.put("recharge_account", r.str("phone"));
        } else {
            if (r.str("name").isEmpty() || r.str("phone").isEmpty() || r.str("address").isEmpty()) {
                throw ApiError.refused("请填写完整的收件信息");
            }
            delivery.put("name", r.str("name"));
            delivery.put("phone", r.str("phone"));
            delivery.put("address", r.str("province") + r.str("city") + r.str("district") + r.str("address"));
        }
        int price = ((Number) goods.get("pearl_price")).intValue();
        int pearl = u.number("pearl");
        if (pearl < price) {
            throw new ApiError(BALANCE_SHORT, "珍珠余额不足");
        }
        u.profile.put("pearl", pearl - price);
        int id = r.store().nextId();
        box(exchangeOrders, u.id).add(0, Json.map("id", id, "order_no", "E" + id, "user_id", u.id, "goods_id", goods.get("id"),
                "goods", goods, "pearl_amount", price, "state", 1, "delivery", delivery, "created_at", MainRoutes.now()));
        pearlBill(u, id, "兑换" + goods.get("goods_name"), price, 1, 3);
        return Json.map("order_no", "E" + id);
    }

    // ---- reports, bans ----

    private Object report(Req r) {
        User from = r.user();
        int userId = r.num("user_id", 0);
        if (r.store().users.get(userId) == null) {
            throw ApiError.refused("用户不存在");
        }
        if (!reportReasons.contains(r.str("reason"))) {
            throw ApiError.refused("请选择举报原因");
        }
        List<String> imgs = new ArrayList<>();
        for (JsonElement e : r.array("imgs")) {
            imgs.add(e.getAsString());
        }
        reports.add(Json.map("from", from.id, "user_id", userId, "reason", r.str("reason"), "imgs", imgs,
                "content", r.str("content")));
        return null;
    }

    /** Puts an account on the ban notice (what the moderation back office does). */
    public void ban(Store store, int userId, String reason, int seconds) {
        User u = store.users.get(userId);
        bans.add(0, Json.map("nickname", u == null ? "" : u.text("nickname"), "avatar", u == null ? "" : u.text("avatar"),
                "reason", reason, "ban_duration", seconds, "ban_at", MainRoutes.now()));
    }

    // ---- online match ----

    /**
     * Pairs the account with the first other account waiting; both are told over IM with the
     * other's profile ("online_match" custom message). Without a partner the account waits.
     * The first FREE_MATCH matches are free, each later one costs PRICE_MATCH shells.
     */
    private Object startMatch(Req r) {
        User u = r.user();
        spend(u, "match", FREE_MATCH, PRICE_MATCH, 9, "在线匹配");
        matchQueue.remove(Integer.valueOf(u.id));
        Integer partnerId = null;
        for (Integer id : matchQueue) {
            if (id != u.id) {
                partnerId = id;
                break;
            }
        }
        if (partnerId == null) {
            matchQueue.add(u.id);
            return Json.map("matched_user", null);
        }
        matchQueue.remove(partnerId);
        User partner = r.store().users.get(partnerId);
        tell(partner, u);
        tell(u, partner);
        return Json.map("matched_user", partner == null ? null : partner.json());
    }

    /** Sends the "online_match" custom message about other to user, from other, online only (not kept, not synced to other). */
    private void tell(User user, User other) {
        if (user == null || other == null) {
            return;
        }
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("type", "online_match");
        msg.put("matchUserId", other.id);
        msg.put("nickName", other.text("nickname"));
        msg.put("avatar", other.text("avatar"));
        msg.put("sex", other.number("sex"));
        msg.put("birthday", other.text("birthday"));
        byte[] data = gson.toJson(msg).getBytes();
        V2TIMManager.runAs(String.valueOf(other.id), () -> {
            V2TIMMessage message = V2TIMManager.getMessageManager().createCustomMessage(data);
            V2TIMManager.getMessageManager().sendMessage(message, String.valueOf(user.id), null, 0, true, null, null);
        });
    }

    // ---- helpers ----

    private static List<Map<String, Object>> box(Map<Integer, List<Map<String, Object>>> boxes, int userId) {
        return boxes.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    /** One page of list (pages start at 1) as {"list": [...], "total": n}. */
    private static Map<String, Object> page(List<Map<String, Object>> all, int page, int size) {
        int from = Math.min(all.size(), (Math.max(1, page) - 1) * size);
        return Json.map("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))), "total", all.size());
    }
}
