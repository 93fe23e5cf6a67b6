// Stand-in (stubs/), not the game.
package com.mojang.authlib.properties;

import java.util.LinkedHashMap;
import java.util.List;

/** A profile's properties by name (the game's is a multimap). */
public class PropertyMap extends LinkedHashMap<String, List<Property>> {}
