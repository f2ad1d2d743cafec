/*
 * Drives the host on Minecraft 1.21.4 through the two-step login, where the phone step comes
 * before the password step. After a join, the phone step refuses an empty number, moves to the
 * password step once a number is typed, and submits both as one versioned JSON request. A second
 * join with a saved phone file opens directly on the password step.
 */
package ir.zenvitix.title;

import static ir.zenvitix.title.Host.has;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 10 on Minecraft 1.21.4: the two-step login. */
class AnvilLoginTest {
    @BeforeAll
    static void start() throws Exception {
        Host.start("--version", "1.21.4");
    }

    @Test
    void phoneStepThenPasswordStep() throws Exception {
        Host.join();
        // The frame draws the background, blurred once; the screen must not draw it again.
        has(Host.run("tick 40", "screen"), "Screen ZenviTixAnvilAuth", "blur", "Enter your phone number", "button \"Next\"");
        // Clicking Next at 400,280 while the phone field is still empty shows the error and stays
        // on the phone step.
        has(Host.run("click 400 280", "screen"), "A phone number is required");
        has(Host.run("click 400 245", "type 0912", "click 400 280", "screen"), "Enter your password", "button \"Login\"");
        has(Host.run("type secret", "click 400 280"), "{\"v\":1,\"phone\":\"0912\",\"password\":\"secret\"}");
        Host.run("disconnect");
        // A saved phone file makes the next join skip the phone step.
        Host.write("zenvitix_phone.json", "{\"phone\":\"0935\"}");
        Host.join();
        has(Host.run("tick 40", "screen"), "Enter your password", "button \"Login\"");
    }
}
