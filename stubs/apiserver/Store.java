// Stand-in for the app's backend API server (see ApiServer): the in-memory state shared by all
// areas: accounts, login tokens, sent codes and uploaded files. ApiServer runs every handler under
// this object's lock, so handlers need no locking of their own.
package apiserver;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class Store {
    /** A stored upload, served back at ApiServer.url() + "/files/" + key. */
    public static final class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    /** Digits of a sent code; VerificationCodeView's default length. */
    public static final int CODE_LENGTH = 4;

    public final Map<Integer, User> users = new HashMap<>();
    public final Map<String, StoredFile> files = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int lastId = 10000;

    /** A fresh id for anything an area stores (users, posts, bottles, ...). */
    public synchronized int nextId() {
        return ++lastId;
    }

    /** The user whose phone number, e-mail or user name is account, or null. */
    public synchronized User find(String account) {
        if (account == null || account.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (account.equals(u.mobile) || account.equalsIgnoreCase(u.email) || account.equals(u.username)) {
                return u;
            }
        }
        return null;
    }

    /** A new account named by a phone number, or by an e-mail when account holds an "@". */
    public synchronized User create(String account) {
        User u = new User(nextId());
        u.username = account;
        if (account.contains("@")) {
            u.email = account;
        } else {
            u.mobile = account;
        }
        users.put(u.id, u);
        return u;
    }

    public synchronized String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    /** The user a token was given to, or null for an unknown token. */
    public synchronized User byToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** Makes a new code for account (replacing an earlier one) and returns it. */
    public synchronized String sendCode(String account) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            code.append(random.nextInt(10));
        }
        codes.put(key(account), code.toString());
        return code.toString();
    }

    /** The last code sent to account, or null. */
    public synchronized String lastCode(String account) {
        return codes.get(key(account));
    }

    /** True when code is the one sent to account; consume makes it single-use. */
    public synchronized boolean checkCode(String account, String code, boolean consume) {
        String sent = codes.get(key(account));
        boolean ok = sent != null && sent.equals(code);
        if (ok && consume) {
            codes.remove(key(account));
        }
        return ok;
    }

    /** Stores bytes under dir and returns the key they are served under. */
    public synchronized String saveFile(String dir, String fileName, String contentType, byte[] bytes) {
        String ext = "";
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot >= 0) {
            ext = fileName.substring(dot).replaceAll("[^A-Za-z0-9.]", "");
        }
        String key = newFileKey(dir, ext);
        putFile(key, contentType, bytes);
        return key;
    }

    /** A fresh key under dir ("upload" when it has none) for a file ending in ext (".png", or ""). */
    public synchronized String newFileKey(String dir, String ext) {
        String folder = dir == null || dir.isEmpty() ? "upload" : dir.replaceAll("[^A-Za-z0-9_-]", "");
        return folder + "/" + nextId() + ext;
    }

    /** Stores bytes under key, served at ApiServer.url() + "/files/" + key. */
    public synchronized void putFile(String key, String contentType, byte[] bytes) {
        files.put(key, new StoredFile(contentType == null ? "application/octet-stream" : contentType, bytes));
    }

    private static String key(String account) {
        return account == null ? "" : account.trim().toLowerCase();
    }
}
