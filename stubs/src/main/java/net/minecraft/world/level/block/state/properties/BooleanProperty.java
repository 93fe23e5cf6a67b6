// Stand-in (stubs/), not the game.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public class BooleanProperty extends Property<Boolean> {
    public BooleanProperty(String name) { super(name); }

    @Override
    public List<Boolean> getPossibleValues() { return List.of(true, false); }
}
