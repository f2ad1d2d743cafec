/*
 * Starts the host once and checks the start log, the config written at start, the title screen's
 * layout, its local buttons, the Replay Viewer button and the mic toggle. Cases that click buttons
 * first put a new title screen in place, because an earlier case may have left another screen
 * open. The Exit case stops the client.
 */
package ir.zenvitix.title;

import static ir.zenvitix.title.Host.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import net.minecraft.class_310;
import net.minecraft.class_442;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 1, 2, 5, 14 and 15: the start, the title screen and its local buttons, voice chat, Replay Mod. */
class HostStartTest {
    /**
     * The start output is kept so that cases can check it after other cases have run.
     */
    private static String startLog;

    @BeforeAll
    static void start() throws Exception {
        startLog = Host.start();
    }

    private static void backToTitle() {
        class_310.method_1551().method_1507(new class_442(false));
    }

    @Test
    void startLoadsConfigAndLogsTheAddress() throws Exception {
        has(startLog, "ZenviTix title screen active → sv2.server.example:27078");
        // Start writes the default server into the local config file.
        has(Files.readString(Host.DIR.resolve("config/zenvitix-title.json")), "\"host\": \"sv2.server.example\"", "\"port\": 27078");
    }

    @Test
    void titleScreenReplacesTheVanillaOne() {
        String out = Host.run("screen");
        // The background is drawn at 854x480 from a 1920x1080 image.
        has(out, "Screen ZenviTixTitleScreen", "texture zenvitix-title:textures/gui/title_background.png 0,0 854x480 of 1920x1080 found",
                "text \"Play\" 403,18", "text \"Talk\" 427,18", "text \"Your server, one click away\"",
                "button \"Play\" 327,58", "button \"Event\"", "button \"Singleplayer\"", "button \"Multiplayer\"",
                "button \"Exit\"", "button \"⚙\"");
    }

    @Test
    void replayModAddsItsButtonToTheTitleScreen() {
        backToTitle();
        // x = 854 / 2 + 104 = 531, the position that the listener in ReplayMod computes.
        has(Host.run("screen"), "button \"Replay Viewer\" 531,58 80x20");
    }

    @Test
    void localButtonsOpenVanillaScreensAndExitStops() {
        backToTitle();
        // Singleplayer is at 350,120, Multiplayer at 450,120 and Exit at 400,145.
        has(Host.run("click 350 120", "screen"), "Screen class_526 \"Select World\"");
        backToTitle();
        has(Host.run("click 450 120", "screen"), "Screen class_500 \"Play Multiplayer\"");
        backToTitle();
        has(Host.run("click 400 145"), "The game has stopped");
        // Exit stops the client, so it is no longer running.
        assertFalse(class_310.method_1551().isRunning());
    }

    @Test
    void micButtonFlipsTheVoiceChatMuteState() {
        // The mute state is static and is read at the start instead of being assumed.
        boolean muted = ZenviTixVoiceChat.isMuted();
        ZenviTixGlassButton button = ZenviTixVoiceChat.createMicButton(854);
        assertEquals(muted ? "Mic: off" : "Mic: on", button.method_25369().getString());
        // toggleMuted returns the new state.
        assertEquals(!muted, ZenviTixVoiceChat.toggleMuted());
        assertEquals(!muted, ZenviTixVoiceChat.isMuted());
        // A click on the button flips the state back, and its label and tooltip follow the new
        // state.
        assertTrue(button.method_25402(new net.minecraft.class_11909(700, 20), false));
        assertEquals(muted, ZenviTixVoiceChat.isMuted());
        assertEquals(muted ? "Mic: off" : "Mic: on", button.method_25369().getString());
        assertEquals(muted ? "Click to unmute your microphone" : "Click to mute your microphone",
                button.tooltip().text().getString());
    }
}
