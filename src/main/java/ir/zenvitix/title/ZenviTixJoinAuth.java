/*
 * Sends the session JSON to the server, retrying while the session channel cannot yet be sent on.
 * sendSessionNow stores one static pending send and tries at once. Each later tickPending call
 * counts down that send's wait and calls trySend again when the count reaches zero. A newer
 * sendSessionNow replaces any pending send. readSessionJson loads the trimmed session file from
 * the game directory, or returns null when the file is missing or unreadable.
 */
package ir.zenvitix.title;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;

/**
 * پس از join، فایل zenvitix_session.json را به سرور می‌فرستد.
 */
public final class ZenviTixJoinAuth {
	/**
	 * After a failure the 20-tick countdown runs out and the retry fires on the next tick, so
	 * attempts are 21 ticks apart. Twelve failures span about 231 ticks, inside the 280-tick
	 * session wait.
	 */
	private static final int MAX_ATTEMPTS = 12;
	private static final int TICKS_BETWEEN_ATTEMPTS = 20;

	/**
	 * Shared by all three send methods; null means nothing is waiting to be sent.
	 */
	private static PendingSend pending;

	private ZenviTixJoinAuth() {
	}

	public static void registerPayload() {
		// The session payload type must be registered here before ClientPlayNetworking can send
		// it.
		PayloadTypeRegistry.playC2S().register(ZenviTixSessionPayload.ID, ZenviTixSessionPayload.CODEC);
	}

	/** ارسال فوری session (از ZenviTixAuthClient) */
	public static void sendSessionNow(class_310 client, String json) {
		pending = new PendingSend(json, 0, 0);
		trySend(client);
	}

	static void trySend(class_310 client) {
		// Without a network handler the send keeps waiting, and no attempt is counted.
		if (pending == null || client.method_1562() == null) {
			return;
		}
		if (ClientPlayNetworking.canSend(ZenviTixSessionPayload.ID)) {
			ClientPlayNetworking.send(new ZenviTixSessionPayload(pending.json));
			ZenviTixTitleClient.LOGGER.info("Sent ZenviTix session payload attempt {} ({} bytes)",
					pending.attempt + 1, pending.json.getBytes(StandardCharsets.UTF_8).length);
			pending = null;
			return;
		}
		// The first failure comes from sendSessionNow itself, so attempt counts the tries made.
		// The twelfth failed try drops the payload with a warning.
		pending.attempt++;
		if (pending.attempt >= MAX_ATTEMPTS) {
			ZenviTixTitleClient.LOGGER.warn("Could not send {} after {} attempts; server may lack EducationPlugin or channel {}",
					ZenviTixSessionPayload.ID.comp_2242(), MAX_ATTEMPTS, ZenviTixSessionPayload.ID.comp_2242());
			pending = null;
			return;
		}
		pending.ticksLeft = TICKS_BETWEEN_ATTEMPTS;
	}

	static void tickPending(class_310 client) {
		if (pending == null || client.method_1562() == null) {
			return;
		}
		if (pending.ticksLeft > 0) {
			pending.ticksLeft--;
			return;
		}
		trySend(client);
	}

	static String readSessionJson() {
		Path path = FabricLoader.getInstance().getGameDir().resolve(ZenviTixModConfig.SESSION_FILE);
		if (!Files.isRegularFile(path)) {
			return null;
		}
		try {
			return Files.readString(path, StandardCharsets.UTF_8).trim();
		} catch (Exception e) {
			ZenviTixTitleClient.LOGGER.warn("Failed to read {}", path, e);
			return null;
		}
	}

	static final class PendingSend {
		final String json;
		int attempt;
		int ticksLeft;

		PendingSend(String json, int attempt, int ticksLeft) {
			this.json = json;
			this.attempt = attempt;
			this.ticksLeft = ticksLeft;
		}
	}
}
