/*
 * Registers the stacking pedestal block entity type, tying StackingPedestalBlockEntity's
 * constructor to the pedestal block from the main mod class; the register only takes effect once
 * the mod constructor attaches it to the mod event bus.
 */
package jp.norrilor.taikun.playerfireworksyeah;

import jp.norrilor.taikun.playerfireworksyeah.block.StackingPedestalBlockEntity;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ModBlockEntities {
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, Playerfireworksyeah.MODID);

    /**
     * The block is read inside the supplier, which runs only after blocks have been registered, so
     * get() resolves there.
     */
    public static final RegistryObject<BlockEntityType<StackingPedestalBlockEntity>> STACKING_PEDESTAL =
            BLOCK_ENTITY_TYPES.register("stacking_pedestal",
                    () -> BlockEntityType.Builder.m_155273_(StackingPedestalBlockEntity::new,
                            Playerfireworksyeah.STACKING_PEDESTAL.get()).m_58966_(null));

    private ModBlockEntities() {}
}
