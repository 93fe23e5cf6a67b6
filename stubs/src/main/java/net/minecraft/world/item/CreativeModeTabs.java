// Stand-in (stubs/), not the game.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class CreativeModeTabs {
    /**
     * Only four of the game's creative tabs have constants here.
     */
    public static final ResourceKey<CreativeModeTab> f_257028_ = tab("redstone_blocks");
    public static final ResourceKey<CreativeModeTab> f_256791_ = tab("functional_blocks");
    public static final ResourceKey<CreativeModeTab> f_256869_ = tab("tools_and_utilities");
    public static final ResourceKey<CreativeModeTab> f_256839_ = tab("food_and_drinks");
    /** The vanilla tabs, in the game's order, for the host to build. */
    public static final java.util.List<ResourceKey<CreativeModeTab>> ALL = java.util.List.of(f_256791_, f_257028_, f_256869_, f_256839_);

    private CreativeModeTabs() {}

    private static ResourceKey<CreativeModeTab> tab(String name) {
        return new ResourceKey<>(new ResourceLocation("creative_mode_tab"), new ResourceLocation(name));
    }
}
