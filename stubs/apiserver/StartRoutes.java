// Stand-in for the app's backend API server (see ApiServer): what the start asks (job A1 and the
// main screen's update check): the caller's country, the app config (it names the customer-service
// account, which HomeRoutes keeps) and the update check.
package apiserver;

import java.util.Map;

public final class StartRoutes implements Routes {
    /**
     * The country the server finds for the caller's address. A loopback address has none, so it
     * is a setting: the property yuanho.api.country, else the app's home market, "中国" (which turns
     * on the app's phone-code login).
     */
    public String country = System.getProperty("yuanho.api.country", "中国");

    /** The newest release the server offers; version 0 means none newer than any installed app. */
    public final Map<String, Object> release = Json.map(
            "version", 0, "version_str", "", "update_type", 1, "description", "", "url", "");

    @Override
    public void register(ApiServer server) {
        server.get("/api/v1/ip_country", r -> Json.map("country", country));
        server.post("/api/v1/common/config", this::config);
        // platform 1 is Android, the only platform this server has releases for.
        server.post("/api/v1/app/update", r -> r.num("platform", 1) == 1 ? release : null);
    }

    /** The feature switches of ConfigBean; domestic and overseas users get their own AI and social set. */
    private Object config(Req r) {
        boolean domestic = "中国".equals(country);
        return Json.map(
                "is_plotform2_audit", false,
                "is_show_plot", true,
                "is_show_game", true,
                "is_show_bottle", true,
                "is_show_post", true,
                "is_show_ai", domestic,
                "is_show_overseas_ai", !domestic,
                "is_show_socia_func", domestic,
                "is_open_recharge", true,
                "bottle_free_pop", false,
                "chat_config", Json.map(
                        "add_friend_affinity", 150,
                        "hd_msg_affinity", 100,
                        "img_msg_affinity", 20,
                        "video_msg_affinity", 50,
                        "voice_msg_affinity", 10),
                "index_banners", new java.util.ArrayList<>(),
                "online_cs_user_id", r.server.area(HomeRoutes.class).customerService(r.server).id);
    }
}
