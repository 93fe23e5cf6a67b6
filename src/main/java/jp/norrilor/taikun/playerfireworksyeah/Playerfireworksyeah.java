/*
 * Entry point that Forge instantiates for the mod: it declares the mod's blocks and items in
 * deferred registers, attaches those and the registers from the sibling classes to the mod event
 * bus, and hooks common setup, creative tab contents and item tooltips. Entries are created lazily
 * by their suppliers when the registry events fire, so RegistryObject.get() works only after
 * registration. The launcher and pedestal item suppliers call get() on their blocks, relying on
 * blocks being registered before items. Network channel setup waits until common setup.
 */
package jp.norrilor.taikun.playerfireworksyeah;

import com.mojang.logging.LogUtils;

import jp.norrilor.taikun.playerfireworksyeah.block.FireworkLauncherBlock;
import jp.norrilor.taikun.playerfireworksyeah.block.StackingPedestalBlock;
import jp.norrilor.taikun.playerfireworksyeah.item.HeadCollectorItem;
import jp.norrilor.taikun.playerfireworksyeah.item.MergedItem;
import jp.norrilor.taikun.playerfireworksyeah.item.PlayerFigureItem;
import jp.norrilor.taikun.playerfireworksyeah.item.SeasonedFood;
import jp.norrilor.taikun.playerfireworksyeah.network.ModNetwork;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.player.ItemTooltipEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import org.slf4j.Logger;

/**
 * The annotation value must match MODID and the mod id in the mod metadata, or the loader will not
 * bind this class to the mod.
 */
@Mod(Playerfireworksyeah.MODID)
public class Playerfireworksyeah {
    public static final String MODID = "playerfireworksyeah";
    private static final Logger LOGGER = LogUtils.getLogger();

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, MODID);
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, MODID);

    /**
     * A strength of 1.5f sets hardness and blast resistance to the same value; the pedestal uses
     * the same figure.
     */
    public static final RegistryObject<Block> FIREWORK_LAUNCHER = BLOCKS.register("firework_launcher", () ->
            new FireworkLauncherBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283816_)
                    .m_60978_(1.5f)
                    .m_60918_(SoundType.f_56743_)));

    public static final RegistryObject<Item> FIREWORK_LAUNCHER_ITEM = ITEMS.register("firework_launcher", () ->
            new BlockItem(FIREWORK_LAUNCHER.get(), new Item.Properties()));

    /**
     * HEAD_COLLECTOR and MERGED_ITEM pass 1 to this property, while the other items here keep
     * default Item.Properties.
     */
    public static final RegistryObject<Item> HEAD_COLLECTOR = ITEMS.register("head_collector", () ->
            new HeadCollectorItem(new Item.Properties().m_41487_(1)));

    public static final RegistryObject<Item> PLAYER_FIGURE = ITEMS.register("player_figure", () ->
            new PlayerFigureItem(new Item.Properties()));

    public static final RegistryObject<Item> AMAZING_SEASONING = ITEMS.register("amazing_seasoning", () ->
            new Item(new Item.Properties()));

    public static final RegistryObject<Item> SERVER = ITEMS.register("server", () ->
            new Item(new Item.Properties()));

    public static final RegistryObject<Item> LOG = ITEMS.register("log", () ->
            new Item(new Item.Properties()));

    /**
     * OO has EPIC rarity and is added to no creative tab by addCreative.
     */
    public static final RegistryObject<Item> OO = ITEMS.register("oo", () ->
            new Item(new Item.Properties()
                    .m_41486_()
                    .m_41497_(Rarity.EPIC)));

    /**
     * ModBlockEntities.STACKING_PEDESTAL binds its block entity type to this block, so this block
     * must exist before that type's supplier runs.
     */
    public static final RegistryObject<Block> STACKING_PEDESTAL = BLOCKS.register("stacking_pedestal", () ->
            new StackingPedestalBlock(BlockBehaviour.Properties.m_284310_()
                    .m_284180_(MapColor.f_283947_)
                    .m_60978_(1.5f)
                    .m_60918_(SoundType.f_56742_)
                    .m_60955_()));

    public static final RegistryObject<Item> STACKING_PEDESTAL_ITEM = ITEMS.register("stacking_pedestal", () ->
            new BlockItem(STACKING_PEDESTAL.get(), new Item.Properties()));

    public static final RegistryObject<Item> MERGED_ITEM = ITEMS.register("merged_item", () ->
            new MergedItem(new Item.Properties().m_41487_(1)));

    /**
     * Runs once at load; each DeferredRegister must be attached here before the registry events
     * fire, or its entries are never created.
     */
    public Playerfireworksyeah(FMLJavaModLoadingContext context) {
        IEventBus modEventBus = context.getModEventBus();

        BLOCKS.register(modEventBus);
        ITEMS.register(modEventBus);
        ModBlockEntities.BLOCK_ENTITY_TYPES.register(modEventBus);
        ModParticles.PARTICLE_TYPES.register(modEventBus);
        ModRecipes.RECIPE_SERIALIZERS.register(modEventBus);

        modEventBus.addListener(this::commonSetup);
        modEventBus.addListener(this::addCreative);

        // Registering this instance subscribes its @SubscribeEvent methods, which is only
        // onItemTooltip, to the game bus; commonSetup and addCreative go on the mod bus through
        // addListener instead.
        MinecraftForge.EVENT_BUS.register(this);
    }

    /**
     * enqueueWork runs ModNetwork.register on the main thread after the parallel setup phase, so
     * it does not race with other mods' setup.
     */
    private void commonSetup(final FMLCommonSetupEvent event) {
        event.enqueueWork(ModNetwork::register);
    }

    /**
     * The checks are separate ifs, so one tab can match several: the tab f_256791_ receives the
     * launcher, the figure and the pedestal item, three in total, while MERGED_ITEM and OO go into
     * no tab.
     */
    private void addCreative(BuildCreativeModeTabContentsEvent event) {
        if (event.getTabKey() == CreativeModeTabs.f_257028_ || event.getTabKey() == CreativeModeTabs.f_256791_) {
            event.accept(FIREWORK_LAUNCHER_ITEM);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256869_) {
            event.accept(HEAD_COLLECTOR);
            event.accept(SERVER);
            event.accept(LOG);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256791_) {
            event.accept(PLAYER_FIGURE);
            event.accept(STACKING_PEDESTAL_ITEM);
        }
        if (event.getTabKey() == CreativeModeTabs.f_256839_) {
            event.accept(AMAZING_SEASONING);
        }
    }

    /**
     * Fires for every tooltip built; only stacks that SeasonedFood reports as seasoned get an
     * extra gold line, whose text comes from the translation key through the language files.
     */
    @SubscribeEvent
    public void onItemTooltip(ItemTooltipEvent event) {
        if (SeasonedFood.isSeasoned(event.getItemStack())) {
            event.getToolTip().add(
                    Component.m_237115_("tooltip.playerfireworksyeah.seasoned")
                            .m_130940_(ChatFormatting.GOLD)
            );
        }
    }
}
