/*
 * Holds the advancement path names this mod grants and a static helper that looks a path up under
 * the mod namespace on the player's server and completes it for that player.
 */
package jp.norrilor.taikun.playerfireworksyeah;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Idempotent advancement granting: awards every remaining criterion, and does nothing
 * if the advancement is missing or already done.
 */
public final class ModAdvancements {
    private ModAdvancements() {}

    public static final String SANDWICH = "sandwich";
    public static final String BECOME_FIREWORK = "become_firework";

    /**
     * The id is MODID plus the path, so SANDWICH resolves to playerfireworksyeah:sandwich.
     */
    public static void award(ServerPlayer player, String advancementPath) {
        Advancement adv = player.f_8924_.m_129889_()
                .m_136041_(new ResourceLocation(Playerfireworksyeah.MODID, advancementPath));
        // An unknown path returns silently instead of throwing.
        if (adv == null) return;
        AdvancementProgress progress = player.m_8960_().m_135996_(adv);
        if (progress.m_8193_()) return;
        for (String crit : progress.m_8219_()) {
            player.m_8960_().m_135988_(adv, crit);
        }
    }
}
