package ir.zenvitix.title;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Drawing helpers.
 */
public final class ZenviTixDraw {
    private ZenviTixDraw() {
    }

    /** Draws a 1920x1080 background texture from its top-left corner over the given area. */
    public static void blitBackground(class_332 context, class_2960 texture, int width, int height) {
        // The last two arguments must equal the texture's real size, 1920 by 1080.
        context.method_25290(
                class_10799.field_56883, texture,
                0, 0,
                0.0F, 0.0F,
                width, height,
                1920, 1080);
    }
}
