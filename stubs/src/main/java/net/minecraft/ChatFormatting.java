// Stand-in (stubs/), not the game.
package net.minecraft;

public enum ChatFormatting { GOLD, GRAY, DARK_GRAY, GREEN }
