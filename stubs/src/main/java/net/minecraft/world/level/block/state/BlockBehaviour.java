// Stand-in (stubs/), not the game.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.MapColor;

public abstract class BlockBehaviour {
    protected final Properties properties;

    protected BlockBehaviour(Properties properties) { this.properties = properties; }

    public static class Properties {
        public MapColor mapColor;
        public float strength;
        public SoundType sound;
        public boolean occludes = true;

        public static Properties m_284310_() { return new Properties(); }

        public Properties m_284180_(MapColor color) { mapColor = color; return this; }

        /**
         * One value only; the game sets both destroy time and explosion resistance from it.
         */
        public Properties m_60978_(float strength) { this.strength = strength; return this; }

        public Properties m_60918_(SoundType sound) { this.sound = sound; return this; }

        public Properties m_60955_() { occludes = false; return this; }
    }
}
