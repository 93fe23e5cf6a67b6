// Stand-in (stubs/), not the game.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;

public class PlayerAdvancements {
    private final Map<Advancement, AdvancementProgress> progress = new HashMap<>();
    /** How often a criterion was newly granted. */
    public int grants;

    public AdvancementProgress m_135996_(Advancement advancement) {
        return progress.computeIfAbsent(advancement, a -> new AdvancementProgress(a.criteria()));
    }

    public boolean m_135988_(Advancement advancement, String criterion) {
        // Only marks the criterion; the game also grants rewards on completion.
        boolean granted = m_135996_(advancement).grant(criterion);
        if (granted) grants++;
        return granted;
    }
}
