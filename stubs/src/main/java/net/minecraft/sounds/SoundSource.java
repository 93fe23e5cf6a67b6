// Stand-in (stubs/), not the game.
package net.minecraft.sounds;

public enum SoundSource { BLOCKS, AMBIENT, PLAYERS, NEUTRAL }
