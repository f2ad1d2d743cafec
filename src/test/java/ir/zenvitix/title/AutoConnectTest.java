/*
 * Checks that a launcher file with autoConnect true connects on the first title screen of a run,
 * and that going back to the title screen after a disconnect does not connect again.
 */
package ir.zenvitix.title;

import static ir.zenvitix.title.Host.has;
import static ir.zenvitix.title.Host.lacks;

import org.junit.jupiter.api.Test;

/** Job 6: the launcher's auto-connect, once a run. */
class AutoConnectTest {
    @Test
    void launcherFileConnectsOnTheFirstTitleScreenOnly() throws Exception {
        Host.write("zenvitix_server.json", "{\"host\":\"127.0.0.1\",\"port\":25570,\"autoConnect\":true}");
        Host.start();
        has(Host.run("tick 20"), "[server] connection to 127.0.0.1:25570 (ZenviTix)");
        // The disconnect returns to the title screen, and 20 more ticks there must not start a
        // second connection.
        String after = Host.run("disconnect", "tick 20", "screen");
        has(after, "Screen ZenviTixTitleScreen");
        lacks(after, "[server] connection");
    }
}
