// Stand-in host (stubs/): loads the mod as Forge would and prints what it registered; not the game.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/** The start: boots the host with every mod on the classpath. */
public final class Host {
    /** A mod found on the classpath: its root, id and the classes Forge looks at. */
    public record ModFile(Path root, String modId, List<String> mixinConfigs, String modClass, List<String> subscribers,
                          List<String> classes) {}

    private static Loader loaded;

    private Host() {}

    public static void main(String[] args) throws Exception {
        boot().print(System.out);
    }

    /** The mods' roots, where their data packs are read from. */
    public static List<Path> modRoots() {
        return loaded.mods.stream().map(ModFile::root).toList();
    }

    /** Boots once: mixins first, before any game class is loaded, then the mods. */
    public static synchronized Loader boot() throws Exception {
        if (loaded == null) {
            List<ModFile> mods = findMods();
            List<String> configs = new ArrayList<>();
            mods.forEach(mod -> configs.addAll(mod.mixinConfigs()));
            MixinHost.start(configs);
            loaded = new Loader(mods);
        }
        return loaded;
    }

    /** Every classpath root holding META-INF/mods.toml, read as Forge reads it. */
    private static List<ModFile> findMods() throws IOException, java.net.URISyntaxException {
        List<ModFile> mods = new ArrayList<>();
        for (URL url : Collections.list(Host.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            URI uri = url.toURI();
            if ("jar".equals(uri.getScheme())) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException e) {
                    // already open
                }
            }
            Path toml = Path.of(uri);
            Path root = toml.getParent().getParent();
            // Only the first modId is taken, while Forge reads every mods entry in the file.
            Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(Files.readString(toml));
            if (!id.find()) throw new IllegalStateException("No modId in " + url);
            List<String> configs = new ArrayList<>();
            Path manifest = root.resolve("META-INF/MANIFEST.MF");
            if (Files.exists(manifest)) {
                try (InputStream in = Files.newInputStream(manifest)) {
                    String value = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                    if (value != null) for (String config : value.split(",")) configs.add(config.trim());
                }
            }
            String modClass = null;
            List<String> subscribers = new ArrayList<>();
            List<String> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String annotations = ClassAnnotations.read(file);
                    String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                    // The last @Mod class found wins, while Forge matches each @Mod value to its
                    // modId.
                    if (annotations.contains("Lnet/minecraftforge/fml/common/Mod;")) modClass = name;
                    if (annotations.contains("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) subscribers.add(name);
                    if (!annotations.contains("Lorg/spongepowered/asm/mixin/Mixin;")) classes.add(name);
                }
            }
            mods.add(new ModFile(root, id.group(1), configs, modClass, subscribers, classes));
        }
        return mods;
    }
}
