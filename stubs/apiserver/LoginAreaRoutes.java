// Stand-in for the app's backend API server (see ApiServer): what the login area asks beside
// LoginRoutes (job A7): feedback sent from the login screens without an account (code not
// received), kept with its category, contact and image URLs.
package apiserver;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class LoginAreaRoutes implements Routes {
    /** Anonymous feedback in the order it came (id, content, contact, category, imgs, created_at). */
    public final List<Map<String, Object>> anonymousFeedback = new ArrayList<>();

    @Override
    public void register(ApiServer server) {
        server.post("/api/v1/feedback/anonymous", this::addAnonymousFeedback);
    }

    private Object addAnonymousFeedback(Req r) {
        if (r.str("content").isEmpty()) {
            throw ApiError.refused("content is required");
        }
        if (r.str("contact").isEmpty()) {
            throw ApiError.refused("contact is required");
        }
        List<String> imgs = new ArrayList<>();
        for (JsonElement url : r.array("imgs")) {
            imgs.add(url.getAsString());
        }
        Map<String, Object> feedback = Json.map("id", r.store().nextId(), "content", r.str("content"),
                "contact", r.str("contact"), "category", r.str("category"), "imgs", imgs,
                "created_at", MainRoutes.now());
        anonymousFeedback.add(feedback);
        return null;
    }
}
