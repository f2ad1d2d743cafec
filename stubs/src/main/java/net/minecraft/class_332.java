package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's DrawContext (class_332): records what is drawn, as lines of text, and
 * leaves out what falls wholly outside an active scissor. One context draws one frame, which can
 * be blurred only once, as in Minecraft.
 */
public final class class_332 {
    private final List<String> drawn = new ArrayList<>();
    private int[] scissor;
    private boolean blurred;

    public List<String> drawn() {
        return drawn;
    }

    public void method_25290(String pipeline, class_2960 texture, int x, int y, float u, float v,
            int width, int height, int textureWidth, int textureHeight) {
        String asset = "assets/" + texture.namespace() + "/" + texture.path();
        boolean found = class_332.class.getClassLoader().getResource(asset) != null;
        add(x, y, x + width, y + height, String.format("texture %s %d,%d %dx%d of %dx%d %s", texture, x, y,
                width, height, textureWidth, textureHeight, found ? "found" : "MISSING"));
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        add(x1, y1, x2, y2, String.format("fill %d,%d-%d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void method_25296(int x1, int y1, int x2, int y2, int top, int bottom) {
        add(x1, y1, x2, y2, String.format("gradient %d,%d-%d,%d #%08X-#%08X", x1, y1, x2, y2, top, bottom));
    }

    public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
        method_27535(font, text, centerX - font.method_27525(text) / 2, y, color);
    }

    public void method_27535(class_327 font, class_2561 text, int x, int y, int color) {
        add(x, y, x + font.method_27525(text), y + 9, String.format("text \"%s\" %d,%d #%08X", text.getString(), x, y, color));
    }

    public void blur() {
        if (blurred) {
            throw new IllegalStateException("Can only blur once per frame");
        }
        blurred = true;
        drawn.add("blur");
    }

    /**
     * One rectangle, not a stack: a second call replaces the first and disabling drops it;
     * Minecraft's nests them, intersecting each with the outer one, and disabling restores the
     * outer one.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {
        scissor = new int[] {x1, y1, x2, y2};
    }

    public void method_44380() {
        scissor = null;
    }

    private void add(int x1, int y1, int x2, int y2, String what) {
        if (scissor == null || (x2 > scissor[0] && x1 < scissor[2] && y2 > scissor[1] && y1 < scissor[3])) {
            drawn.add(what);
        }
    }
}
