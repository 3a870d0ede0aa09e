// Stand-in for the app's backend API server (see ApiServer): the paths of the posts area (jobs
// D1-D5): publishing posts, the home, followed, merchant, topic, user and liked feeds, likes,
// follows, comments with their replies, gifts to posts, unlocking a chat with a post's author,
// topics, and a user's voice card. Posts are kept in the shape the app reads (SocialPostBean);
// fields that depend on the viewer (is_liked, is_following, is_chat_unlocked) are worked out per
// request, and posts visible only to mutual followers or to the author are filtered the same way.
// The posts tab's banners are the ones tests put in `banners`.
package apiserver;

import static apiserver.Json.num;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMManager;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ShareRoutes implements Routes {
    /** Posts, newest first. */
    public final List<Map<String, Object>> posts = new ArrayList<>();
    /** The posts tab's banners, as tests fill them (BannerBean fields the tab reads: img, link). */
    public final List<Map<String, Object>> banners = new ArrayList<>();
    /** Comments and replies by id; a reply's parent_id is its top-level comment. */
    private final Map<Integer, Map<String, Object>> comments = new LinkedHashMap<>();
    private final Map<Integer, Set<Integer>> postLikes = new HashMap<>();
    private final Map<Integer, Set<Integer>> commentLikes = new HashMap<>();
    /** user id -> ids of the users they follow. */
    private final Map<Integer, Set<Integer>> follows = new HashMap<>();
    /** user id -> ids of the users whose chat they unlocked. */
    private final Map<Integer, Set<Integer>> unlocked = new HashMap<>();
    /** post id -> gift id -> count. */
    private final Map<Integer, Map<Integer, Integer>> postGifts = new HashMap<>();
    private final List<Map<String, Object>> topics = new ArrayList<>();
    /** The wording of an interaction row (action_text) by its type: comment 1 ... gift 6. */
    private static final String[] ACTIONS = {"", "评论了你的动态", "回复了你动态下的评论", "赞了你的动态", "赞了你的评论", "关注了你", "给你的动态送了礼物"};
    private final Gson gson = new Gson();
    private Store store;

    @Override
    public void register(ApiServer server) {
        store = server.store;
        server.get("/api/v1/feed/columns", r -> Json.list(columns()));
        server.get("/api/v1/feed/banners", r -> Json.list(new ArrayList<>(banners)));
        server.get("/api/v1/feed/home", this::homeFeed);
        server.get("/api/v1/feed/topic/{id}", this::topicFeed);
        server.get("/api/v1/feed/user/{id}", this::userFeed);
        server.get("/api/v1/user/liked-posts", this::likedFeed);
        server.post("/api/v1/post", this::publish);
        server.get("/api/v1/post/{id}", r -> view(r.user().id, visiblePost(r)));
        server.delete("/api/v1/post/{id}", this::deletePost);
        server.post("/api/v1/post/{id}/pin", r -> setOwn(r, "is_pinned", 1));
        server.post("/api/v1/post/{id}/unpin", r -> setOwn(r, "is_pinned", 0));
        server.post("/api/v1/post/{id}/visibility", r -> setOwn(r, "visible_type", r.num("visible_type", 1)));
        server.post("/api/v1/post/{id}/like", r -> likePost(r, true));
        server.post("/api/v1/post/{id}/unlike", r -> likePost(r, false));
        server.get("/api/v1/post/{id}/comments", this::commentPage);
        server.post("/api/v1/post/{id}/comment", this::addComment);
        server.get("/api/v1/post/{id}/gifts", this::giftsOfPost);
        server.get("/api/v1/post/comment/{id}/replies", this::replyPage);
        server.post("/api/v1/post/comment/{id}/like", r -> likeComment(r, true));
        server.post("/api/v1/post/comment/{id}/unlike", r -> likeComment(r, false));
        server.post("/api/v1/user/{id}/follow", r -> follow(r, true));
        server.post("/api/v1/user/{id}/unfollow", r -> follow(r, false));
        server.post("/api/v1/gifts/send_post", this::sendPostGift);
        server.post("/api/v1/chat/unlock", this::unlockChat);
        server.get("/api/v1/topic/hot", this::hotTopics);
        server.post("/api/v1/topic", this::createTopics);
        server.get("/api/v1/topic/{id}", r -> topic(Integer.parseInt(r.pathVars.get("id"))));
        server.get("/api/v1/user/voice-card", r -> voiceCard(r));
    }

    // ==================== feeds ====================

    private static List<Map<String, Object>> columns() {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(Json.map("column_key", "hot", "column_name", "热门", "sort", 2));
        list.add(Json.map("column_key", "new", "column_name", "最新", "sort", 1));
        return list;
    }

    /** The home feed: all posts, the followed users' posts (feed_type=follow) or merchants' (filter=seller). */
    private Object homeFeed(Req r) {
        int viewer = r.user().id;
        String filter = r.str("filter");
        boolean followOnly = "follow".equals(r.str("feed_type"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> post : posts) {
            int author = num(post, "user_id");
            if (followOnly && !set(follows, viewer).contains(author)) {
                continue;
            }
            if ("seller".equals(filter) && groupOf(r.store(), author) != 2) {
                continue;
            }
            if (canSee(viewer, post)) {
                list.add(post);
            }
        }
        if ("hot".equals(filter)) {
            list.sort(Comparator.comparingInt((Map<String, Object> p) -> num(p, "like_count") + num(p, "comment_count")).reversed());
        }
        return page(r, viewer, list);
    }

    private Object topicFeed(Req r) {
        int viewer = r.user().id;
        int topicId = Integer.parseInt(r.pathVars.get("id"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> post : posts) {
            if (hasTopic(post, topicId) && canSee(viewer, post)) {
                list.add(post);
            }
        }
        if ("hot".equals(r.str("sort"))) {
            list.sort(Comparator.comparingInt((Map<String, Object> p) -> num(p, "like_count")).reversed());
        }
        return page(r, viewer, list);
    }

    /** One user's posts, with the counts of the profile header. */
    private Object userFeed(Req r) {
        int viewer = r.user().id;
        int owner = Integer.parseInt(r.pathVars.get("id"));
        int postType = r.num("post_type", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> post : posts) {
            if (num(post, "user_id") != owner) {
                continue;
            }
            if (canSee(viewer, post) && (postType <= 0 || num(post, "post_type") == postType)) {
                list.add(post);
            }
        }
        Map<String, Object> data = page(r, viewer, list);
        data.putAll(counts(owner));
        return data;
    }

    /** The counts of a profile header: whom the user follows, their followers and the likes of their posts. */
    public Map<String, Object> counts(int userId) {
        int liked = 0;
        for (Map<String, Object> post : posts) {
            if (num(post, "user_id") == userId) {
                liked += set(postLikes, num(post, "id")).size();
            }
        }
        return Json.map("following_count", set(follows, userId).size(), "follower_count", followersOf(userId).size(),
                "liked_count", liked);
    }

    private Object likedFeed(Req r) {
        int viewer = r.user().id;
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> post : posts) {
            if (set(postLikes, num(post, "id")).contains(viewer) && canSee(viewer, post)) {
                list.add(post);
            }
        }
        return page(r, viewer, list);
    }

    private Map<String, Object> page(Req r, int viewer, List<Map<String, Object>> all) {
        int size = Math.max(1, r.num("page_size", 20));
        int page = Math.max(1, r.num("page", 1));
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> post : all.subList(from, to)) {
            items.add(view(viewer, post));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", items);
        data.put("pages", Json.map("total", all.size(), "per_page", size, "current_page", page,
                "next_page_url", to < all.size() ? r.server.link("/api/v1/feed?page=" + (page + 1)) : null));
        return data;
    }

    /** 1 everyone, 4 mutual followers, 3 the author alone; deleted posts nobody. */
    private boolean canSee(int viewer, Map<String, Object> post) {
        int author = num(post, "user_id");
        if (num(post, "status") == 4) {
            return false;
        }
        if (author == viewer) {
            return true;
        }
        int visible = num(post, "visible_type");
        if (visible == 3) {
            return false;
        }
        return visible != 4 || (set(follows, viewer).contains(author) && set(follows, author).contains(viewer));
    }

    /** The post as the viewer sees it. */
    private Map<String, Object> view(int viewer, Map<String, Object> post) {
        Map<String, Object> copy = new LinkedHashMap<>(post);
        int author = num(post, "user_id");
        User user = store.users.get(author);
        if (user != null) {
            copy.put("user", author(user));
        }
        copy.put("is_liked", set(postLikes, num(post, "id")).contains(viewer));
        copy.put("is_following", set(follows, viewer).contains(author));
        copy.put("is_chat_unlocked", set(unlocked, viewer).contains(author));
        copy.put("can_comment", true);
        return copy;
    }

    // ==================== posts ====================

    /** Stores a post from the fields the publish screen sends (post_type, content, media_list, topics, ...). */
    private Object publish(Req r) {
        User user = r.user();
        JsonObject body = r.json();
        JsonArray media = r.array("media_list");
        String content = r.str("content").trim();
        if (content.isEmpty() && media.size() == 0) {
            throw ApiError.refused("内容不能为空");
        }
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("id", r.store().nextId());
        post.put("user_id", user.id);
        post.put("user", author(user));
        post.put("content", content);
        post.put("post_type", r.num("post_type", 1));
        post.put("cover_url", r.str("cover_url"));
        post.put("link", r.str("link"));
        post.put("location_name", r.str("location_name"));
        post.put("visible_type", r.num("visible_type", 1));
        post.put("status", 2);
        post.put("comment_type", 0);
        post.put("like_count", 0);
        post.put("comment_count", 0);
        post.put("gift_count", 0);
        post.put("is_pinned", 0);
        List<Object> mediaList = new ArrayList<>();
        for (JsonElement m : media) {
            Object item = gson.fromJson(m, Object.class);
            mediaList.add(item);
            if (m.isJsonObject() && m.getAsJsonObject().has("media_type") && m.getAsJsonObject().get("media_type").getAsInt() == 4) {
                post.put("frequency", item);
            }
        }
        post.put("media_list", mediaList);
        List<Object> topicList = new ArrayList<>();
        JsonArray ids = r.array("topic_ids");
        for (JsonElement id : ids) {
            Map<String, Object> topic = findTopic(id.getAsInt());
            if (topic != null) {
                topic.put("post_count", num(topic, "post_count") + 1);
                topicList.add(Json.map("id", topic.get("id"), "name", topic.get("name")));
            }
        }
        post.put("topic_list", topicList);
        if (body.has("frequency_id")) {
            post.put("frequency_id", r.num("frequency_id", 0));
        }
        post.put("created_at", MainRoutes.now());
        post.put("published_at", MainRoutes.now());
        posts.add(0, post);
        r.server.area(MineRoutes.class).rewardPost(r);
        return Json.map("id", post.get("id"));
    }

    private Map<String, Object> visiblePost(Req r) {
        Map<String, Object> post = findPost(Integer.parseInt(r.pathVars.get("id")));
        if (post == null || !canSee(r.user().id, post)) {
            throw ApiError.refused("动态不存在");
        }
        return post;
    }

    private Map<String, Object> ownPost(Req r) {
        Map<String, Object> post = visiblePost(r);
        if (num(post, "user_id") != r.user().id) {
            throw ApiError.refused("无权操作");
        }
        return post;
    }

    private Object deletePost(Req r) {
        posts.remove(ownPost(r));
        return null;
    }

    private Object setOwn(Req r, String key, int value) {
        ownPost(r).put(key, value);
        return null;
    }

    private Object likePost(Req r, boolean like) {
        Map<String, Object> post = visiblePost(r);
        int viewer = r.user().id;
        Set<Integer> likes = set(postLikes, num(post, "id"));
        if (like ? likes.add(viewer) : likes.remove(viewer)) {
            post.put("like_count", likes.size());
            if (like) {
                notifyAuthor(r, post, 3, null);
            }
        }
        return null;
    }

    // ==================== comments ====================

    /** Top-level comments, oldest first, each with its first three replies. */
    private Object commentPage(Req r) {
        Map<String, Object> post = visiblePost(r);
        int viewer = r.user().id;
        List<Map<String, Object>> roots = new ArrayList<>();
        for (Map<String, Object> c : comments.values()) {
            if (num(c, "post_id") == num(post, "id") && num(c, "parent_id") == 0) {
                roots.add(c);
            }
        }
        int size = 10;
        int page = Math.max(1, r.num("page", 1));
        int from = Math.min(roots.size(), (page - 1) * size);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> root : roots.subList(from, Math.min(roots.size(), from + size))) {
            Map<String, Object> item = comment(viewer, root);
            List<Map<String, Object>> replies = repliesOf(num(root, "id"));
            List<Map<String, Object>> children = new ArrayList<>();
            for (Map<String, Object> reply : replies.subList(0, Math.min(3, replies.size()))) {
                children.add(comment(viewer, reply));
            }
            item.put("children", children);
            item.put("childrenTotal", replies.size());
            item.put("has_more_children", replies.size() > 3);
            items.add(item);
        }
        return Json.map("list", items, "pages", Json.map("total", roots.size(), "per_page", size));
    }

    private Object replyPage(Req r) {
        int viewer = r.user().id;
        List<Map<String, Object>> replies = repliesOf(Integer.parseInt(r.pathVars.get("id")));
        int size = Math.max(1, r.num("page_size", 20));
        int from = Math.min(replies.size(), (Math.max(1, r.num("page", 1)) - 1) * size);
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> reply : replies.subList(from, Math.min(replies.size(), from + size))) {
            items.add(comment(viewer, reply));
        }
        return Json.map("list", items, "pages", Json.map("total", replies.size(), "per_page", size));
    }

    /** A comment, or a reply when parent_id names a comment (a reply to a reply joins its top-level comment). */
    private Object addComment(Req r) {
        Map<String, Object> post = visiblePost(r);
        User user = r.user();
        String content = r.str("content").trim();
        if (content.isEmpty()) {
            throw ApiError.refused("评论内容不能为空");
        }
        int parentId = r.num("parent_id", 0);
        int replyUserId = r.num("reply_user_id", 0);
        if (parentId > 0) {
            Map<String, Object> parent = comments.get(parentId);
            if (parent == null || num(parent, "post_id") != num(post, "id")) {
                throw ApiError.refused("评论不存在");
            }
            if (num(parent, "parent_id") > 0) {
                parentId = num(parent, "parent_id");
            }
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", r.store().nextId());
        c.put("post_id", post.get("id"));
        c.put("parent_id", parentId);
        c.put("user_id", user.id);
        c.put("reply_user_id", replyUserId);
        c.put("content", content);
        c.put("country", "中国");
        c.put("province", "");
        c.put("created_at", MainRoutes.now());
        comments.put(num(c, "id"), c);
        post.put("comment_count", num(post, "comment_count") + 1);
        notifyAuthor(r, post, parentId > 0 ? 2 : 1, content);
        return comment(user.id, c);
    }

    private Map<String, Object> comment(int viewer, Map<String, Object> c) {
        Map<String, Object> copy = new LinkedHashMap<>(c);
        Set<Integer> likes = set(commentLikes, num(c, "id"));
        Map<String, Object> post = findPost(num(c, "post_id"));
        copy.put("like_count", likes.size());
        copy.put("is_liked", likes.contains(viewer));
        copy.put("author_liked", post != null && likes.contains(num(post, "user_id")));
        copy.put("is_mine", num(c, "user_id") == viewer);
        copy.put("user", commenter(store, num(c, "user_id")));
        if (num(c, "reply_user_id") > 0) {
            copy.put("reply_user", commenter(store, num(c, "reply_user_id")));
        }
        return copy;
    }

    private List<Map<String, Object>> repliesOf(int rootId) {
        List<Map<String, Object>> replies = new ArrayList<>();
        for (Map<String, Object> c : comments.values()) {
            if (num(c, "parent_id") == rootId) {
                replies.add(c);
            }
        }
        return replies;
    }

    private Object likeComment(Req r, boolean like) {
        Map<String, Object> c = comments.get(Integer.parseInt(r.pathVars.get("id")));
        if (c == null) {
            throw ApiError.refused("评论不存在");
        }
        Set<Integer> likes = set(commentLikes, num(c, "id"));
        if (like) {
            if (likes.add(r.user().id) && num(c, "user_id") != r.user().id) {
                r.server.area(MainRoutes.class).addInteraction(r.store(), num(c, "user_id"), Json.map("type", 4,
                        "from_user_id", r.user().id, "from_user", r.user().json(), "post_id", c.get("post_id"),
                        "comment_id", c.get("id"), "content", "", "ref_content", c.get("content"), "action_text", ACTIONS[4]));
            }
        } else {
            likes.remove(r.user().id);
        }
        return null;
    }

    // ==================== follows, gifts, chat ====================

    private Object follow(Req r, boolean on) {
        int viewer = r.user().id;
        int target = Integer.parseInt(r.pathVars.get("id"));
        if (target == viewer || !r.store().users.containsKey(target)) {
            throw ApiError.refused("用户不存在");
        }
        if (on && set(follows, viewer).add(target)) {
            r.server.area(MainRoutes.class).addInteraction(r.store(), target,
                    Json.map("type", 5, "from_user_id", viewer, "from_user", r.user().json(), "content", "", "action_text", ACTIONS[5]));
        } else if (!on) {
            set(follows, viewer).remove(target);
        }
        return null;
    }

    /** Users following the given one. */
    public Set<Integer> followersOf(int userId) {
        Set<Integer> result = new HashSet<>();
        for (Map.Entry<Integer, Set<Integer>> e : follows.entrySet()) {
            if (e.getValue().contains(userId)) {
                result.add(e.getKey());
            }
        }
        return result;
    }

    /** Users the given one follows. */
    public Set<Integer> followingOf(int userId) {
        return new HashSet<>(set(follows, userId));
    }

    /** A gift to a post: its price leaves the sender's total_balance and the post's gift count rises. */
    private Object sendPostGift(Req r) {
        User from = r.user();
        Map<String, Object> post = findPost(r.num("post_id", 0));
        if (post == null) {
            throw ApiError.refused("动态不存在");
        }
        Map<String, Object> gift = gift(r, r.num("gift_id", 0));
        int balance = pay(r, from, gift);
        int postId = num(post, "id");
        postGifts.computeIfAbsent(postId, k -> new LinkedHashMap<>()).merge(num(gift, "id"), 1, Integer::sum);
        post.put("gift_count", num(post, "gift_count") + 1);
        notifyAuthor(r, post, 6, String.valueOf(gift.get("name")));
        return Json.map("balance", balance);
    }

    private Object giftsOfPost(Req r) {
        Map<String, Object> post = visiblePost(r);
        List<Map<String, Object>> list = new ArrayList<>();
        Map<Integer, Integer> counts = postGifts.getOrDefault(num(post, "id"), new HashMap<>());
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            Map<String, Object> gift = gift(r, e.getKey());
            list.add(Json.map("gift", Json.map("id", gift.get("id"), "name", gift.get("name"), "icon", gift.get("img")),
                    "num", e.getValue()));
        }
        return Json.list(list);
    }

    /**
     * Unlocks the chat with target_id by a gift (paid from total_balance) or, with use_vip_free, by
     * one of the VIP's free chances; the message goes to the target as an IM text message.
     */
    private Object unlockChat(Req r) {
        User from = r.user();
        User to = r.store().users.get(r.num("target_id", 0));
        if (to == null || to.id == from.id) {
            throw ApiError.refused("用户不存在");
        }
        int giftId = r.num("gift_id", 0);
        if (giftId > 0) {
            pay(r, from, gift(r, giftId));
        } else {
            int free = from.number("free_accost_count");
            if (r.num("use_vip_free", 0) != 1 || free <= 0) {
                throw ApiError.refused("免费次数不足");
            }
            from.profile.put("free_accost_count", free - 1);
        }
        set(unlocked, from.id).add(to.id);
        String message = r.str("message").trim();
        if (!message.isEmpty()) {
            V2TIMManager.runAs(String.valueOf(from.id), () -> V2TIMManager.getMessageManager().sendMessage(
                    V2TIMManager.getMessageManager().createTextMessage(message), String.valueOf(to.id), null, 0, false, null, null));
        }
        return Json.map("is_chat_unlocked", true);
    }

    private Map<String, Object> gift(Req r, int giftId) {
        for (Map<String, Object> g : r.server.area(MessageRoutes.class).gifts) {
            if (num(g, "id") == giftId) {
                return g;
            }
        }
        throw ApiError.refused("礼物不存在");
    }

    /** Takes the gift's price from the sender's shells; returns the balance left. */
    static int pay(Req r, User from, Map<String, Object> gift) {
        int price = num(gift, "price");
        int balance = from.number("total_balance");
        if (balance < price) {
            throw new ApiError(MessageRoutes.BALANCE_SHORT, "余额不足");
        }
        from.profile.put("total_balance", balance - price);
        r.server.area(PlpRoutes.class).shellBill(from, "赠送礼物", price, 0);
        return balance - price;
    }

    /** Tells the post's author of a comment (1), reply (2), like (3) or gift (6) by someone else. */
    private static void notifyAuthor(Req r, Map<String, Object> post, int type, String content) {
        int author = num(post, "user_id");
        User from = r.user();
        if (author == from.id) {
            return;
        }
        r.server.area(MainRoutes.class).addInteraction(r.store(), author, Json.map("type", type, "from_user_id", from.id,
                "from_user", from.json(), "post_id", post.get("id"), "content", content == null ? "" : content,
                "target_content", post.get("content"), "action_text", ACTIONS[type]));
    }

    // ==================== topics ====================

    /** Topics of one topic_type, most used first. */
    private Object hotTopics(Req r) {
        int type = r.num("topic_type", 0);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> t : topics) {
            if (type <= 0 || num(t, "topic_type") == type) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparingInt((Map<String, Object> t) -> num(t, "post_count")).reversed());
        return Json.list(list);
    }

    /** Creates the topics sent ({"topics":[{name, topic_type}]}); a name already used for that type is reused. */
    private Object createTopics(Req r) {
        List<Map<String, Object>> created = new ArrayList<>();
        for (JsonElement e : r.array("topics")) {
            JsonObject o = e.getAsJsonObject();
            String name = o.has("name") ? o.get("name").getAsString().trim() : "";
            int type = o.has("topic_type") ? o.get("topic_type").getAsInt() : 1;
            if (name.isEmpty()) {
                throw ApiError.refused("话题名称不能为空");
            }
            Map<String, Object> topic = null;
            for (Map<String, Object> t : topics) {
                if (name.equalsIgnoreCase(String.valueOf(t.get("name"))) && num(t, "topic_type") == type) {
                    topic = t;
                }
            }
            if (topic == null) {
                topic = Json.map("id", r.store().nextId(), "name", name, "topic_type", type, "description", "",
                        "cover_url", "", "post_count", 0, "view_count", 0);
                topics.add(topic);
            }
            created.add(topic);
        }
        return Json.list(created);
    }

    private Object topic(int id) {
        Map<String, Object> topic = findTopic(id);
        if (topic == null) {
            throw ApiError.refused("话题不存在");
        }
        topic.put("view_count", num(topic, "view_count") + 1);
        return topic;
    }

    private Map<String, Object> findTopic(int id) {
        for (Map<String, Object> t : topics) {
            if (num(t, "id") == id) {
                return t;
            }
        }
        return null;
    }

    private static boolean hasTopic(Map<String, Object> post, int topicId) {
        Object list = post.get("topic_list");
        if (list instanceof List) {
            for (Object t : (List<?>) list) {
                if (t instanceof Map && num((Map<?, ?>) t, "id") == topicId) {
                    return true;
                }
            }
        }
        return false;
    }

    // ==================== users ====================

    /** A user's voice card as saved in the profile ("voice_card"), none when unset. */
    private Object voiceCard(Req r) {
        User user = r.store().users.get(r.num("user_id", r.user().id));
        return user == null ? null : user.profile.get("voice_card");
    }

    private static Map<String, Object> author(User u) {
        Map<String, Object> json = u.json();
        return Json.map("id", u.id, "nickname", json.get("nickname"), "avatar", json.get("avatar"),
                "sex", json.get("sex"), "level", u.number("level"), "group_id", u.number("group_id"),
                "realname_verified", u.number("realname_verified"), "verification_enabled", u.number("verification_enabled"),
                "hide_level_effect", 0);
    }

    private Map<String, Object> commenter(Store store, int userId) {
        User u = store.users.get(userId);
        return u == null ? Json.map("id", userId, "nickname", "", "avatar", "") : author(u);
    }

    private static int groupOf(Store store, int userId) {
        User u = store.users.get(userId);
        return u == null ? 0 : u.number("group_id");
    }

    private Map<String, Object> findPost(int id) {
        for (Map<String, Object> p : posts) {
            if (num(p, "id") == id) {
                return p;
            }
        }
        return null;
    }

    private static Set<Integer> set(Map<Integer, Set<Integer>> map, int key) {
        return map.computeIfAbsent(key, k -> new HashSet<>());
    }
}
