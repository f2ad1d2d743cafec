package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.Unpooled;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.StandInServer;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Stand-in for Fabric API's ClientPlayNetworking: payloads go to the stand-in server through their
 * C2S codec, and what it sends comes through the S2C codec to the registered receiver.
 */
public final class ClientPlayNetworking {
    private static final Map<class_2960, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        if (PayloadTypeRegistry.playS2C().codec(id.comp_2242()) == null) {
            throw new IllegalArgumentException("No S2C payload type is registered for " + id.comp_2242());
        }
        return RECEIVERS.putIfAbsent(id.comp_2242(), handler) == null;
    }

    /** Connected, and the server takes that channel. */
    public static boolean canSend(class_8710.class_9154<?> id) {
        return class_310.method_1551().method_1562() != null && StandInServer.takes(id.comp_2242());
    }

    public static void send(class_8710 payload) {
        if (class_310.method_1551().method_1562() == null) {
            throw new IllegalStateException("Cannot send payloads when not in game");
        }
        class_2960 id = payload.method_56479().comp_2242();
        class_9139<class_9129, class_8710> codec = PayloadTypeRegistry.playC2S().codec(id);
        if (codec == null) {
            throw new IllegalArgumentException("No C2S payload type is registered for " + id);
        }
        class_9129 buf = new class_9129(Unpooled.buffer());
        codec.encode(buf, payload);
        byte[] bytes = new byte[buf.readableBytes()];
        buf.method_52979(bytes);
        StandInServer.receive(id, bytes);
    }

    /** A payload from the server: decoded with its S2C codec and handed to its receiver. */
    @SuppressWarnings("unchecked")
    public static void deliver(class_2960 id, byte[] bytes) {
        class_9139<class_9129, class_8710> codec = PayloadTypeRegistry.playS2C().codec(id);
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(id);
        if (codec == null || handler == null) {
            System.out.println("[client] nothing receives " + id);
            return;
        }
        // The handler runs on the calling thread, where Fabric API runs play payload handlers on
        // the client thread.
        handler.receive(codec.decode(new class_9129(Unpooled.wrappedBuffer(bytes))), new Context(class_310.method_1551()));
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /**
     * Carries only the client; Fabric API's Context also gives the player and a response sender.
     */
    public record Context(class_310 client) {
    }
}
