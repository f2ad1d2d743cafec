/*
 * Skins are resolved lazily. resolveTextures finds a skin URL in the profile's textures property,
 * and if the URL is on the configured host and already loaded, it returns the vanilla textures
 * with the downloaded body swapped in. On a miss it starts an asynchronous download and returns
 * null, so callers keep vanilla textures until a later call finds the cached result. The bytes are
 * handed from the HTTP thread to the client thread, which checks the image, registers the texture
 * and fills the cache.
 */
package ir.zenvitix.title;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_12079;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_8685;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Downloads skin PNGs referenced by ZenviTix skin texture URLs and registers them
 * as player textures on the client.
 */
public final class ZenviTixCustomSkins {
	private static final Logger LOGGER = LoggerFactory.getLogger(ZenviTixTitleClient.MOD_ID);
	private static final int MAX_BYTES = 65536;
	private static final HttpClient HTTP = HttpClient.newBuilder()
		.connectTimeout(Duration.ofSeconds(5))
		.followRedirects(HttpClient.Redirect.NORMAL)
		.build();
	/**
	 * Holds only successful registrations, keyed by full URL, so failed downloads are never
	 * cached.
	 */
	private static final Map<String, Loaded> BY_URL = new ConcurrentHashMap<>();
	/**
	 * Marks URLs whose download is still running, so repeated lookups while rendering don't start
	 * duplicate requests.
	 */
	private static final Map<String, Boolean> IN_FLIGHT = new ConcurrentHashMap<>();

	private ZenviTixCustomSkins() {
	}

	public static class_8685 resolveTextures(GameProfile profile, class_8685 vanilla) {
		if (profile == null || vanilla == null) {
			return null;
		}
		Parsed parsed = parseTexturesProperty(profile);
		// URLs whose host differs from ZenviTixRuntimeConfig's host are ignored and never
		// downloaded.
		if (parsed == null || !isAllowedHost(parsed.url)) {
			return null;
		}
		Loaded loaded = BY_URL.get(parsed.url);
		if (loaded != null) {
			return ZenviTixSkinCompat.withBody(vanilla, loaded.body, loaded.slim);
		}
		requestDownload(parsed, profile.name());
		return null;
	}

	private static void requestDownload(Parsed parsed, String playerName) {
		String url = parsed.url;
		// putIfAbsent returns the existing mark when another request already owns this URL.
		if (IN_FLIGHT.putIfAbsent(url, Boolean.TRUE) != null) {
			return;
		}
		HttpRequest request = HttpRequest.newBuilder(URI.create(url))
			.timeout(Duration.ofSeconds(5))
			.GET()
			.build();
		HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofByteArray())
			.whenComplete((response, err) -> {
				// Cleared before any check, so a failed or rejected download can be retried by the
				// next resolveTextures call.
				IN_FLIGHT.remove(url);
				if (err != null) {
					LOGGER.warn("ZenviTix custom skin download failed: {}", err.getMessage());
					return;
				}
				if (response.statusCode() != 200) {
					LOGGER.warn("ZenviTix custom skin HTTP {} for {}", response.statusCode(), url);
					return;
				}
				byte[] bytes = response.body();
				// Bodies under 64 bytes or over 65536 bytes are rejected before decoding.
				if (bytes == null || bytes.length < 64 || bytes.length > MAX_BYTES) {
					LOGGER.warn("ZenviTix custom skin bad size ({} bytes)", bytes == null ? 0 : bytes.length);
					return;
				}
				class_310 client = class_310.method_1551();
				if (client == null) {
					return;
				}
				// Decoding and registration are queued on the client so they run on its thread,
				// not the HTTP thread.
				client.execute(() -> registerOnRenderThread(parsed, bytes, playerName));
			});
	}

	private static void registerOnRenderThread(Parsed parsed, byte[] png, String playerName) {
		try {
			class_1011 image = class_1011.method_49277(png);
			// The image must report 64 from method_4307() and 64 or 32 from method_4323(); any
			// other image is closed and dropped.
			if (image.method_4307() != 64 || (image.method_4323() != 64 && image.method_4323() != 32)) {
				image.close();
				LOGGER.warn("ZenviTix custom skin invalid dimensions for {}", playerName);
				return;
			}
			// The texture id comes from the URL's hash; a URL whose hashCode is -1 becomes
			// skins/ffffffff in the mod namespace.
			String key = Integer.toHexString(parsed.url.hashCode());
			class_2960 id = class_2960.method_60655(ZenviTixTitleClient.MOD_ID, "skins/" + key);
			class_1043 texture = new class_1043(() -> "zenvitix-skin-" + key, image);
			class_310.method_1551().method_1531().method_4616(id, texture);
			class_12079.class_12081 body = ZenviTixSkinCompat.textureAsset(id, parsed.url);
			BY_URL.put(parsed.url, new Loaded(body, parsed.slim));
			LOGGER.info("ZenviTix custom skin loaded for {}", playerName == null ? "player" : playerName);
		} catch (Exception e) {
			LOGGER.warn("ZenviTix custom skin register failed for {}", playerName, e);
		}
	}

	private static boolean isAllowedHost(String url) {
		try {
			String host = URI.create(url).getHost();
			if (host == null) {
				return false;
			}
			ZenviTixRuntimeConfig.ensureLoaded();
			return host.equalsIgnoreCase(ZenviTixRuntimeConfig.getHost());
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Extracts {@code url} and {@code slim} from the vanilla textures property JSON.
	 */
	static Parsed parseTexturesProperty(GameProfile profile) {
		if (profile.properties() == null) {
			return null;
		}
		// Each textures property is Base64-decoded and searched for a url in compact or spaced
		// form, and the first one containing /zenvitix/skin/ is used. Values that aren't valid
		// Base64 throw IllegalArgumentException and are skipped.
		for (Property property : profile.properties().get("textures")) {
			if (property == null || property.value() == null) {
				continue;
			}
			try {
				String json = new String(Base64.getDecoder().decode(property.value()), StandardCharsets.UTF_8);
				String skinUrl = extractJsonString(json, "\"url\":\"");
				if (skinUrl == null || skinUrl.isBlank()) {
					skinUrl = extractJsonString(json, "\"url\": \"");
				}
				if (skinUrl == null || skinUrl.isBlank()) {
					continue;
				}
				// Only URLs containing /zenvitix/skin/ are handled here; all others stay vanilla.
				if (!skinUrl.contains("/zenvitix/skin/")) {
					continue;
				}
				// Any quoted "slim" anywhere in the decoded JSON selects the slim model.
				boolean slim = json.contains("\"slim\"") || json.contains("\"model\":\"slim\"");
				return new Parsed(skinUrl, slim);
			} catch (IllegalArgumentException ignored) {
			}
		}
		return null;
	}

	private static String extractJsonString(String json, String prefix) {
		int start = json.indexOf(prefix);
		if (start < 0) {
			return null;
		}
		start += prefix.length();
		int end = json.indexOf('"', start);
		// An empty value, where the closing quote directly follows the prefix, counts as absent.
		if (end <= start) {
			return null;
		}
		return json.substring(start, end);
	}

	record Parsed(String url, boolean slim) {
	}

	private record Loaded(class_12079.class_12081 body, boolean slim) {
	}
}
