/*
 * Checks how ZenviTixRuntimeConfig picks the server address from the launcher file, the local
 * config file and the defaults, and how the game version chooses the login UI. The loader is
 * started on a game version without booting the host, and both files are deleted before each case.
 * load() clears the config's private loaded flag so that serverAddress() reads the files again, as
 * a new game start would. Without that step, a value cached by an earlier case would carry over
 * into the next one.
 */
package ir.zenvitix.title;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The rules of ZenviTixRuntimeConfig and of ZenviTixModConfig's login UI choice. */
class ConfigRulesTest {
    /**
     * Both paths are relative to Host.DIR.
     */
    private static final String LOCAL = "config/zenvitix-title.json";
    private static final String LAUNCHER = "zenvitix_server.json";

    @BeforeAll
    static void gameDir() {
        // This only sets the game dir and version that the config code reads, so no client runs in
        // this class.
        FabricLoader.getInstance().startGame(Host.DIR, "1.21.10");
    }

    @BeforeEach
    void noFiles() throws Exception {
        // Deleting both files before each case starts every case from the defaults.
        Files.deleteIfExists(Host.DIR.resolve(LOCAL));
        Files.deleteIfExists(Host.DIR.resolve(LAUNCHER));
    }

    /** As on a new start of the game: the config is read again. */
    private static String load() throws Exception {
        // The flag is private and static, so reflection is the only way to force a reread.
        // serverAddress() then reloads from whatever files exist at that point.
        Field loaded = ZenviTixRuntimeConfig.class.getDeclaredField("loaded");
        loaded.setAccessible(true);
        loaded.set(null, false);
        return ZenviTixRuntimeConfig.serverAddress();
    }

    @Test
    void launcherFileWinsOverLocalFileOverDefaults() throws Exception {
        assertEquals("sv2.server.example:27078", load());
        Host.write(LOCAL, "{\"host\":\"local.example\",\"port\":25580}");
        assertEquals("local.example:25580", load());
        // The launcher host is trimmed, and because the file has no port, the local port 25580
        // still applies. Fields fall back one at a time, not as a whole file.
        Host.write(LAUNCHER, "{\"host\":\" launcher.example \"}");
        assertEquals("launcher.example:25580", load());
    }

    @Test
    void stagingSkipsTheLauncherFile() throws Exception {
        Host.write(LOCAL, "{\"host\":\"local.example\",\"port\":25580,\"stagingOverride\":true}");
        Host.write(LAUNCHER, "{\"host\":\"launcher.example\",\"port\":25590}");
        // With stagingOverride set in the local file, the staging address wins over both files.
        assertEquals("sv6.server.example:31682", load());
        // Reloading the launcher file does not undo staging.
        ZenviTixRuntimeConfig.reloadLauncherOverride();
        assertEquals("sv6.server.example:31682", ZenviTixRuntimeConfig.serverAddress());
    }

    @Test
    void blankHostsAndPortsOutOfRangeAreIgnoredOrRefused() throws Exception {
        // A blank host, a port of 65536, an empty host and a port of 0 are each ignored, so the
        // defaults remain.
        Host.write(LOCAL, "{\"host\":\"  \",\"port\":65536}");
        Host.write(LAUNCHER, "{\"host\":\"\",\"port\":0}");
        assertEquals("sv2.server.example:27078", load());
        // setServer throws for a blank host and for ports outside 1 to 65535, and the address
        // stays unchanged after each refusal.
        assertThrows(IllegalArgumentException.class, () -> ZenviTixRuntimeConfig.setServer(" ", 25565));
        assertThrows(IllegalArgumentException.class, () -> ZenviTixRuntimeConfig.setServer("h", 0));
        assertThrows(IllegalArgumentException.class, () -> ZenviTixRuntimeConfig.setServer("h", 65536));
        assertEquals("sv2.server.example:27078", ZenviTixRuntimeConfig.serverAddress());
        // The host is trimmed and 65535 is accepted. load() proves the value was written to disk.
        ZenviTixRuntimeConfig.setServer(" h ", 65535);
        assertEquals("h:65535", load());
    }

    @Test
    void stagingToggleGoesBothWaysFromDefaultsAndTheLauncherFile() throws Exception {
        Host.write(LOCAL, "{\"host\":\"local.example\",\"port\":25580}");
        Host.write(LAUNCHER, "{\"port\":25590}");
        load();
        // toggleStagingOverride returns the new state, first true and then false.
        assertTrue(ZenviTixRuntimeConfig.toggleStagingOverride());
        assertEquals("sv6.server.example:31682", load());
        assertFalse(ZenviTixRuntimeConfig.toggleStagingOverride());
        // Read without reloading, turning staging off gives the default host with the launcher's
        // port 25590, not the local file's host.
        assertEquals("sv2.server.example:25590", ZenviTixRuntimeConfig.serverAddress());
    }

    @Test
    void autoConnectNeedsTheLauncherFileAndResetDeletesIt() throws Exception {
        // An autoConnect set only in the local file is ignored.
        Host.write(LOCAL, "{\"autoConnect\":true}");
        load();
        assertFalse(ZenviTixRuntimeConfig.shouldAutoConnect());
        Host.write(LAUNCHER, "{\"host\":\"launcher.example\",\"autoConnect\":false}");
        load();
        assertFalse(ZenviTixRuntimeConfig.shouldAutoConnect());
        // A launcher file without an autoConnect key counts as autoConnect true, while an explicit
        // false turns it off.
        Host.write(LAUNCHER, "{\"host\":\"launcher.example\"}");
        load();
        assertTrue(ZenviTixRuntimeConfig.shouldAutoConnect());
        // Resetting deletes the launcher file and clears autoConnect, and a fresh load then gives
        // the defaults.
        ZenviTixRuntimeConfig.resetToDefaults();
        assertFalse(Files.exists(Host.DIR.resolve(LAUNCHER)));
        assertFalse(ZenviTixRuntimeConfig.shouldAutoConnect());
        assertEquals("sv2.server.example:27078", load());
    }

    @Test
    void anvilLoginOnlyOnMinecraft1214() {
        // The login UI mode comes only from the game version: ANVIL on 1.21.4 and SCREEN on
        // 1.21.10.
        FabricLoader.getInstance().startGame(Host.DIR, "1.21.4");
        assertEquals(ZenviTixModConfig.AuthUiMode.ANVIL, ZenviTixModConfig.resolvedAuthUiMode());
        FabricLoader.getInstance().startGame(Host.DIR, "1.21.10");
        assertEquals(ZenviTixModConfig.AuthUiMode.SCREEN, ZenviTixModConfig.resolvedAuthUiMode());
    }
}
