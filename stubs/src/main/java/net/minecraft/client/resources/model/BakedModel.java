// Stand-in (stubs/), not the game.
package net.minecraft.client.resources.model;

import net.minecraft.resources.ResourceLocation;

/** An item's model: which JSON it came from, and whether it is drawn by the item's own renderer. */
public record BakedModel(ResourceLocation location, boolean isCustomRenderer) {}
