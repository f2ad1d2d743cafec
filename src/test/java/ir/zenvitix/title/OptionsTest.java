/*
 * Opens the options screen from the title screen's gear button and edits, saves, resets and
 * scrolls the server settings through typed clicks. The launcher file written before start sets
 * the address without connecting, and the options screen is captured once right after start,
 * before other cases change the config. Fields are cleared with backspaces before text is typed.
 */
package ir.zenvitix.title;

import static ir.zenvitix.title.Host.has;
import static ir.zenvitix.title.Host.lacks;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;
import net.minecraft.class_442;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 7 and 8: the options screen and the runtime config, through the host. */
class OptionsTest {
    /**
     * Twenty backspace escapes are enough to clear the host and port fields, for example the 9
     * characters of 127.0.0.1.
     */
    private static final String ERASE = "type " + "\\b".repeat(20);
    private static String startLog;
    private static String optionsAtStart;

    @BeforeAll
    static void start() throws Exception {
        // With autoConnect false, start does not leave the title screen.
        Host.write("zenvitix_server.json", "{\"host\":\"127.0.0.1\",\"port\":25570,\"autoConnect\":false}");
        startLog = Host.start();
        optionsAtStart = openOptions("screen");
    }

    private static String openOptions(String... then) {
        class_310.method_1551().method_1507(new class_442(false));
        // The gear button is at 25,450.
        Host.run("click 25 450");
        return Host.run(then);
    }

    @Test
    void launcherFileGivesTheAddress() {
        has(startLog, "ZenviTix title screen active → 127.0.0.1:25570");
        has(optionsAtStart, "Screen ZenviTixOptionsScreen", "Server: 127.0.0.1:25570", "field \"127.0.0.1\" 307,224", "field \"25570\" 485,224");
    }

    @Test
    void saveChecksTheFieldsAndResetRestoresDefaults() throws Exception {
        Path config = Host.DIR.resolve("config/zenvitix-title.json");
        // The host field is at 310,230, the port field at 490,230 and Save at 310,255.
        has(openOptions("click 310 230", ERASE, "type play.example", "click 490 230", ERASE, "type 25575", "click 310 255", "screen"),
                "Saved: play.example:25575");
        has(Files.readString(config), "\"host\": \"play.example\"", "\"port\": 25575");
        // A port that is not a number is refused, and the file keeps 25575.
        has(Host.run("click 490 230", ERASE, "type abc", "click 310 255", "screen"), "Enter a host and a port from 1 to 65535");
        has(Files.readString(config), "\"port\": 25575");
        // Reset at 440,255 restores the defaults and deletes the launcher file.
        has(Host.run("click 440 255", "screen"), "Restored the default server", "field \"sv2.server.example\"", "field \"27078\"");
        assertFalse(Files.exists(Host.DIR.resolve("zenvitix_server.json")));
    }

    @Test
    void buttonsLeaveAndTheWheelScrollsAShortWindow() {
        // 440,280 goes back to the title screen, and 310,280 opens the vanilla Options screen.
        has(openOptions("click 440 280", "screen"), "Screen ZenviTixTitleScreen");
        has(openOptions("click 310 280", "screen"), "Screen class_429 \"Options\"");
        String top = openOptions("size 854 150", "screen");
        // At a height of 150 the fields start at y 74 with a hint, and one wheel step back moves
        // them up 16 to y 58.
        has(top, "field \"", "307,74 172x18", "Scroll for more");
        has(Host.run("scroll 400 80 -1", "screen"), "307,58 172x18");
        // The normal size is restored for the cases that follow.
        Host.run("size 854 480");
    }

    @Test
    void longPressOnTheAddressFlipsStaging() {
        // A press held for 700 ms on the address turns on the event server and fills its host and
        // port.
        has(openOptions("press 400 190", "wait 700", "release 400 190", "screen"),
                "Event server on: sv6.server.example:31682", "field \"sv6.server.example\"", "field \"31682\"");
        // A second long press turns it off, and the short press and release after it does not turn
        // it back on.
        String off = Host.run("press 400 190", "wait 700", "release 400 190", "press 400 190", "release 400 190", "screen");
        has(off, "Event server off:");
        lacks(off, "sv6.server.example");
    }
}
