package jp.norrilor.taikun.playerfireworksyeah;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Boots the stand-in host once, before any test class (and so any game class) is loaded. */
public class HostSession implements LauncherSessionListener {
    /**
     * Test classes read the game registries in static fields, so boot has to finish before the
     * first test class initialises.
     */
    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            standin.Host.boot();
        } catch (Exception e) {
            // The listener method cannot throw checked exceptions, so a boot failure is wrapped
            // unchecked.
            throw new IllegalStateException("The stand-in host did not boot", e);
        }
    }
}
