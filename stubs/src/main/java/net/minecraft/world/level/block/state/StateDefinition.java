// Stand-in (stubs/), not the game.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    private final BlockState any;

    private StateDefinition(BlockState any) { this.any = any; }

    @SuppressWarnings("unchecked")
    public S m_61090_() { return (S) any; }

    public static class Builder<O, S> {
        private final O owner;
        private final Map<Property<?>, Comparable<?>> values = new HashMap<>();

        public Builder(O owner) { this.owner = owner; }

        public Builder<O, S> m_61104_(Property<?>... properties) {
            // Only one state, each property at its first value; the game builds every combination
            // of values.
            for (Property<?> property : properties) values.put(property, property.getPossibleValues().get(0));
            return this;
        }

        public StateDefinition<O, S> create() {
            return new StateDefinition<>(new BlockState((net.minecraft.world.level.block.Block) owner, Map.copyOf(values)));
        }
    }
}
