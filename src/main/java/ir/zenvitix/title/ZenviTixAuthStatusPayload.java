/*
 * Receives the server's auth verdict as raw UTF-8 JSON and reads fields out of it by plain string
 * search rather than with a JSON parser.
 */
package ir.zenvitix.title;

import java.nio.charset.StandardCharsets;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ZenviTixAuthStatusPayload(String json) implements class_8710 {
	public static final class_8710.class_9154<ZenviTixAuthStatusPayload> ID =
			new class_8710.class_9154<>(class_2960.method_60655(
					ZenviTixModConfig.CHANNEL_NAMESPACE, ZenviTixModConfig.AUTH_STATUS_CHANNEL_PATH));

	public static final class_9139<class_9129, ZenviTixAuthStatusPayload> CODEC =
			class_9139.method_56438(
					(value, buf) -> buf.method_52983(value.json.getBytes(StandardCharsets.UTF_8)),
					buf -> {
						byte[] data = new byte[buf.readableBytes()];
						buf.method_52979(data);
						return new ZenviTixAuthStatusPayload(new String(data, StandardCharsets.UTF_8));
					});

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}

	public boolean authenticated() {
		return boolField("authenticated");
	}

	public boolean registered() {
		return boolField("registered");
	}

	public String error() {
		int i = json.indexOf("\"error\"");
		if (i < 0) {
			return "";
		}
		// Offset 7 is the length of "error" including its quotes, so the search starts after the
		// key. For {"error":"bad"} it finds the quote before bad and returns bad.
		int start = json.indexOf('"', i + 7);
		if (start < 0) {
			return "";
		}
		int end = json.indexOf('"', start + 1);
		return end > start ? json.substring(start + 1, end) : "";
	}

	private boolean boolField(String key) {
		// Matches only the exact text "key":true, so "authenticated": true written with a space
		// reads as false.
		return json.contains("\"" + key + "\":true");
	}
}
