/*
 * The in-memory state of the server's replacement (see Backend), for one run: users, uploaded files, and named lists
 * that each area keeps for itself (Store.list for shared records, User.list for a user's own). Codes the real server
 * would mail or text are printed on the console (its mail and SMS sink).
 */
package backend;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class Store {

    /** The profile fields get_user_info gives, kept in User.info; the profile's edits write them. */
    static final String[] PROFILE = {"full_name", "username", "user_img", "zip", "gender", "company", "address",
            "country_name", "city_name", "state_name", "dob", "mobile_number", "brand_guideline_url", "inf_media_kit_url"};

    public static final class User {
        public final String id;
        public String email, pass, apiKey, activationCode, socialKey;
        /** "0" not chosen yet, "1" influencer, "2" advertiser. */
        public String type = "0", balance = "0";
        public boolean activated;
        public final JSONObject info = new JSONObject();
        /** Ids of the interest categories chosen. */
        public final Set<String> wishlist = new LinkedHashSet<>();
        private final Map<String, List<JSONObject>> lists = new HashMap<>();

        User(String id, String email, String pass) throws JSONException {
            this.id = id;
            this.email = email;
            this.pass = pass;
            for (String k : PROFILE) info.put(k, "");
        }

        /** One of this user's own record lists (e.g. "ind_accounts"), made empty on first use. */
        public List<JSONObject> list(String name) {
            return lists.computeIfAbsent(name, k -> new ArrayList<>());
        }
    }

    public final List<User> users = new ArrayList<>();
    /** Uploaded files by the name they are served under (/images/<name>). */
    public final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<JSONObject>> lists = new HashMap<>();
    private final Map<String, Integer> ids = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    /** A shared record list (e.g. "campaigns"), made empty on first use. */
    public List<JSONObject> list(String name) {
        return lists.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The next id ("1", "2", ...) of a kind of record. */
    public String nextId(String kind) {
        return String.valueOf(ids.merge(kind, 1, Integer::sum));
    }

    public User addUser(String email, String pass) throws JSONException {
        User u = new User(nextId("user"), email, pass);
        users.add(u);
        return u;
    }

    public User byEmail(String email) {
        for (User u : users) if (!u.email.isEmpty() && u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    /** The user whose email or username is the given sign-in name. */
    public User byLogin(String login) {
        User u = byEmail(login);
        for (int i = 0; u == null && i < users.size(); i++)
            if (!login.isEmpty() && login.equals(users.get(i).info.optString("username"))) u = users.get(i);
        return u;
    }

    public User byApiKey(String key) {
        for (User u : users) if (u.apiKey != null && u.apiKey.equals(key)) return u;
        return null;
    }

    public User byActivationCode(String code) {
        for (User u : users) if (code.equals(u.activationCode)) return u;
        return null;
    }

    public User bySocialKey(String key) {
        for (User u : users) if (key.equals(u.socialKey)) return u;
        return null;
    }

    /** The user's api_key, made on the first sign-in. */
    public String apiKey(User u) {
        if (u.apiKey == null) u.apiKey = UUID.randomUUID().toString().replace("-", "");
        return u.apiKey;
    }

    /** A random code of n characters: digits only, or letters and digits. */
    public String code(int n, boolean digitsOnly) {
        String chars = digitsOnly ? "0123456789" : "abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < n; i++) s.append(chars.charAt(random.nextInt(chars.length())));
        return s.toString();
    }

    /** What the real server would mail or text ("mail"/"sms"): printed on the console. Returns the code. */
    public String send(String channel, String to, String what, String code) {
        System.out.println("[" + channel + "] " + what + " for " + to + ": " + code);
        return code;
    }

    /** Keeps an uploaded file under a new unique name, from which it is served. */
    public String saveFile(String fileName, byte[] data) {
        String name = nextId("file") + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(name, data);
        return name;
    }
}
