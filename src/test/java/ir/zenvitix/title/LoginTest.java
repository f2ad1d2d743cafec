/*
 * Checks the login screen's submit, refusal, cancel and auth status handling, and the countdown
 * that reopens the screen. A join opens the screen after its ticks, and zenvitix:auth_status
 * payloads sent by the server close it or show an error. Each case disconnects and removes the
 * session file so that a countdown does not carry into the next case.
 */
package ir.zenvitix.title;

import static ir.zenvitix.title.Host.has;
import static ir.zenvitix.title.Host.lacks;

import java.nio.file.Files;

import net.minecraft.class_310;
import net.minecraft.class_429;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 10 and 11 on the login screen, and the countdown's rules. */
class LoginTest {
    private static final String SUCCESS = "send zenvitix:auth_status {\"authenticated\":true}";

    @BeforeAll
    static void start() throws Exception {
        Host.start();
    }

    @AfterEach
    void leave() throws Exception {
        Host.run("disconnect");
        // A session file left here would start a countdown in later cases.
        Files.deleteIfExists(Host.DIR.resolve("zenvitix_session.json"));
    }

    @Test
    void loginScreenSendsTheCredentialsOrSaysTheServerCannotTakeThem() throws Exception {
        Host.write("zenvitix_phone.json", "{\"phone\": \"09120000000\"}");
        Host.join();
        // The phone comes from the phone file, and the password field has focus.
        has(Host.run("tick 40", "screen"), "Screen ZenviTixAuthScreen", "field \"09120000000\"", "field \"\" 287,232 280x20 (focused)");
        // The quote and backslash are escaped: the JSON for phone 09120000000 and password pa"ss\x
        // is 52 bytes.
        has(Host.run("type pa\"ss\\x", "click 400 280"),
                "got zenvitix:auth (52 bytes): ZenviTixAuthPayload[json={\"v\":1,\"phone\":\"09120000000\",\"password\":\"pa\\\"ss\\\\x\"}]");
        // With only zenvitix:session named by the channels command, a submit is refused with this
        // message.
        has(Host.run("channels zenvitix:session", "click 400 280", "screen"), "This server does not take logins");
        // Cancel at 400,330 disconnects with Login cancelled and returns to the title screen.
        has(Host.run("click 400 330", "screen"), "[server] disconnected: Login cancelled", "Screen ZenviTixTitleScreen");
    }

    @Test
    void authStatusShowsTheErrorAndSuccessClosesTheScreenAndResendsTheSkin() throws Exception {
        Files.write(Host.DIR.resolve("zenvitix_skin.png"), new byte[80]);
        Host.join();
        Host.run("tick 40");
        // The error code is shown as the translation key text zenvitix.auth.error.wrong_password.
        has(Host.run("send zenvitix:auth_status {\"authenticated\":false,\"error\":\"wrong_password\"}", "tick", "screen"),
                "text \"zenvitix.auth.error.wrong_password\"");
        // Success closes the screen and sends the skin again within 2 ticks.
        has(Host.run(SUCCESS, "tick 2", "screen"), "got zenvitix:skin", "No screen");
        Host.run("disconnect");
        Host.join();
        // Success is not remembered: a new join opens the login screen again.
        has(Host.run("tick 40", "screen"), "Screen ZenviTixAuthScreen");
    }

    @Test
    void sessionCountdownSurvivesAFailureAndAClosedScreenStaysClosed() throws Exception {
        Host.write("zenvitix_session.json", "{}");
        Host.write("zenvitix_phone.json", "{\"tel\": \"1\"}");
        Host.join();
        // With a session file present, an error status leaves no screen for 278 ticks, and the
        // screen opens on the next tick.
        has(Host.run("send zenvitix:auth_status {\"error\":\"x\"}", "tick 278", "screen"), "No screen");
        // The phone file has no phone key, so the phone field is empty and the layout shifts to y
        // 196.
        has(Host.run("tick 1", "screen"), "Screen ZenviTixAuthScreen", "field \"\" 287,196");
        // A screen closed by hand stays closed for the next 400 ticks.
        class_310.method_1551().method_1507(null);
        has(Host.run("tick 400", "screen"), "No screen");
    }

    @Test
    void successStopsTheCountdownAndLeavesOtherScreens() {
        Host.join();
        class_310.method_1551().method_1507(new class_429(null, null));
        String out = Host.run(SUCCESS, "tick 60", "screen");
        // Success does not replace a screen that is already open.
        has(out, "Screen class_429");
        lacks(out, "ZenviTixAuthScreen");
    }
}
