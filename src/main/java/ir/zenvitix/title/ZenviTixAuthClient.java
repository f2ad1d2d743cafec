/*
 * Drives the client side of a login handshake with the server. It registers the auth payload
 * types, reacts to joins and disconnects, and counts down on each client tick to decide when to
 * show a login screen. On join it sends any stored session and skin, then starts a wait; if no
 * successful status arrives before the wait ends, an auth screen is opened. A status reply either
 * closes that screen and resends the skin, or puts an error key on it. All state is static, shared
 * by these callbacks, and reset on every join and disconnect.
 */
package ir.zenvitix.title;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ZenviTixAuthClient {
    /**
     * At 20 ticks per second, 280 ticks gives a sent session 14 seconds to be answered. The
     * 40-tick wait, 2 seconds, applies when there is no session to send.
     */
    private static final int SESSION_WAIT_TICKS = 280; // ~14s for session payload
    private static final int NO_SESSION_WAIT_TICKS = 40;

    /**
     * Ticks left before the auth screen is considered; zero means no countdown is running.
     */
    private static int sessionWaitTicks;
    private static boolean sessionSent;
    private static boolean authenticated;
    private static boolean authUiOpen;
    private static String lastError = "";
    /**
     * Phone number prefilled in the auth screens; resetState leaves it alone, and onJoin reloads
     * it on every join.
     */
    private static String prefilledPhone = "";

    private ZenviTixAuthClient() {
    }

    /**
     * Must run once at client startup so the send and receive calls below know these payload ids.
     * Each tick runs ZenviTixJoinAuth.tickPending before this class's own countdown.
     */
    public static void register() {
        PayloadTypeRegistry.playC2S().register(ZenviTixAuthPayload.ID, ZenviTixAuthPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(ZenviTixAuthStatusPayload.ID, ZenviTixAuthStatusPayload.CODEC);

        // The receiver hands off to the client thread through execute, so handleStatus changes
        // screens and the static fields on the same thread as the tick handler.
        ClientPlayNetworking.registerGlobalReceiver(ZenviTixAuthStatusPayload.ID, (payload, context) ->
                context.client().execute(() -> handleStatus(payload)));

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> onJoin(client));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> resetState());

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            ZenviTixJoinAuth.tickPending(client);
            tick(client);
        });
    }

    private static void onJoin(class_310 client) {
        // Clears flags left by the previous connection before choosing which wait applies.
        resetState();
        prefilledPhone = readPrefilledPhone();
        String sessionJson = ZenviTixJoinAuth.readSessionJson();
        if (sessionJson != null && !sessionJson.isBlank()) {
            sessionSent = true;
            sessionWaitTicks = SESSION_WAIT_TICKS;
            ZenviTixJoinAuth.sendSessionNow(client, sessionJson);
            // Skin can be sent right away even if auth is still in progress
            ZenviTixJoinSkin.sendSkinNow(client);
        } else {
            sessionWaitTicks = NO_SESSION_WAIT_TICKS;
        }
    }

    private static void resetState() {
        sessionWaitTicks = 0;
        sessionSent = false;
        authenticated = false;
        authUiOpen = false;
        lastError = "";
    }

    private static void tick(class_310 client) {
        // The countdown pauses without decrementing while the client has no field_1724 or no
        // method_1562() connection.
        if (client.field_1724 == null || client.method_1562() == null) {
            return;
        }
        if (authenticated) {
            return;
        }
        if (sessionWaitTicks > 0) {
            sessionWaitTicks--;
            // Fires only on the tick where the count drops from 1 to 0, so the screen is offered
            // once per countdown; with no session that is 40 ticks after join.
            if (sessionWaitTicks == 0 && !authenticated) {
                maybeOpenAuthUi(client);
            }
        }
    }

    private static void handleStatus(ZenviTixAuthStatusPayload payload) {
        // On success the auth screen is closed and the countdown is cancelled so tick cannot
        // reopen it. The skin is then resent.
        if (payload.authenticated()) {
            authenticated = true;
            lastError = "";
            class_310 client = class_310.method_1551();
            if (client.field_1755 instanceof ZenviTixAuthScreen
                    || client.field_1755 instanceof ZenviTixAnvilAuth) {
                client.method_1507(null);
            }
            authUiOpen = false;
            sessionWaitTicks = 0;
            client.execute(() -> ZenviTixJoinSkin.sendSkinNow(client));
        } else {
            // A rejection never opens the UI itself; it only records the error key and updates an
            // auth screen that is already showing.
            lastError = payload.error();
            if (authUiOpen && clientHasAuthScreen()) {
                refreshAuthScreenError();
            }
        }
    }

    private static boolean clientHasAuthScreen() {
        class_437 screen = class_310.method_1551().field_1755;
        return screen instanceof ZenviTixAuthScreen || screen instanceof ZenviTixAnvilAuth;
    }

    private static void refreshAuthScreenError() {
        class_310 client = class_310.method_1551();
        if (client.field_1755 instanceof ZenviTixAuthScreen authScreen) {
            authScreen.setError(lastError);
        } else if (client.field_1755 instanceof ZenviTixAnvilAuth anvilScreen) {
            anvilScreen.setError(lastError);
        }
    }

    private static void maybeOpenAuthUi(class_310 client) {
        if (authenticated || authUiOpen) {
            return;
        }
        // Set before the screen is shown, so a second call during the same countdown returns
        // early.
        authUiOpen = true;
        client.method_1507(chooseAuthScreen());
    }

    /**
     * ANVIL gives the anvil screen and every other resolved mode gives the regular screen; both
     * are prefilled with the stored phone.
     */
    private static class_437 chooseAuthScreen() {
        ZenviTixModConfig.AuthUiMode mode = ZenviTixModConfig.resolvedAuthUiMode();
        if (mode == ZenviTixModConfig.AuthUiMode.ANVIL) {
            return new ZenviTixAnvilAuth(prefilledPhone);
        }
        return new ZenviTixAuthScreen(prefilledPhone);
    }

    /**
     * Returns silently with no connection; if the auth channel cannot be sent on, the "no_channel"
     * key is shown on the open auth screen instead.
     */
    public static void submitSteachLogin(String phone, String password) {
        class_310 client = class_310.method_1551();
        if (client.method_1562() == null) {
            return;
        }
        if (!ClientPlayNetworking.canSend(ZenviTixAuthPayload.ID)) {
            lastError = "no_channel";
            refreshAuthScreenError();
            return;
        }
        String json = ZenviTixAuthPayload.encodeRequest(phone, password);
        ClientPlayNetworking.send(new ZenviTixAuthPayload(json));
    }

    public static void disconnectFromServer() {
        class_310 client = class_310.method_1551();
        if (client.method_1562() != null) {
            // The disconnect reason is the translation key "zenvitix.auth.cancelled".
            client.method_1562().method_48296().method_10747(class_2561.method_43471("zenvitix.auth.cancelled"));
        }
    }

    public static String lastErrorKey() {
        return lastError;
    }

    /**
     * Reads the phone without a JSON parser by taking the text between the next two double quotes
     * after the "phone" key. For {"phone":"0912"} the key starts at 1, the search from 8 finds a
     * quote at 9 and the next one at 14, giving "0912". A missing file, key or quote, or a read
     * failure, gives an empty string.
     */
    private static String readPrefilledPhone() {
        Path phoneFile = FabricLoader.getInstance().getGameDir().resolve("zenvitix_phone.json");
        if (!Files.isRegularFile(phoneFile)) {
            return "";
        }
        try {
            String json = Files.readString(phoneFile, StandardCharsets.UTF_8);
            int keyStart = json.indexOf("\"phone\"");
            if (keyStart < 0) {
                return "";
            }
            int start = json.indexOf('"', keyStart + 7);
            if (start < 0) {
                return "";
            }
            int end = json.indexOf('"', start + 1);
            return end > start ? json.substring(start + 1, end) : "";
        } catch (Exception ignored) {
            return "";
        }
    }
}
