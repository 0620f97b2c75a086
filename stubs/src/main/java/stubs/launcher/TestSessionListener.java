// Part of the stand-in for the host (Fabric Loader's part), not of the mod.
package stubs.launcher;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Boots the launcher when a JUnit session opens, so tests are loaded with mixins applied. */
public final class TestSessionListener implements LauncherSessionListener {

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        Launcher.boot();
    }
}
