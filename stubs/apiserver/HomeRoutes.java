// Stand-in for the app's backend API server (see ApiServer): the home screen's devices (jobs B2,
// B3, B7): the product catalogue a device code or BLE name is bound from, each user's bound
// devices (bind by code or BLE name, rename, auto-record switch, delete, detail), banners, mode
// records and behaviour reports (saved frequencies: MineRoutes). A product's firmware (version and
// package URL) is what the device settings offer for an update. The service contacts (job B13):
// the customer-service account that the config names, and the merchant of each product that has
// one (the product's service, and the merchants of a user's bound devices); both are accounts of
// the store that the IM stand-in knows, and each answers what is sent to it over IM.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrerio.yuanho.ble.JyBleProtocolParser;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HomeRoutes implements Routes {
    /** Products by product code (DeviceBean fields); a user binds a copy. */
    public final Map<String, Map<String, Object>> products = new LinkedHashMap<>();
    /** Banners by product code ("" for all; BannerBean fields). */
    public final Map<String, List<Map<String, Object>>> banners = new HashMap<>();
    /** Behaviour reports (popup and banner events) as sent. */
    public final List<Map<String, Object>> behaviours = new ArrayList<>();
    /** The merchant's name by product code, for the products that have one; one account per name. */
    public final Map<String, String> merchants = new LinkedHashMap<>();
    private final Map<String, User> merchantAccounts = new HashMap<>();
    private User customerService;
    private final Map<Integer, List<Map<String, Object>>> devices = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> modeRecords = new HashMap<>();
    private final Gson gson = new Gson();
    private Store store;

    public HomeRoutes() {
        // A BLE toy with three button groups and special functions (the BLE stand-in's default name).
        addProduct(product("2101", "悦动", 3, "YH-BLE-01", 1, true));
        // A 2.4G (local) device of the same kind, and the two category screens' devices.
        addProduct(product("2102", "悦动本地版", 1, "", 1, false));
        addProduct(product("2107", "助勃训练器", 3, "YH-BLE-07", 7, true));
        addProduct(product("2108", "吸吮器", 3, "YH-BLE-08", 8, false));
        // The 悦动 BLE toy's and the sucker's makers answer their buyers; 2102 and 2107 have no merchant.
        merchants.put("2101", "悦动官方店");
        merchants.put("2108", "吸吮器官方店");
    }

    @Override
    public void register(ApiServer server) {
        store = server.store;
        server.get("/api/v1/user/devices", r -> Json.list(mine(r)));
        server.post("/api/v1/user/bind_device", r -> bind(r, findProduct("product_code", r.str("product_code"))));
        server.post("/api/v1/user/ble_bind", r -> bind(r, findProduct("ble_name", r.str("ble_name"))));
        // The device behind a code or BLE name, bound to the caller when it isn't yet.
        server.post("/api/v1/user/device", r -> bind(r, r.has("ble_name")
                ? findProduct("ble_name", r.str("ble_name")) : findProduct("product_code", r.str("product_code"))));
        server.post("/api/v1/user/update_device", this::update);
        server.post("/api/v1/user/del_device", this::delete);
        server.post("/api/v1/device/detail", this::owned);
        server.post("/api/v1/report/data", r -> null);
        server.post("/api/v1/banners", r -> Json.list(bannersFor(r.str("product_code"))));
        // The merchant of the product sent; none (no data) for a product without one.
        server.post("/api/v1/common/service", r -> merchantOf(r.server, r.str("product_code")));
        server.get("/api/v1/user/merchants", r -> Json.list(merchantsOf(r.server, r.user().id)));
        server.post("/api/v1/behavior/upload", r -> {
            behaviours.add(gson.fromJson(r.json(), Map.class));
            return null;
        });
        server.post("/api/v1/mode_records/add", this::addModeRecord);
        server.post("/api/v1/mode_records", r -> Json.list(inbox(modeRecords, r.user().id)));
    }

    /** Adds (or replaces) a product of the catalogue; it needs at least product_code. */
    public void addProduct(Map<String, Object> product) {
        products.put((String) product.get("product_code"), product);
    }

    /** Offers a firmware update for a product: the version and a package served by this server. */
    public void setFirmware(ApiServer server, String productCode, String version, byte[] firmware) {
        String key = server.store.saveFile("firmware", productCode + ".fot", "application/octet-stream", firmware);
        Map<String, Object> p = products.get(productCode);
        p.put("firmware_version", version);
        p.put("firmware_url", server.link("/files/" + key));
    }

    /** Binds a product of the catalogue to a user, as a bind by its code would. */
    public Map<String, Object> bindFor(int userId, String productCode) {
        Map<String, Object> device = copyOf(products.get(productCode), userId);
        inbox(devices, userId).add(device);
        return device;
    }

    /** The devices bound by a user, as the app lists them. */
    public List<Map<String, Object>> devicesOf(int userId) {
        return inbox(devices, userId);
    }

    /** The customer-service account, made on first use; the config names it. */
    public User customerService(ApiServer server) {
        if (customerService == null) {
            customerService = serviceAccount(server, "service@yuanho.service", "缘禾客服");
        }
        return serve(customerService);
    }

    /** The merchant of a product as MerchantsBean reads it (img, name, merchant_user_id), or null. */
    public Map<String, Object> merchantOf(ApiServer server, String productCode) {
        String name = merchants.get(productCode);
        if (name == null) {
            return null;
        }
        User account = merchantAccounts.get(name);
        if (account == null) {
            account = serviceAccount(server, "merchant" + (merchantAccounts.size() + 1) + "@yuanho.service", name);
            merchantAccounts.put(name, account);
        }
        serve(account);
        return Json.map("img", account.text("avatar"), "name", name, "merchant_user_id", String.valueOf(account.id));
    }

    /** The merchants of a user's bound devices, each once, in the order the devices were bound. */
    public List<Map<String, Object>> merchantsOf(ApiServer server, int userId) {
        Map<Object, Map<String, Object>> found = new LinkedHashMap<>();
        for (Map<String, Object> device : devicesOf(userId)) {
            Map<String, Object> merchant = merchantOf(server, String.valueOf(device.get("product_code")));
            if (merchant != null) {
                found.putIfAbsent(merchant.get("merchant_user_id"), merchant);
            }
        }
        return new ArrayList<>(found.values());
    }

    /** An account of the store that a service plays: a name and an avatar, no password. */
    private static User serviceAccount(ApiServer server, String account, String name) {
        User u = server.store.create(account);
        u.profile.put("nickname", name);
        List<String> avatars = server.area(LoginRoutes.class).defaultAvatars(server);
        u.profile.put("avatar", avatars.get(u.id % avatars.size()));
        return u;
    }

    /**
     * Makes the account known to the IM stand-in (its name) and has it answer each message sent to
     * it: a text is quoted back, other kinds are named. Each call renews this, so it holds after the
     * IM stand-in started over (a new app process).
     */
    private static User serve(User account) {
        String id = String.valueOf(account.id);
        String name = account.text("nickname");
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(name);
        V2TIMManager.runAs(id, () -> V2TIMManager.getInstance().setSelfInfo(info, null));
        V2TIMManager.serveAccount(id, new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage msg) {
                String said = said(msg);
                if (said == null) {
                    return;
                }
                String reply = "您好，这里是" + name + "。" + said + "已收到，我们会尽快为您处理。";
                V2TIMManager.runAs(id, () -> V2TIMManager.getMessageManager().sendMessage(
                        V2TIMManager.getMessageManager().createTextMessage(reply), msg.getSender(), null, 0, false, null, null));
            }
        });
        return account;
    }

    /** What a message says, as a service's answer names it; null for the app's own signals (custom). */
    private static String said(V2TIMMessage msg) {
        switch (msg.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                return "您说的「" + msg.getTextElem().getText().trim() + "」";
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                return "您发来的图片";
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                return "您发来的语音";
            case V2TIMMessage.V2TIM_ELEM_TYPE_VIDEO:
                return "您发来的视频";
            case V2TIMMessage.V2TIM_ELEM_TYPE_MERGER:
                return "您转发的聊天记录";
            default:
                return null;
        }
    }

    /** A product with a classic part of three groups, or flat buttons (category 7 and 8 use buttons). */
    public static Map<String, Object> product(String code, String name, int protocol, String bleName, int category, boolean special) {
        List<Map<String, Object>> groups = new ArrayList<>();
        String[] groupNames = {"吮吸", "震动", "加热"};
        for (int g = 0; g < 3; g++) {
            List<Map<String, Object>> buttons = new ArrayList<>();
            for (int b = 1; b <= 4; b++) {
                String cmd = String.valueOf((g + 3) * 10 + b);
                buttons.add(Json.map("name", groupNames[g] + b, "img", String.valueOf(b), "code", "",
                        "command", cmd, "stop_command", (g + 3) + "0", "ble_command", "", "stop_ble_command", ""));
            }
            groups.add(Json.map("name", groupNames[g], "code", "g" + g, "buttons", buttons));
        }
        List<Map<String, Object>> flat = new ArrayList<>();
        if (special) {
            // The cup's heating and shock carry their own frames (heat 07, shock 08: on, then off).
            flat.add(Json.map("name", "加热", "code", "heating", "img", "1", "command", category == 1 ? "" : "01", "stop_command", "00",
                    "ble_command", category == 1 ? "" : levelFrame(7, 5), "stop_ble_command", category == 1 ? "" : levelFrame(7, 0)));
            flat.add(Json.map("name", "电击", "code", "electric_shock", "img", "2", "command", category == 1 ? "" : "02", "stop_command", "00",
                    "ble_command", category == 1 ? "" : levelFrame(8, 5), "stop_ble_command", category == 1 ? "" : levelFrame(8, 0)));
        }
        if (category == 7) {
            for (int b = 1; b <= 6; b++) {
                flat.add(Json.map("name", "模式" + b, "code", "", "img", String.valueOf(b),
                        "command", String.valueOf(10 + b), "stop_command", "00"));
            }
        }
        return Json.map("product_code", code, "name", name, "remark", name, "protocol", protocol,
                "protocol_header", "C1C2C3C4C5", "ble_name", bleName, "category_id", category,
                "img", "", "firmware_version", "", "firmware_url", "", "auto_training_log", 0,
                "classic", category == 1 ? Json.map("id", 1, "name", "经典", "groups", groups) : null,
                "buttons", flat, "special_commands", new ArrayList<>());
    }

    /**
     * A V04 level frame as hex, built as the classic screen builds its heating and shock frames
     * (on at a level, or off at level 0). Lower-case hex as BleUtils.bytesToHex writes it; BleUtils itself is not
     * loaded here, its static Handler needs a Looper, which the start has not yet made.
     */
    private static String levelFrame(int type, int level) {
        return HexFormat.of().formatHex(JyBleProtocolParser.packLevelFrame(type, level == 0 ? 0 : 1, level));
    }

    private Map<String, Object> findProduct(String key, String value) {
        for (Map<String, Object> p : products.values()) {
            if (!value.isEmpty() && value.equals(p.get(key))) {
                return p;
            }
        }
        throw ApiError.refused("设备码无效");
    }

    private List<Map<String, Object>> mine(Req r) {
        return inbox(devices, r.user().id);
    }

    /** Binds a copy of the product to the caller, or returns the copy already bound. */
    private Object bind(Req r, Map<String, Object> product) {
        List<Map<String, Object>> list = mine(r);
        for (Map<String, Object> d : list) {
            if (d.get("product_code").equals(product.get("product_code"))) {
                return d;
            }
        }
        Map<String, Object> device = copyOf(product, r.user().id);
        list.add(device);
        return device;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> copyOf(Map<String, Object> product, int userId) {
        Map<String, Object> device = gson.fromJson(gson.toJson(product), LinkedHashMap.class);
        device.put("id", store.nextId());
        device.put("user_id", userId);
        device.put("created_at", MainRoutes.now());
        device.put("updated_at", MainRoutes.now());
        return device;
    }

    /** The caller's device named by id or product_code. */
    private Map<String, Object> owned(Req r) {
        String code = r.str("product_code");
        int id = r.num("id", -1);
        for (Map<String, Object> d : mine(r)) {
            if (code.equals(d.get("product_code")) || ((Number) d.get("id")).intValue() == id) {
                return d;
            }
        }
        throw ApiError.refused("设备不存在");
    }

    private Object update(Req r) {
        Map<String, Object> d = owned(r);
        JsonObject body = r.json();
        for (String key : new String[]{"remark", "auto_training_log"}) {
            JsonElement value = body.get(key);
            if (value != null && !value.isJsonNull()) {
                d.put(key, key.equals("remark") ? value.getAsString() : (Object) value.getAsInt());
            }
        }
        if (String.valueOf(d.get("remark")).trim().isEmpty()) {
            throw ApiError.refused("名称不能为空");
        }
        d.put("updated_at", MainRoutes.now());
        return d;
    }

    private Object delete(Req r) {
        Map<String, Object> d = owned(r);
        mine(r).remove(d);
        return d;
    }

    private List<Map<String, Object>> bannersFor(String productCode) {
        List<Map<String, Object>> all = new ArrayList<>(banners.getOrDefault("", new ArrayList<>()));
        all.addAll(banners.getOrDefault(productCode, new ArrayList<>()));
        return all;
    }

    private Object addModeRecord(Req r) {
        Map<String, Object> record = Json.map("id", store.nextId(), "user_id", r.user().id, "mode", r.str("mode"),
                "duration", r.num("duration", 0), "length", r.num("length", 0),
                "created_at", MainRoutes.now(), "updated_at", MainRoutes.now());
        inbox(modeRecords, r.user().id).add(0, record);
        return record;
    }

    private static List<Map<String, Object>> inbox(Map<Integer, List<Map<String, Object>>> box, int userId) {
        return box.computeIfAbsent(userId, id -> new ArrayList<>());
    }
}
