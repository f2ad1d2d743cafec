package net.minecraft;

/** Stand-in for Minecraft's SkinTextures (class_8685): body, cape, elytra, model and whether secure. */
public record class_8685(class_12079.class_12081 body, class_12079.class_12081 comp_1627,
        class_12079.class_12081 comp_1628, class_7920 model, boolean comp_1630) {
}
