/*
 * Checks the session and skin sends on join against which channels the server takes, and the
 * session's retry limits. The session file is written before start with padding that the send
 * trims. Each case ends with a disconnect so that the next join starts clean.
 */
package ir.zenvitix.title;

import static ir.zenvitix.title.Host.has;
import static ir.zenvitix.title.Host.lacks;

import java.nio.file.Files;
import java.util.Base64;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 9 and 12, and the session send's retry rules. */
class JoinTest {
    @BeforeAll
    static void start() throws Exception {
        Host.write("zenvitix_session.json", "  {\"token\":\"t1\"}\n");
        Host.start();
    }

    @AfterEach
    void leave() {
        Host.run("disconnect");
    }

    @Test
    void joinSendsTheTrimmedSessionOnceTheServerTakesIt() {
        // The 14 bytes are the trimmed text {"token":"t1"}, counted without its leading spaces and
        // trailing newline.
        has(Host.join(), "[server] got zenvitix:session (14 bytes): ZenviTixSessionPayload[json={\"token\":\"t1\"}]");
        Host.run("disconnect");
        // A server that does not take zenvitix:session gets no session on join, but once the
        // channel is added a retry sends it as attempt 2.
        lacks(Host.join("zenvitix:auth"), "got zenvitix:session");
        has(Host.run("channels zenvitix:session", "tick 20"), "got zenvitix:session", "attempt 2");
    }

    @Test
    void retriesAre21TicksApartAndStopAfter12Attempts() {
        Host.join("zenvitix:auth");
        Host.run("tick 20");
        lacks(Host.run("channels zenvitix:session", "tick 20"), "got zenvitix:session");
        // No send happens during the 20 ticks after the channel is added, and attempt 3 arrives on
        // the next tick.
        has(Host.run("tick 1"), "attempt 3");
        Host.run("disconnect");
        Host.join("zenvitix:auth");
        lacks(Host.run("tick 229"), "Could not send");
        // The give-up message appears only after the 230th tick, and once it is logged, adding the
        // channel sends nothing more.
        has(Host.run("tick 1"), "Could not send zenvitix:session after 12 attempts");
        lacks(Host.run("channels zenvitix:session", "tick 50"), "got zenvitix:session");
    }

    @Test
    void skinIsSentWithItsModelUnlessTooLarge() throws Exception {
        byte[] png = new byte[100];
        png[0] = (byte) 0x89;
        Files.write(Host.DIR.resolve("zenvitix_skin.png"), png);
        String base64 = Base64.getEncoder().encodeToString(png);
        Host.write("zenvitix_skin.json", "{\"model\":\"slim\"}");
        // The JSON has 25 bytes around the PNG, and 100 bytes encode to 136 Base64 characters,
        // which makes 161 in total.
        has(Host.join(), "got zenvitix:skin (161 bytes): ZenviTixSkinPayload[json={\"model\":\"slim\",\"png\":\"" + base64 + "\"}]");
        Host.run("disconnect");
        Files.delete(Host.DIR.resolve("zenvitix_skin.json"));
        // When zenvitix_skin.json is missing, the model is classic.
        has(Host.join(), "{\"model\":\"classic\",\"png\":\"" + base64 + "\"}");
        Host.run("disconnect");
        // A PNG of 150001 bytes is not sent.
        Files.write(Host.DIR.resolve("zenvitix_skin.png"), new byte[150_001]);
        lacks(Host.join(), "got zenvitix:skin");
    }
}
