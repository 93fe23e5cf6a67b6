// Stand-in (stubs/), not the game.
package net.minecraft.client.model.geom;

public record ModelPart(ModelLayerLocation layer) {}
