package net.minecraft;

/** Stand-in for Minecraft's TextRenderer (class_327): a fixed 6 pixels a character. */
public final class class_327 {
    /**
     * Minecraft's adds each glyph's own width instead.
     */
    public int method_27525(class_2561 text) {
        return text.getString().length() * 6;
    }
}
