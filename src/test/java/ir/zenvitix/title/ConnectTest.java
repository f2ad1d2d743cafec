/*
 * Checks that the Play button writes a refresh request for the launcher and connects to the
 * launcher file's address once the wait ends, and that the Event button connects to the staging
 * server. A disconnect after each case returns the shared client to a state where no server is
 * connected.
 */
package ir.zenvitix.title;

import static ir.zenvitix.title.Host.has;
import static ir.zenvitix.title.Host.lacks;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Jobs 3 and 4: Play and Event ask the launcher for a refresh, then connect. */
class ConnectTest {
    @BeforeAll
    static void start() throws Exception {
        Host.start();
    }

    @AfterEach
    void leave() {
        Host.run("disconnect");
    }

    @Test
    void playRequestsARefreshThenConnectsToTheLauncherAddress() throws Exception {
        long before = System.currentTimeMillis();
        Host.run("click 400 70");
        // The request file holds a millisecond timestamp taken at the click.
        assertTrue(Long.parseLong(Files.readString(Host.DIR.resolve("zenvitix_session_refresh.request"))) >= before);
        // The launcher file is written after the click. The address is read when the wait ends, so
        // no connection appears in the first 15 ticks and it appears on the 16th.
        Host.write("zenvitix_server.json", "{\"host\":\"127.0.0.1\",\"port\":25571,\"autoConnect\":false}");
        lacks(Host.run("tick 15"), "[server] connection");
        has(Host.run("tick 1", "screen"), "[server] connection to 127.0.0.1:25571 (ZenviTix)", "No screen");
    }

    @Test
    void eventConnectsToTheStagingServer() {
        // The Event button sits at 400,95, just below Play.
        has(Host.run("click 400 95", "tick 20"), "[server] connection to sv6.server.example:31682 (Halloween Bedwars)");
    }
}
