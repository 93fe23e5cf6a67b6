// Stand-in (stubs/), not the game.
package net.minecraft.world.food;

public record FoodProperties(int m_38744_, float m_38745_) {}
