// Stand-in host (stubs/): applies the mod's mixins with the real Mixin library, as Forge's loader would.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.bytebuddy.agent.ByteBuddyAgent;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.IClassBytecodeProvider;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.IClassTracker;
import org.spongepowered.asm.service.IGlobalPropertyService;
import org.spongepowered.asm.service.IMixinAuditTrail;
import org.spongepowered.asm.service.IMixinInternal;
import org.spongepowered.asm.service.IPropertyKey;
import org.spongepowered.asm.service.ITransformerProvider;
import org.spongepowered.asm.service.MixinServiceAbstract;

/** The Mixin service (listed in META-INF/services); classes are transformed at load through an agent. */
public class MixinHost extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    private static IMixinTransformerFactory factory;

    /** Applies the given mixin configs to every game class loaded from now on. */
    public static void start(List<String> configs) throws ReflectiveOperationException {
        MixinBootstrap.init();
        configs.forEach(Mixins::addConfiguration);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        IMixinTransformer transformer = factory.createTransformer();
        Instrumentation instrumentation = ByteBuddyAgent.install();
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                // Only classes whose internal name starts with net/minecraft/ reach Mixin here;
                // every other class loads unchanged, unlike Forge's loader, which also applies
                // mixins that target classes of other mods.
                if (name == null || !name.startsWith("net/minecraft/")) return null;
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable t) {
                    t.printStackTrace();
                    throw t;
                }
            }
        });
    }

    private static ClassLoader loader() { return MixinHost.class.getClassLoader(); }

    @Override
    public void offer(IMixinInternal internal) {
        if (internal instanceof IMixinTransformerFactory given) factory = given;
        super.offer(internal);
    }

    @Override
    public String getName() { return "Stand-in host"; }

    @Override
    public boolean isValid() { return true; }

    @Override
    public MixinEnvironment.CompatibilityLevel getMaxCompatibilityLevel() { return MixinEnvironment.CompatibilityLevel.JAVA_17; }

    @Override
    public IClassProvider getClassProvider() { return this; }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() { return this; }

    @Override
    public ITransformerProvider getTransformerProvider() { return null; }

    @Override
    public IClassTracker getClassTracker() { return null; }

    @Override
    public IMixinAuditTrail getAuditTrail() { return null; }

    @Override
    public Collection<String> getPlatformAgents() { return List.of(); }

    @Override
    public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }

    @Override
    public InputStream getResourceAsStream(String name) { return loader().getResourceAsStream(name); }

    @Override
    public URL[] getClassPath() { return new URL[0]; }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException { return Class.forName(name, true, loader()); }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, loader());
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return findClass(name, initialize);
    }

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true); }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException {
        return getClassNode(name, runTransformers, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int flags) throws ClassNotFoundException, IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, flags);
            return node;
        }
    }

    /** Mixin's global properties, kept in a map. */
    public static class Properties implements IGlobalPropertyService {
        private record Key(String name) implements IPropertyKey {}

        private final Map<IPropertyKey, Object> values = new HashMap<>();

        @Override
        public IPropertyKey resolveKey(String name) { return new Key(name); }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key) { return (T) values.get(key); }

        @Override
        public void setProperty(IPropertyKey key, Object value) { values.put(key, value); }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) values.getOrDefault(key, defaultValue); }

        @Override
        public String getPropertyString(IPropertyKey key, String defaultValue) {
            Object value = values.get(key);
            return value == null ? defaultValue : value.toString();
        }
    }
}
