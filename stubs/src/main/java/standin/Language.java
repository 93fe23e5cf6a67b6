// Stand-in (stubs/), not the game.
package standin;

import com.google.gson.JsonObject;
import java.util.HashMap;
import java.util.Map;

/** Stand-in host: the en_us lang entries of minecraft and of each loaded mod; a key with no entry shows as itself. */
public final class Language {
    private static final Map<String, String> ENTRIES = new HashMap<>();

    private Language() {}

    public static void load(String namespace) {
        JsonObject json = Data.json("assets/" + namespace + "/lang/en_us.json");
        if (json != null) json.entrySet().forEach(e -> ENTRIES.put(e.getKey(), e.getValue().getAsString()));
    }

    public static String get(String key) { return ENTRIES.getOrDefault(key, key); }
}
