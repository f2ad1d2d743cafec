/*
 * Carries one auth request as raw JSON text on the channel named by ZenviTixModConfig.
 * encodeRequest builds the phone and password body.
 */
package ir.zenvitix.title;

import java.nio.charset.StandardCharsets;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ZenviTixAuthPayload(String json) implements class_8710 {
	public static final class_8710.class_9154<ZenviTixAuthPayload> ID =
			new class_8710.class_9154<>(class_2960.method_60655(
					ZenviTixModConfig.CHANNEL_NAMESPACE, ZenviTixModConfig.AUTH_CHANNEL_PATH));

	/**
	 * The string is written as bare UTF-8 bytes with no length prefix, so decoding takes every
	 * readable byte as the message and nothing may follow it in the buffer.
	 */
	public static final class_9139<class_9129, ZenviTixAuthPayload> CODEC =
			class_9139.method_56438(
					(value, buf) -> buf.method_52983(value.json.getBytes(StandardCharsets.UTF_8)),
					buf -> {
						byte[] data = new byte[buf.readableBytes()];
						buf.method_52979(data);
						return new ZenviTixAuthPayload(new String(data, StandardCharsets.UTF_8));
					});

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}

	public static String encodeRequest(String phone, String password) {
		// Hand-built JSON with v fixed at AUTH_PROTOCOL. Only backslash and double quote are escaped,
		// and a null field becomes an empty string.
		return "{\"v\":" + ZenviTixModConfig.AUTH_PROTOCOL + ",\"phone\":\"" + escapeJson(phone)
				+ "\",\"password\":\"" + escapeJson(password) + "\"}";
	}

	private static String escapeJson(String s) {
		if (s == null) {
			return "";
		}
		// Backslashes are doubled first so that the backslash added in front of each quote is not
		// doubled again; for example, a"b becomes a\"b.
		return s.replace("\\", "\\\\").replace("\"", "\\\"");
	}
}
