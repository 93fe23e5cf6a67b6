/*
 * Declares the item tag key playerfireworksyeah:mob_heads; create only builds the key, and its
 * members come from tag data.
 */
package jp.norrilor.taikun.playerfireworksyeah;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public final class ModTags {
    public static final TagKey<Item> MOB_HEADS = ItemTags.create(
            new ResourceLocation(Playerfireworksyeah.MODID, "mob_heads")
    );

    private ModTags() {}
}
