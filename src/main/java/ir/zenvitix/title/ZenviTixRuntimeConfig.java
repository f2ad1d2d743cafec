/*
 * Holds the client's target server host, port, auto-connect flag and staging flag in static
 * fields, which are loaded lazily by the first synchronized accessor that calls ensureLoaded.
 * Loading resets to defaults and reads the local JSON config. It then either swaps in the staging
 * server or lets the launcher's game-directory file override host, port and auto-connect.
 * setServer, toggleStagingOverride and resetToDefaults write their changes back to the local
 * config through save; the launcher file is only read or deleted. Both files are parsed into the
 * same Stored shape.
 */
package ir.zenvitix.title;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

public final class ZenviTixRuntimeConfig {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
	private static final Path CONFIG_PATH =
		FabricLoader.getInstance().getConfigDir().resolve("zenvitix-title.json");
	private static final Path GAME_SERVER_PATH =
		FabricLoader.getInstance().getGameDir().resolve(ZenviTixModConfig.SERVER_OVERRIDE_FILE);

	private static String host = ZenviTixModConfig.defaultHost();
	private static int port = ZenviTixModConfig.defaultPort();
	private static boolean autoConnect = true;
	private static boolean stagingOverride;
	private static boolean loaded;

	private ZenviTixRuntimeConfig() {
	}

	public static synchronized void ensureLoaded() {
		if (loaded) {
			return;
		}
		// Set before reading, so later calls return at once even when a file fails to parse; read
		// errors are logged and leave the earlier values in place.
		loaded = true;
		resetDefaults();
		applyLocalConfig();
		// A true stagingOverride in the local file replaces host and port with the staging pair
		// and skips the launcher file; otherwise launcher values overwrite the local ones field by
		// field.
		if (stagingOverride) {
			applyStaging();
		} else {
			applyLauncherOverride();
		}
		// Writes the current values only when no local config exists yet, so a first run creates
		// it and an existing file is left untouched.
		if (!Files.isRegularFile(CONFIG_PATH)) {
			save();
		}
	}

	/**
	 * Re-reads the launcher server file (`zenvitix_server.json`) unless the
	 * staging override is active.
	 */
	public static synchronized void reloadLauncherOverride() {
		// Nothing is reset first, so fields missing from the launcher file keep their current
		// values, and the result is not saved.
		ensureLoaded();
		if (!stagingOverride) {
			applyLauncherOverride();
		}
	}

	private static void resetDefaults() {
		host = ZenviTixModConfig.defaultHost();
		port = ZenviTixModConfig.defaultPort();
		autoConnect = true;
		stagingOverride = false;
	}

	private static void applyLocalConfig() {
		if (!Files.isRegularFile(CONFIG_PATH)) {
			return;
		}

		try (Reader reader = Files.newBufferedReader(CONFIG_PATH)) {
			Stored stored = GSON.fromJson(reader, Stored.class);
			if (stored == null) {
				return;
			}
			if (stored.stagingOverride != null) {
				stagingOverride = stored.stagingOverride;
			}
			// While staging is on, the stored host and port are ignored because applyStaging
			// replaces them next.
			if (!stagingOverride && stored.host != null && !stored.host.isBlank()) {
				host = stored.host.trim();
			}
			// An absent port deserializes to 0 and fails this range check, so a file with no port,
			// or with 70000, keeps the default.
			if (!stagingOverride && stored.port > 0 && stored.port <= 65535) {
				port = stored.port;
			}
		} catch (Exception e) {
			ZenviTixTitleClient.LOGGER.warn("Failed to read {}", CONFIG_PATH, e);
		}
	}

	private static void applyLauncherOverride() {
		if (!Files.isRegularFile(GAME_SERVER_PATH)) {
			return;
		}

		try (Reader reader = Files.newBufferedReader(GAME_SERVER_PATH)) {
			Stored stored = GSON.fromJson(reader, Stored.class);
			if (stored == null) {
				return;
			}
			// A blank host is skipped with a warning, but a valid port and autoConnect from the
			// same file are still applied.
			if (stored.host != null && !stored.host.isBlank()) {
				host = stored.host.trim();
			} else {
				ZenviTixTitleClient.LOGGER.warn("Ignoring {} (missing host)", GAME_SERVER_PATH);
			}
			if (stored.port > 0 && stored.port <= 65535) {
				port = stored.port;
			}
			if (stored.autoConnect != null) {
				autoConnect = stored.autoConnect;
			}
		} catch (Exception e) {
			ZenviTixTitleClient.LOGGER.warn("Failed to read {}", GAME_SERVER_PATH, e);
		}
	}

	private static void applyStaging() {
		host = ZenviTixModConfig.stagingHost();
		port = ZenviTixModConfig.stagingPort();
	}

	public static synchronized String getHost() {
		ensureLoaded();
		return host;
	}

	public static synchronized int getPort() {
		ensureLoaded();
		return port;
	}

	public static synchronized String serverAddress() {
		return getHost() + ":" + getPort();
	}

	public static synchronized boolean isStagingOverride() {
		ensureLoaded();
		return stagingOverride;
	}

	/**
	 * autoConnect starts true, so the launcher file alone enables auto-connect unless it sets
	 * autoConnect to false.
	 */
	public static synchronized boolean shouldAutoConnect() {
		ensureLoaded();
		// Only auto-connect when the launcher actually wrote a server file.
		return autoConnect && Files.isRegularFile(GAME_SERVER_PATH);
	}

	public static synchronized boolean toggleStagingOverride() {
		ensureLoaded();
		stagingOverride = !stagingOverride;
		// Turning staging off rebuilds host and port from the defaults plus the launcher file, so
		// a host set earlier through setServer is not restored before save overwrites the local
		// file.
		if (stagingOverride) {
			applyStaging();
		} else {
			host = ZenviTixModConfig.defaultHost();
			port = ZenviTixModConfig.defaultPort();
			applyLauncherOverride();
		}
		save();
		return stagingOverride;
	}

	public static synchronized void setServer(String newHost, int newPort) {
		if (newHost == null || newHost.isBlank()) {
			throw new IllegalArgumentException("Host required");
		}
		if (newPort <= 0 || newPort > 65535) {
			throw new IllegalArgumentException("Port must be 1–65535");
		}
		// Clears staging so the next load reads these saved values instead of the staging pair; if
		// a launcher file is present, it still overrides them on load.
		stagingOverride = false;
		host = newHost.trim();
		port = newPort;
		save();
	}

	public static synchronized void resetToDefaults() {
		resetDefaults();
		save();
		try {
			// Once the launcher file is deleted, shouldAutoConnect returns false.
			Files.deleteIfExists(GAME_SERVER_PATH);
		} catch (IOException e) {
			ZenviTixTitleClient.LOGGER.warn("Could not delete launcher server override", e);
		}
	}

	private static void save() {
		// autoConnect stays null, which Gson omits by default, so it is only ever taken from the
		// launcher file.
		Stored stored = new Stored();
		stored.host = host;
		stored.port = port;
		stored.stagingOverride = stagingOverride;

		try {
			Files.createDirectories(CONFIG_PATH.getParent());
			try (Writer writer = Files.newBufferedWriter(CONFIG_PATH)) {
				GSON.toJson(stored, writer);
			}
		} catch (IOException e) {
			ZenviTixTitleClient.LOGGER.error("Failed to write ZenviTix config", e);
		}
	}

	/**
	 * Boxed Booleans let an absent key read as null and keep the current value, while the
	 * primitive port reads as 0.
	 */
	private static final class Stored {
		String host;
		int port;
		Boolean autoConnect;
		Boolean stagingOverride;
	}
}
