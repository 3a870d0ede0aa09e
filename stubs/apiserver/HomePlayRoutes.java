// Stand-in for the app's backend API server (see ApiServer): the home screen's music, records,
// remote play history, stories and games (jobs B4, B6, B9, B10, B11): the online music list (WAV
// tones served here), training reports and their day groups, interaction history, the plots with
// their zip packages (plot<id>/plot.json, plot.MP3, images/) and purchases paid from total_balance,
// and the game list with play counts.
package apiserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.MockResponse;

public final class HomePlayRoutes implements Routes {
    /** Code the plot screens answer with the recharge dialog (too little balance). */
    public static final int NO_BALANCE = 10007;
    /** Online tracks (MusicTrack fields but url, which points at the stored file key "file"). */
    public final List<Map<String, Object>> music = new ArrayList<>();
    /** Plots (PlotBean fields but data_url, from the stored zip key "zip"). */
    public final List<Map<String, Object>> plots = new ArrayList<>();
    /** Games (GameBean fields). */
    public final List<Map<String, Object>> games = new ArrayList<>();
    private final Map<Integer, List<Map<String, Object>>> training = new HashMap<>();
    private final Map<Integer, List<Map<String, Object>>> interactions = new HashMap<>();
    private final Map<Integer, List<Integer>> boughtPlots = new HashMap<>();
    private Store store;

    @Override
    public void register(ApiServer server) {
        store = server.store;
        addTrack("晨光", "远禾", 440);
        addTrack("夜曲", "远禾", 330);
        addPlot("雨夜来信", 0, 0);
        addPlot("海边小屋", 30, 5);
        games.add(Json.map("id", 1, "name", "节奏大师", "description", "跟着节奏点击", "play_count", 0, "thumb_url", "", "url", ""));
        games.add(Json.map("id", 2, "name", "心动迷宫", "description", "找到出口", "play_count", 0, "thumb_url", "", "url", ""));

        server.get("/api/v1/music", r -> Json.list(links(r, music, "url", "file")));
        server.get("/api/v1/training/list", this::trainingList);
        server.post("/api/v1/training/report", this::report);
        server.post("/api/v1/user/interaction", this::recordInteraction);
        server.get("/api/v1/user/interactions", r -> Json.list(inbox(interactions, r.user().id)));
        server.delete("/api/v1/user/interaction", r -> {
            int id = r.num("id", 0);
            if (!inbox(interactions, r.user().id).removeIf(h -> ((Number) h.get("id")).intValue() == id)) {
                throw ApiError.refused("记录不存在");
            }
            return null;
        });
        server.post("/api/v1/plots", r -> Json.list(plotsFor(r)));
        server.post("/api/v1/plots/buy", this::buyPlot);
        server.get("/api/v1/game/list", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : games) {
                Map<String, Object> copy = new LinkedHashMap<>(g);
                copy.put("url", r.server.link("/games/" + g.get("id") + ".html"));
                list.add(copy);
            }
            return Json.list(list);
        });
        server.post("/api/v1/game/report", r -> {
            Map<String, Object> game = byId(games, r.num("game_id", 0));
            if (game == null) {
                throw ApiError.refused("游戏不存在");
            }
            if ("play".equals(r.str("action"))) {
                game.put("play_count", ((Number) game.get("play_count")).intValue() + 1);
            }
            return null;
        });
        server.get("/games/{page}", r -> new MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody("<html><body><h1>" + r.pathVars.get("page") + "</h1></body></html>"));
    }

    /** An online track: a tone of the given pitch, 3 s of 16-bit mono WAV. */
    public void addTrack(String title, String artist, int hertz) {
        String key = store.saveFile("music", "track.wav", "audio/wav", wav(8000, 3, hertz));
        music.add(Json.map("id", String.valueOf(store.nextId()), "title", title, "artist", artist,
                "duration_ms", 3000, "cover_url", "", "source", "online", "local", false, "file", key));
    }

    /**
     * A plot and its zip package: three lines, the second ending in a choice between two branches
     * (the first jumps over the second with seek_to), a 20 s silent plot.MP3 (WAV data) and one
     * picture per line. price 0 is free; freeSeconds is the preview of an unbought paid plot.
     */
    public void addPlot(String title, int price, int freeSeconds) {
        int id = store.nextId();
        String json = "["
                + "{\"start_time\":\"0:00\",\"end_time\":\"0:04\",\"role_name\":\"旁白\",\"text\":\"" + title + "开始了。\",\"img\":\"1.png\",\"command\":\"13\"},"
                + "{\"start_time\":\"0:04\",\"end_time\":\"0:08\",\"role_name\":\"她\",\"text\":\"你要进来吗？\",\"img\":\"2.png\",\"command\":\"15\","
                + "\"choices\":[{\"option\":\"推门进去\",\"start_time\":\"0:08\"},{\"option\":\"转身离开\",\"start_time\":\"0:14\"}]},"
                + "{\"start_time\":\"0:08\",\"end_time\":\"0:14\",\"role_name\":\"她\",\"text\":\"欢迎回来。\",\"img\":\"3.png\",\"command\":\"18\",\"seek_to\":\"0:20\"},"
                + "{\"start_time\":\"0:14\",\"end_time\":\"0:20\",\"role_name\":\"旁白\",\"text\":\"雨还在下。\",\"img\":\"1.png\",\"command\":\"00\"}"
                + "]";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            String dir = "plot" + id + "/";
            put(zip, dir + "plot.json", json.getBytes(StandardCharsets.UTF_8));
            put(zip, dir + "plot.MP3", wav(8000, 20, 0));
            for (int i = 1; i <= 3; i++) {
                put(zip, dir + "images/" + i + ".png", png(0xFF000000 | (0x40 * i) << 16 | 0x3060));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        String key = store.saveFile("plots", "plot.zip", "application/zip", out.toByteArray());
        plots.add(Json.map("id", id, "title", title, "desc", title + "的故事", "img", "", "bg_img", "", "bg_desc", "",
                "price", price, "original_price", price * 2, "free_duration", freeSeconds, "zip", key));
    }

    private List<Map<String, Object>> plotsFor(Req r) {
        List<Integer> bought = inbox(boughtPlots, r.user().id);
        List<Map<String, Object>> list = links(r, plots, "data_url", "zip");
        for (Map<String, Object> p : list) {
            p.put("is_buy", bought.contains(((Number) p.get("id")).intValue()) ? 1 : 0);
        }
        return list;
    }

    private Object buyPlot(Req r) {
        User u = r.user();
        Map<String, Object> plot = byId(plots, r.num("id", 0));
        if (plot == null) {
            throw ApiError.refused("剧情不存在");
        }
        List<Integer> bought = inbox(boughtPlots, u.id);
        int id = ((Number) plot.get("id")).intValue();
        if (bought.contains(id)) {
            return null;
        }
        int price = ((Number) plot.get("price")).intValue();
        int balance = u.number("total_balance");
        if (balance < price) {
            throw new ApiError(NO_BALANCE, "余额不足");
        }
        u.profile.put("total_balance", balance - price);
        if (price > 0) {
            r.server.area(PlpRoutes.class).shellBill(u, "购买剧情", price, 0);
        }
        bought.add(id);
        return Json.map("balance", balance - price);
    }

    /** Adds a training record of a user, as a report from the app would. */
    public void addTraining(int userId, String startAt, int durationSec, String feature) {
        inbox(training, userId).add(0, Json.map("id", store.nextId(), "start_at", startAt, "end_at", "",
                "created_at", startAt, "duration", durationSec, "duration_text", "", "feature_name", feature));
    }

    /** A training report becomes a record of the day it started on. */
    private Object report(Req r) {
        User u = r.user();
        int duration = r.num("duration", 0);
        String start = r.str("start_at");
        inbox(training, u.id).add(0, Json.map("id", store.nextId(), "start_at", start.isEmpty() ? MainRoutes.now() : start,
                "end_at", r.str("end_at"), "created_at", MainRoutes.now(), "duration", duration,
                "duration_text", "", "feature_name", r.str("feature_name")));
        return null;
    }

    /** The records grouped by day, newest first, page_size days a page. */
    private Object trainingList(Req r) {
        Map<String, Map<String, Object>> days = new LinkedHashMap<>();
        for (Map<String, Object> record : inbox(training, r.user().id)) {
            String time = String.valueOf(record.get("start_at"));
            String day = time.length() >= 10 ? time.substring(0, 10) : time;
            Map<String, Object> group = days.computeIfAbsent(day, d -> Json.map("date", d, "items", new ArrayList<>(),
                    "total_count", 0, "total_duration", 0));
            @SuppressWarnings("unchecked")
            List<Object> items = (List<Object>) group.get("items");
            items.add(record);
            group.put("total_count", items.size());
            group.put("total_duration", ((Number) group.get("total_duration")).intValue() + ((Number) record.get("duration")).intValue());
        }
        List<Map<String, Object>> groups = new ArrayList<>(days.values());
        int page = Math.max(1, r.num("page", 1));
        int size = Math.max(1, r.num("page_size", 10));
        int from = Math.min(groups.size(), (page - 1) * size);
        int to = Math.min(groups.size(), from + size);
        return Json.map("list", groups.subList(from, to), "pages", Json.map("total", groups.size(), "page", page, "per_page", size));
    }

    /** Who the caller played with: one entry per partner (a uuid or an id), counted again each time. */
    private Object recordInteraction(Req r) {
        User u = r.user();
        String target = r.str("target_user_id");
        User other = null;
        for (User candidate : store.users.values()) {
            if (candidate.uuid.equals(target) || String.valueOf(candidate.id).equals(target)) {
                other = candidate;
            }
        }
        if (other == null || other.id == u.id) {
            throw ApiError.refused("用户不存在");
        }
        List<Map<String, Object>> list = inbox(interactions, u.id);
        for (Map<String, Object> h : list) {
            if (((Number) h.get("target_user_id")).intValue() == other.id) {
                h.put("interact_count", ((Number) h.get("interact_count")).intValue() + 1);
                h.put("last_interact_at", MainRoutes.now());
                h.put("last_mode", r.str("mode"));
                h.put("user", other.json());
                return null;
            }
        }
        list.add(0, Json.map("id", store.nextId(), "target_user_id", other.id, "interact_count", 1,
                "first_interact_at", MainRoutes.now(), "last_interact_at", MainRoutes.now(), "last_mode", r.str("mode"),
                "user", other.json()));
        return null;
    }

    /** Copies of items with field set to the link of the stored file under keyField. */
    private static List<Map<String, Object>> links(Req r, List<Map<String, Object>> items, String field, String keyField) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> item : items) {
            Map<String, Object> copy = new LinkedHashMap<>(item);
            copy.remove(keyField);
            copy.put(field, r.server.link("/files/" + item.get(keyField)));
            list.add(copy);
        }
        return list;
    }

    private static Map<String, Object> byId(List<Map<String, Object>> items, int id) {
        for (Map<String, Object> item : items) {
            if (((Number) item.get("id")).intValue() == id) {
                return item;
            }
        }
        return null;
    }

    private static <T> List<T> inbox(Map<Integer, List<T>> map, int userId) {
        return map.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    private static void put(ZipOutputStream zip, String name, byte[] bytes) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(bytes);
        zip.closeEntry();
    }

    /** A mono 16-bit WAV of the given length: a sine of the pitch, or silence for 0 Hz. */
    static byte[] wav(int rate, int seconds, int hertz) {
        int samples = rate * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVE".getBytes(StandardCharsets.US_ASCII));
        b.put("fmt ".getBytes(StandardCharsets.US_ASCII)).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(rate).putInt(rate * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) {
            b.putShort((short) (hertz == 0 ? 0 : 12000 * Math.sin(2 * Math.PI * hertz * i / rate)));
        }
        return b.array();
    }

    /** A 4x4 picture of one colour. */
    static byte[] png(int argb) throws IOException {
        BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 4; y++) {
                image.setRGB(x, y, argb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
