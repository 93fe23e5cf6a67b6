package jp.norrilor.taikun.playerfireworksyeah.item;

import com.mojang.authlib.GameProfile;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import jp.norrilor.taikun.playerfireworksyeah.client.PlayerFigureRenderer;

import net.minecraft.Util;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.SkullBlockEntity;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

/**
 * A display figure made from a player head, named after the head's owner.
 *
 * <p>The owner is kept in the {@code SkullOwner} tag like on a vanilla player head. A bare-string
 * owner is resolved into a full {@link GameProfile} compound through {@link SkullBlockEntity}.
 */
public class PlayerFigureItem extends Item {

    public PlayerFigureItem(Properties properties) {
        super(properties);
    }

    @Override
    public Component m_7626_(ItemStack stack) {
        String owner = ownerName(stack);
        if (owner != null) {
            return Component.m_237110_(this.m_5524_() + ".named", owner);
        }
        return super.m_7626_(stack);
    }

    /** @return the recorded skull owner name, or null if none is recorded on the stack. */
    @Nullable
    private static String ownerName(ItemStack stack) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null) return null;

        // 8 = string tag, 10 = compound tag
        if (tag.m_128425_("SkullOwner", 8)) {
            String name = tag.m_128461_("SkullOwner");
            // A blank string is treated as no owner.
            return Util.m_288217_(name) ? null : name;
        }
        if (tag.m_128425_("SkullOwner", 10)) {
            String name = tag.m_128469_("SkullOwner").m_128461_("Name");
            // A profile compound without a Name counts as no owner.
            return name.isEmpty() ? null : name;
        }
        return null;
    }

    @Override
    public void m_142312_(CompoundTag tag) {
        super.m_142312_(tag);

        // Resolve a bare-string owner into a full SkullOwner profile compound.
        if (tag.m_128425_("SkullOwner", 8) && !Util.m_288217_(tag.m_128461_("SkullOwner"))) {
            GameProfile profile = new GameProfile(null, tag.m_128461_("SkullOwner"));
            // The callback may run after this method returns. It writes into this same tag.
            SkullBlockEntity.m_155738_(profile, resolved ->
                    tag.m_128365_("SkullOwner", NbtUtils.m_129230_(new CompoundTag(), resolved)));
        }
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return PlayerFigureRenderer.INSTANCE;
            }
        });
    }
}
