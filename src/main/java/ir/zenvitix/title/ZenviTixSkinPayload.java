/*
 * Payload that carries a single JSON string as raw UTF-8 bytes on the channel named in
 * ZenviTixModConfig, with ID as its type key and CODEC to write and read it.
 */
package ir.zenvitix.title;

import java.nio.charset.StandardCharsets;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public record ZenviTixSkinPayload(String json) implements class_8710 {
    public static final class_8710.class_9154<ZenviTixSkinPayload> ID =
            new class_8710.class_9154<>(class_2960.method_60655(
                    ZenviTixModConfig.CHANNEL_NAMESPACE, ZenviTixModConfig.SKIN_CHANNEL_PATH));
    public static final class_9139<class_9129, ZenviTixSkinPayload> CODEC =
            class_9139.method_56438(
                    (ZenviTixSkinPayload value, class_9129 buf) -> buf.method_52983(value.json.getBytes(StandardCharsets.UTF_8)),
                    (class_9129 buf) -> {
                        // The decoder reads every remaining readable byte as the string; an empty
                        // buffer gives an empty string.
                        byte[] data = new byte[buf.readableBytes()];
                        buf.method_52979(data);
                        return new ZenviTixSkinPayload(new String(data, StandardCharsets.UTF_8));
                    });

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return ID;
    }
}
