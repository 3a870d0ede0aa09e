// Stand-in for the app's backend API server (see ApiServer): sign-in and sign-up (jobs A2-A6):
// codes sent to a phone or e-mail, code and password login, registration, password reset and
// change, the profile read and edit, default avatars and the tag catalogue. A sent code is printed
// on standard output (the SMS or mail its owner would read) and is readable by tests through
// ApiServer.lastCode.
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class LoginRoutes implements Routes {
    /** The sparkle tags users pick from: id and name. */
    private static final String[] TAGS = {"Music", "Travel", "Movies", "Sports", "Reading", "Games", "Food", "Pets"};
    /** Keys a profile edit may not change. */
    private static final String[] FIXED = {"id", "uuid", "username", "mobile", "email", "password", "is_complete"};
    /** Colours of the default avatars. */
    private static final int[] AVATAR_COLORS = {0x4F8EF7, 0xF76F8E, 0x43B581, 0xF5A623};

    private final List<String> avatarUrls = new ArrayList<>();

    @Override
    public void register(ApiServer server) {
        server.post("/api/v1/send_mobile_code_v2", r -> sendCode(r, r.str("mobile")));
        server.post("/api/v1/send_code_v2", r -> sendCode(r, r.str("email")));
        server.post("/api/v1/verify_code", r -> {
            checkCode(r, r.first("account", "mobile", "email"), false);
            return null;
        });
        server.post("/api/v1/mobile_code_login", this::codeLogin);
        server.post("/api/v1/code_login", this::codeLogin);
        server.post("/api/v1/login", this::passwordLogin);
        server.post("/api/v1/register", r -> register(r, r.first("username", "email", "mobile"), false));
        server.post("/api/v1/mobile_register", r -> register(r, r.str("mobile"), true));
        server.post("/api/v1/mobile_reset_password", r -> resetPassword(r, r.str("mobile")));
        server.post("/api/v1/email_reset_password", r -> resetPassword(r, r.str("email")));
        server.post("/api/v1/user/change_password", this::changePassword);
        server.get("/api/v1/user", r -> {
            Map<String, Object> user = r.user().json();
            user.putAll(r.server.area(ShareRoutes.class).counts(r.user().id));
            return user;
        });
        server.post("/api/v1/user/update", this::updateProfile);
        server.get("/api/v1/avatars", r -> Json.map("list", defaultAvatars(r.server)));
        server.get("/api/v1/user/tags", r -> Json.list(tags()));
    }

    /** type "register" needs a new account, "reset" a known one, "login" either (code login signs up). */
    private Object sendCode(Req r, String account) {
        if (account.isEmpty()) {
            throw ApiError.refused("account is required");
        }
        String type = r.str("type");
        User user = r.store().find(account);
        if ("register".equals(type) && user != null) {
            throw ApiError.refused("this account is already registered");
        }
        if ("reset".equals(type) && user == null) {
            throw ApiError.refused("this account is not registered");
        }
        String code = r.store().sendCode(account);
        System.out.println("[apiserver] code for " + account + ": " + code);
        return null;
    }

    private void checkCode(Req r, String account, boolean consume) {
        if (r.str("code").isEmpty()) {
            throw ApiError.refused("code is required");
        }
        if (!r.store().checkCode(account, r.str("code"), consume)) {
            throw ApiError.refused("wrong or expired code");
        }
    }

    /** data {token, is_complete, user}, as the login and register callbacks read it. */
    private static Object session(Req r, User user) {
        return Json.map("token", r.store().newToken(user), "is_complete", user.complete(), "user", user.json());
    }

    /** A code sent to the phone or e-mail logs it in; an unknown account is created. */
    private Object codeLogin(Req r) {
        String account = r.first("mobile", "email", "account", "username");
        checkCode(r, account, true);
        User user = r.store().find(account);
        return session(r, user != null ? user : r.store().create(account));
    }

    private Object passwordLogin(Req r) {
        User user = r.store().find(r.str("username"));
        if (user == null || user.password.isEmpty() || !user.password.equals(r.str("password"))) {
            throw ApiError.refused("wrong account or password");
        }
        return session(r, user);
    }

    private static void checkNewPassword(Req r) {
        String password = r.str("password");
        if (password.length() < 6) {
            throw ApiError.refused("the password needs at least 6 characters");
        }
        if (r.has("re_password") && !password.equals(r.str("re_password"))) {
            throw ApiError.refused("the passwords differ");
        }
    }

    /** E-mail sign-up takes a password alone; phone sign-up also the code sent to the phone. */
    private Object register(Req r, String account, boolean withCode) {
        if (account.isEmpty()) {
            throw ApiError.refused("account is required");
        }
        checkNewPassword(r);
        if (r.store().find(account) != null) {
            throw ApiError.refused("this account is already registered");
        }
        if (withCode) {
            checkCode(r, account, true);
        }
        User user = r.store().create(account);
        user.password = r.str("password");
        return session(r, user);
    }

    private Object resetPassword(Req r, String account) {
        User user = r.store().find(account);
        if (user == null) {
            throw ApiError.refused("this account is not registered");
        }
        checkNewPassword(r);
        checkCode(r, account, true);
        user.password = r.str("password");
        return null;
    }

    /** Sets a first password, or changes one when old_password matches. */
    private Object changePassword(Req r) {
        User user = r.user();
        checkNewPassword(r);
        // The account screen sends the account (username) with the new password and no old one:
        // the account must then be the signed-in user's own.
        if (r.has("old_password") || !r.has("username")) {
            if (!user.password.isEmpty() && !user.password.equals(r.str("old_password"))) {
                throw ApiError.refused("the old password is wrong");
            }
        } else if (r.store().find(r.str("username")) != user) {
            throw ApiError.refused("this is not your account");
        }
        user.password = r.str("password");
        return null;
    }

    /** Writes every given field into the profile; sparkle_tags ids become the tags' names, mbti_code the mbti. */
    private Object updateProfile(Req r) {
        User user = r.user();
        JsonObject body = r.json();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (java.util.Arrays.asList(FIXED).contains(e.getKey()) || e.getValue().isJsonNull()) {
                continue;
            }
            if (e.getKey().equals("sparkle_tags")) {
                List<String> names = new ArrayList<>();
                for (JsonElement id : r.array("sparkle_tags")) {
                    int i = id.getAsInt();
                    if (i >= 1 && i <= TAGS.length) {
                        names.add(TAGS[i - 1]);
                    }
                }
                user.profile.put("sparkle_tags", names);
            } else if (e.getKey().equals("mbti_code")) {
                // The chosen type is read back as the profile's mbti.
                user.profile.put("mbti", e.getValue().getAsString());
            } else {
                user.profile.put(e.getKey(), plain(e.getValue()));
            }
        }
        return user.json();
    }

    /** A JSON value as a Java string, number or boolean (objects and arrays stay as they are). */
    private static Object plain(JsonElement value) {
        if (!value.isJsonPrimitive()) {
            return value;
        }
        JsonPrimitive p = value.getAsJsonPrimitive();
        return p.isNumber() ? p.getAsNumber() : p.isBoolean() ? (Object) p.getAsBoolean() : p.getAsString();
    }

    private static List<Object> tags() {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < TAGS.length; i++) {
            list.add(Json.map("id", i + 1, "tag_name", TAGS[i], "status", 1));
        }
        return list;
    }

    /** The URLs of the default avatars, one plain coloured square each, stored on first use. */
    public List<String> defaultAvatars(ApiServer server) {
        if (avatarUrls.isEmpty()) {
            for (int color : AVATAR_COLORS) {
                BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = image.createGraphics();
                g.setColor(new Color(color));
                g.fillRect(0, 0, 96, 96);
                g.dispose();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                try {
                    ImageIO.write(image, "png", png);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                String key = server.store.saveFile("avatar", "default.png", "image/png", png.toByteArray());
                avatarUrls.add(server.link("/files/" + key));
            }
        }
        return avatarUrls;
    }
}
