// Stand-in host (stubs/): constructs the mods and fires what Forge fires; not the game.
package standin;

import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterClientReloadListenersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/** The loaded game: mods constructed, registries filled, setup run, tabs built, client set up. */
public final class Loader {
    public final List<Host.ModFile> mods;
    /**
     * One bus shared by every mod; Forge gives each mod its own mod event bus.
     */
    public final IEventBus modBus = new EventBus();
    public final Minecraft client;
    public final Map<ResourceKey<CreativeModeTab>, List<Item>> tabs = new LinkedHashMap<>();

    Loader(List<Host.ModFile> mods) throws ReflectiveOperationException {
        this.mods = mods;
        // Always the client here; Forge takes the dist from how the game was launched.
        FMLEnvironment.dist = Dist.CLIENT;
        Class.forName(Items.class.getName());
        Class.forName(Blocks.class.getName());
        Language.load("minecraft");
        client = new Minecraft();
        // Mods go in classpath order; Forge sorts them by their declared dependencies first.
        for (Host.ModFile mod : mods) {
            Language.load(mod.modId());
            construct(Class.forName(mod.modClass()));
            for (String name : mod.subscribers()) subscribe(Class.forName(name));
        }
        for (ForgeRegistry<?> registry : ForgeRegistries.ALL) modBus.post(new RegisterEvent(registry));
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        // Posted serially on one thread; Forge hands this setup event to each mod's bus in
        // parallel on worker threads.
        modBus.post(setup);
        setup.runEnqueuedWork();
        // Built once, at load, here; the game fires this event again whenever it rebuilds tab
        // contents.
        for (ResourceKey<CreativeModeTab> tab : CreativeModeTabs.ALL) {
            BuildCreativeModeTabContentsEvent event = new BuildCreativeModeTabContentsEvent(tab);
            modBus.post(event);
            tabs.put(tab, event.entries);
        }
        modBus.post(new RegisterParticleProvidersEvent(client.f_91061_));
        modBus.post(new EntityRenderersEvent.RegisterRenderers(client.m_167982_()));
        modBus.post(new RegisterClientReloadListenersEvent(client.reloadListeners));
    }

    private void construct(Class<?> modClass) throws ReflectiveOperationException {
        for (Constructor<?> constructor : modClass.getConstructors()) {
            if (Arrays.equals(constructor.getParameterTypes(), new Class<?>[] {FMLJavaModLoadingContext.class})) {
                constructor.newInstance(new FMLJavaModLoadingContext(modBus));
                return;
            }
        }
        modClass.getConstructor().newInstance();
    }

    /**
     * The modid element is not read here; Forge registers a subscriber only with the mod that
     * modid names.
     */
    private void subscribe(Class<?> subscriber) {
        Mod.EventBusSubscriber info = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
        if (!Arrays.asList(info.value()).contains(FMLEnvironment.dist)) return;
        (info.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(subscriber);
    }

    /** Prints what the mods registered, read back from the registries and events. */
    public void print(PrintStream out) throws ReflectiveOperationException {
        for (Host.ModFile mod : mods) {
            out.println("mod " + mod.modId() + " (" + mod.modClass() + "), mixin configs " + mod.mixinConfigs());
            for (ForgeRegistry<?> registry : ForgeRegistries.ALL) {
                List<String> ids = new ArrayList<>();
                registry.getEntries().forEach(e -> { if (e.getKey().getNamespace().equals(mod.modId())) ids.add(e.getKey().toString()); });
                out.println(registry.getRegistryName().getPath() + ": " + String.join(", ", ids));
            }
            for (Map.Entry<ResourceLocation, Item> entry : ForgeRegistries.ITEMS.getEntries()) {
                Item item = entry.getValue();
                if (!entry.getKey().getNamespace().equals(mod.modId())) continue;
                out.println("item " + entry.getKey() + ": stacks to " + item.getMaxStackSize() + ", rarity " + item.getRarity()
                        + (item.isFireResistant() ? ", fire resistant" : ""));
            }
        }
        NetworkRegistry.CHANNELS.forEach((name, channel) -> out.println("channel " + name + ": messages " + channel.messageIds()));
        tabs.forEach((tab, items) -> out.println("creative tab " + tab.location() + ": "
                + items.stream().map(item -> item.id().toString()).toList()));
        out.println("client: particle providers " + client.f_91061_.providers.keySet().stream()
                .map(ForgeRegistries.PARTICLE_TYPES::getKey).toList()
                + ", block entity renderers " + client.m_167982_().providers.keySet().stream()
                .map(ForgeRegistries.BLOCK_ENTITY_TYPES::getKey).toList()
                + ", reload listeners " + client.reloadListeners.size());
        for (Host.ModFile mod : mods) {
            for (String name : mod.classes()) {
                for (Field field : Class.forName(name, false, getClass().getClassLoader()).getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers()) || field.getType() != SpriteSet.class) continue;
                    field.setAccessible(true);
                    out.println("sprite set in " + name + "." + field.getName() + ": " + (field.get(null) != null));
                }
            }
        }
        List<String> injected = new ArrayList<>();
        for (Method method : ItemStack.class.getDeclaredMethods()) if (method.getName().contains("$")) injected.add(method.getName());
        out.println("mixin handlers on ItemStack: " + injected);
    }
}
