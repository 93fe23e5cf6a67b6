// Stand-in (stubs/), not the game.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent f_11932_ = of("entity.firework_rocket.launch");
    public static final SoundEvent f_11928_ = of("entity.firework_rocket.large_blast");
    public static final SoundEvent f_11930_ = of("entity.firework_rocket.twinkle");
    public static final SoundEvent f_12013_ = of("entity.item_frame.add_item");
    public static final SoundEvent f_12016_ = of("entity.item_frame.remove_item");
    public static final SoundEvent f_276532_ = of("block.smithing_table.use");
    public static final SoundEvent f_144243_ = of("item.bundle.drop_contents");
    public static final SoundEvent f_12019_ = of("entity.sheep.shear");
    public static final SoundEvent GENERIC_EAT = of("entity.generic.eat");

    private SoundEvents() {}

    private static SoundEvent of(String name) { return new SoundEvent(new ResourceLocation(name)); }
}
