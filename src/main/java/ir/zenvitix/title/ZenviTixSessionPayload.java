/*
 * Defines the session payload type with an identifier built from the channel namespace and path
 * constants. A codec converts the JSON string to and from UTF-8 bytes.
 */
package ir.zenvitix.title;

import java.nio.charset.StandardCharsets;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

/**
 * Session payload on the {@code zenvitix:session} channel, carried as raw UTF-8 JSON.
 */
public record ZenviTixSessionPayload(String json) implements class_8710 {
	public static final class_8710.class_9154<ZenviTixSessionPayload> ID =
		new class_8710.class_9154<>(class_2960.method_60655(
			ZenviTixModConfig.CHANNEL_NAMESPACE, ZenviTixModConfig.SESSION_CHANNEL_PATH));

	public static final class_9139<class_9129, ZenviTixSessionPayload> CODEC =
		class_9139.method_56438(
			(payload, buf) -> buf.method_52983(payload.json().getBytes(StandardCharsets.UTF_8)),
			buf -> {
				// The decoder takes every remaining readable byte as the JSON text, so nothing can
				// follow it in the buffer; an empty buffer yields an empty string.
				byte[] bytes = new byte[buf.readableBytes()];
				buf.method_52979(bytes);
				return new ZenviTixSessionPayload(new String(bytes, StandardCharsets.UTF_8));
			}
		);

	@Override
	public class_8710.class_9154<? extends class_8710> method_56479() {
		return ID;
	}
}
