// Stand-in (stubs/), not the game.
package net.minecraftforge.network;

/**
 * Forge also has login directions, and only the play ones exist here.
 */
public enum NetworkDirection { PLAY_TO_CLIENT, PLAY_TO_SERVER }
