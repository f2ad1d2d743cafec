package net.minecraft;

/** Stand-in for Minecraft's AssetInfo (class_12079): a texture asset and one with a download URL. */
public interface class_12079 {
    interface class_12081 extends class_12079 {
    }

    record class_12080(class_2960 id, String url) implements class_12081 {
    }
}
