// Stand-in (stubs/), not the game.
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

public record VoxelShape(List<AABB> boxes) {
    public VoxelShape(AABB box) { this(List.of(box)); }
}
