package net.minecraft;

import io.netty.buffer.ByteBuf;

/** Stand-in for Minecraft's RegistryByteBuf (class_9129): a Netty buffer underneath. */
public class class_9129 {
    /**
     * The game's class is itself a ByteBuf.
     */
    private final ByteBuf buf;

    public class_9129(ByteBuf buf) {
        this.buf = buf;
    }

    public int readableBytes() {
        return buf.readableBytes();
    }

    public class_9129 method_52983(byte[] bytes) {
        buf.writeBytes(bytes);
        return this;
    }

    public class_9129 method_52979(byte[] bytes) {
        buf.readBytes(bytes);
        return this;
    }
}
