// Stand-in (stubs/), not the game.
package net.minecraft.client.model.geom;

import java.util.ArrayList;
import java.util.List;

/** Bakes model layers, recording each bake. */
public class EntityModelSet {
    public final List<ModelLayerLocation> baked = new ArrayList<>();

    /**
     * Any layer bakes here; the game's throws for a layer it has no model for.
     */
    public ModelPart m_171103_(ModelLayerLocation layer) {
        baked.add(layer);
        return new ModelPart(layer);
    }
}
