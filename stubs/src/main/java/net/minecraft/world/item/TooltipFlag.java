// Stand-in (stubs/), not the game.
package net.minecraft.world.item;

/**
 * Lacks the game's advanced and creative checks.
 */
public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}
