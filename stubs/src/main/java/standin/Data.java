// Stand-in (stubs/), not the game.
package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/** Stand-in host: reads data and assets from the classpath, as the game reads its packs. */
public final class Data {
    private Data() {}

    public static InputStream open(String path) {
        return Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
    }

    public static boolean exists(String path) {
        return Thread.currentThread().getContextClassLoader().getResource(path) != null;
    }

    /** @return the JSON object at the classpath path, or null when there is no such file. */
    public static JsonObject json(String path) {
        try (InputStream in = open(path)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
