// Stand-in (stubs/), not the game.
package com.mojang.authlib.properties;

public record Property(String name, String value, String signature) {}
