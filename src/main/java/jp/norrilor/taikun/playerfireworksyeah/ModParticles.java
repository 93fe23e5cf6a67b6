/*
 * Registers one particle type, skin_spark, in a deferred register that the mod constructor
 * attaches to the mod event bus.
 */
package jp.norrilor.taikun.playerfireworksyeah;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModParticles {
    public static final DeferredRegister<ParticleType<?>> PARTICLE_TYPES =
            DeferredRegister.create(ForgeRegistries.PARTICLE_TYPES, Playerfireworksyeah.MODID);

    /**
     * Passing false keeps this particle under the normal particle count limit.
     */
    public static final RegistryObject<SimpleParticleType> SKIN_SPARK =
            PARTICLE_TYPES.register("skin_spark", () -> new SimpleParticleType(false));

    private ModParticles() {}
}
