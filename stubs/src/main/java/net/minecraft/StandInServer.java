package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;

import io.netty.buffer.Unpooled;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

/**
 * The game server that the host stands in for, in-process: no socket is opened. It takes the
 * channels it is told to, prints what arrives on them, sends payloads and lists players.
 */
public final class StandInServer {
    private static final int SHOWN_CHARS = 400;
    private static final Set<String> CHANNELS = new LinkedHashSet<>(List.of("zenvitix:session", "zenvitix:auth", "zenvitix:skin"));
    private static final Map<String, class_640> PLAYERS = new LinkedHashMap<>();

    private StandInServer() {
    }

    static void connect(class_310 client, class_639 address, class_642 info) {
        System.out.println("[server] connection to " + address + " (" + info.name + ")");
        client.networkHandler = new class_634(new class_2535());
        client.field_1724 = new class_746();
        client.method_1507(null);
        // No handshake or login runs, unlike a real join: JOIN fires as soon as the handler and
        // player are set.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(client.networkHandler, null, client);
    }

    /** Closes the connection, from either side, and goes back to the title screen. */
    public static void disconnect(class_2561 reason) {
        class_310 client = class_310.method_1551();
        class_634 handler = client.networkHandler;
        if (handler == null) {
            System.out.println("[server] not connected");
            return;
        }
        System.out.println("[server] disconnected: " + reason.getString());
        client.networkHandler = null;
        client.field_1724 = null;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, client);
        client.method_1507(new class_442(false));
    }

    public static boolean takes(class_2960 channel) {
        return CHANNELS.contains(channel.toString());
    }

    public static void takeOnly(List<String> channels) {
        CHANNELS.clear();
        CHANNELS.addAll(channels);
        System.out.println("[server] takes " + CHANNELS);
    }

    /** A payload from the client, decoded with the codec registered for it. */
    public static void receive(class_2960 channel, byte[] bytes) {
        if (!takes(channel)) {
            System.out.println("[server] ignored " + channel + " (" + bytes.length + " bytes)");
            return;
        }
        String body = String.valueOf(PayloadTypeRegistry.playC2S().codec(channel)
                .decode(new class_9129(Unpooled.wrappedBuffer(bytes))));
        if (body.length() > SHOWN_CHARS) {
            body = body.substring(0, SHOWN_CHARS) + "…";
        }
        System.out.println("[server] got " + channel + " (" + bytes.length + " bytes): " + body);
    }

    public static void send(String channel, String json) {
        if (class_310.method_1551().method_1562() == null) {
            System.out.println("[server] not connected");
            return;
        }
        int colon = channel.indexOf(':');
        ClientPlayNetworking.deliver(class_2960.method_60655(channel.substring(0, colon), channel.substring(colon + 1)),
                json.getBytes(StandardCharsets.UTF_8));
    }

    /** Lists a player whose textures property is that JSON, in Base64 as Mojang sends it. */
    public static void listPlayer(String name, String texturesJson) {
        PropertyMap properties = new PropertyMap();
        // The property has no signature, unlike textures from Mojang's session service, which the
        // game receives signed.
        properties.put("textures", new Property("textures",
                Base64.getEncoder().encodeToString(texturesJson.getBytes(StandardCharsets.UTF_8)), null));
        // This is a name-based UUID of the bare name; the game's offline-mode id hashes
        // "OfflinePlayer:" plus the name, and online ids are random.
        UUID id = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
        PLAYERS.put(name, new class_640(new GameProfile(id, name, properties)));
    }

    public static Collection<class_640> players() {
        return PLAYERS.values();
    }
}
