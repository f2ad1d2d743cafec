/*
 * A request writes the current time in milliseconds into a marker file in the game directory and
 * stores one deferred action. register hooks onClientTick to the end of each client tick, which
 * counts deferTicks down and hands the action to the client thread queue when the count hits zero.
 * register must run once for a deferred action to ever run.
 */
package ir.zenvitix.title;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

/**
 * Asks the launcher for a session refresh by writing a marker file into the game directory,
 * then runs a deferred action after a short tick delay.
 */
public final class ZenviTixSessionRefresh {
    static final String REQUEST_FILE = "zenvitix_session_refresh.request";
    private static final int DEFAULT_DEFER_TICKS = 15;

    /**
     * Shared static state holds one pending action; a new request replaces the previous action and
     * restarts the count.
     */
    private static int deferTicks;
    private static Runnable deferred;

    private ZenviTixSessionRefresh() {
    }

    static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(ZenviTixSessionRefresh::onClientTick);
    }

    static void requestRefreshThen(Runnable afterJoin) {
        requestFromLauncher();
        deferred = afterJoin;
        deferTicks = DEFAULT_DEFER_TICKS;
    }

    private static void onClientTick(class_310 client) {
        // Idle when nothing is pending, so ticks cost only this check.
        if (deferred == null || deferTicks <= 0) {
            return;
        }
        deferTicks--;
        // The action runs on the 15th end of tick after the request; it is cleared before being
        // queued so it runs only once.
        if (deferTicks == 0) {
            Runnable run = deferred;
            deferred = null;
            client.execute(run);
        }
    }

    static void requestFromLauncher() {
        Path gameDir = FabricLoader.getInstance().getGameDir();
        Path marker = gameDir.resolve(REQUEST_FILE);
        try {
            // Overwrites any existing marker. A write failure is only logged, and
            // requestRefreshThen still schedules the deferred action.
            Files.writeString(marker, Long.toString(System.currentTimeMillis()), StandardCharsets.UTF_8);
            ZenviTixTitleClient.LOGGER.debug("Requested launcher session refresh ({})", marker);
        } catch (Exception e) {
            ZenviTixTitleClient.LOGGER.warn("Could not request launcher session refresh", e);
        }
    }
}
