/*
 * Stand-in for the content service's database (test code only, see README.md): the catalogue read
 * from stubs/server/data.json, and users, tokens, packages, favourites, history, OTP codes and
 * streaming logs kept in memory. Tests get it from StubServer.start(). Nothing here gives a user a
 * package, as billing always answers unpaid; only the tests' own code grants one.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Store {

    public static class User {
        public long id;
        /** national number, 9 digits (see normalise) */
        public String msisdn;
        public String password;
        public String token;
        public long created;
        /** package ID -> expiry time (ms) */
        public final Map<String, Long> packs = new LinkedHashMap<>();
        /** {type, itemid, time, episode}, oldest first; type 1 movie, 2 clip, 3 channel */
        public final List<long[]> favorites = new ArrayList<>();
        public final List<long[]> history = new ArrayList<>();

        public boolean active() {
            for (long until : packs.values()) if (until > System.currentTimeMillis()) return true;
            return false;
        }
    }

    static class Otp {
        String code;
        long until;
        boolean verified;
    }

    JsonObject data;
    JsonObject config;
    final Map<String, User> users = new HashMap<>();
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, Otp> otps = new HashMap<>();
    /** every streaming-log request, its parameters as sent */
    public final List<Map<String, String>> logs = new ArrayList<>();
    final Random random = new Random();
    private long nextId;

    Store() throws IOException {
        reset();
    }

    /** Reloads data.json and forgets users, tokens, OTP codes and logs. */
    public synchronized void reset() throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(StubServer.DIR, "data.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        config = data.getAsJsonObject("config");
        users.clear();
        tokens.clear();
        otps.clear();
        logs.clear();
        nextId = 1;
        for (JsonElement e : data.getAsJsonArray("users")) {
            addUser(e.getAsJsonObject().get("Msisdn").getAsString(), e.getAsJsonObject().get("Password").getAsString());
        }
    }

    /** Keeps digits, drops leading zeros and a leading 84 country code: 0912345678 -> 912345678. */
    public static String normalise(String msisdn) {
        String d = msisdn == null ? "" : msisdn.replaceAll("\\D", "").replaceFirst("^0+", "");
        return d.length() > 9 && d.startsWith("84") ? d.substring(2) : d;
    }

    public synchronized User user(String msisdn) {
        return users.get(normalise(msisdn));
    }

    /** Creates a user; password is the MD5 hex the app sends. */
    public synchronized User addUser(String msisdn, String md5) {
        User u = new User();
        u.id = nextId++;
        u.msisdn = normalise(msisdn);
        u.password = md5;
        u.created = System.currentTimeMillis();
        users.put(u.msisdn, u);
        return u;
    }

    /** The last OTP code sent to the number, or null. */
    public synchronized String lastOtp(String msisdn) {
        Otp o = otps.get(normalise(msisdn));
        return o == null ? null : o.code;
    }

    /** The app versions config/index compares with (data.json "config"). */
    public synchronized void setVersions(String min, String latest) {
        config.addProperty("MinVersion", min);
        config.addProperty("LatestVersion", latest);
    }

    String token(User u) {
        if (u.token == null) {
            u.token = Long.toHexString(random.nextLong() | Long.MIN_VALUE) + Long.toHexString(random.nextLong() | Long.MIN_VALUE);
            tokens.put(u.token, u);
        }
        return u.token;
    }

    JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    /** The element of a data.json list whose key equals value, or null. */
    JsonObject find(String list, String key, Object value) {
        for (JsonElement e : list(list)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(String.valueOf(value))) return e.getAsJsonObject();
        }
        return null;
    }
}
