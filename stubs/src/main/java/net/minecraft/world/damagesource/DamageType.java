// Stand-in (stubs/), not the game.
package net.minecraft.world.damagesource;

public record DamageType(String msgId, float exhaustion, String scaling) {}
