/*
 * Names the firework_launcher damage type under the mod namespace; the key only refers to the
 * entry, whose definition is loaded from data rather than registered in code.
 */
package jp.norrilor.taikun.playerfireworksyeah;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;

public final class ModDamageTypes {
    private ModDamageTypes() {}

    public static final ResourceKey<DamageType> FIREWORK_LAUNCHER = ResourceKey.m_135785_(
            Registries.f_268580_,
            new ResourceLocation(Playerfireworksyeah.MODID, "firework_launcher")
    );
}
