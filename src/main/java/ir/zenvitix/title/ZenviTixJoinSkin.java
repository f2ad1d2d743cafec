/*
 * Sends the player's local skin PNG and model to the server as a JSON skin payload once the
 * connection and skin channel are ready. registerPayload must run first so the payload id is known
 * when sending.
 */
package ir.zenvitix.title;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

public final class ZenviTixJoinSkin {
    private ZenviTixJoinSkin() {
    }

    public static void registerPayload() {
        PayloadTypeRegistry.playC2S().register(ZenviTixSkinPayload.ID, ZenviTixSkinPayload.CODEC);
    }

    public static void sendSkinNow(class_310 client) {
        sendSkinNow(client, 0);
    }

    /**
     * Without a connection or a sendable skin channel, the call re-queues itself on the client
     * with attempt + 1 and gives up after attempt 6, so there are seven tries at most.
     */
    private static void sendSkinNow(class_310 client, int attempt) {
        if (client == null || client.method_1562() == null) {
            if (attempt < 6 && client != null) {
                client.execute(() -> sendSkinNow(client, attempt + 1));
            }
            return;
        }
        if (!ClientPlayNetworking.canSend(ZenviTixSkinPayload.ID)) {
            if (attempt < 6) {
                client.execute(() -> sendSkinNow(client, attempt + 1));
            }
            return;
        }
        Path png = FabricLoader.getInstance().getGameDir().resolve("zenvitix_skin.png");
        Path meta = FabricLoader.getInstance().getGameDir().resolve("zenvitix_skin.json");
        // Nothing is sent without a skin PNG in the game directory, and files over 150000 bytes
        // are skipped.
        if (!Files.isRegularFile(png)) {
            return;
        }
        try {
            byte[] bytes = Files.readAllBytes(png);
            if (bytes.length > 150_000) {
                return;
            }
            String model = "classic";
            if (Files.isRegularFile(meta)) {
                String json = Files.readString(meta, StandardCharsets.UTF_8);
                // Any quoted "slim" in the metadata file switches the model from classic.
                if (json.contains("\"slim\"")) {
                    model = "slim";
                }
            }
            // Base64 text has no characters that need JSON escaping, so it is concatenated
            // directly; 150000 bytes become 200000 characters.
            String b64 = Base64.getEncoder().encodeToString(bytes);
            String payload = "{\"model\":\"" + model + "\",\"png\":\"" + b64 + "\"}";
            ClientPlayNetworking.send(new ZenviTixSkinPayload(payload));
        } catch (Exception e) {
            ZenviTixTitleClient.LOGGER.warn("Failed to send zenvitix skin payload", e);
        }
    }
}
