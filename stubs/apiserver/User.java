// Stand-in for the app's backend API server (see ApiServer): one account held in memory.
package apiserver;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class User {
    public final int id;
    public final String uuid = UUID.randomUUID().toString();
    public String mobile = "";
    public String email = "";
    public String username = "";
    /** Empty while the account has none (an account made by code login). */
    public String password = "";
    /**
     * The fields the user edits (nickname, avatar, sex, birthday, sparkle_tags, ...), under the
     * keys that UserBean reads; a profile edit writes here and every later read shows it.
     */
    public final Map<String, Object> profile = new LinkedHashMap<>();

    User(int id) {
        this.id = id;
    }

    /** True when sign-up's profile step is done: a nickname, a gender and an avatar. */
    public boolean complete() {
        return !text("nickname").isEmpty() && !text("avatar").isEmpty() && number("sex") != 0;
    }

    public String text(String key) {
        Object v = profile.get(key);
        return v == null ? "" : String.valueOf(v);
    }

    public int number(String key) {
        Object v = profile.get(key);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return v == null ? 0 : Integer.parseInt(String.valueOf(v));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The user object as the app parses it into UserBean. */
    public Map<String, Object> json() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("uuid", uuid);
        m.put("username", username);
        m.put("mobile", mobile);
        m.put("email", email);
        m.put("nickname", "");
        m.put("avatar", "");
        m.put("sex", 0);
        m.putAll(profile);
        // The shells, which the wallet reads as balance.
        m.put("balance", number("total_balance"));
        m.put("is_complete", complete());
        m.put("is_new_user", !complete());
        return m;
    }
}
