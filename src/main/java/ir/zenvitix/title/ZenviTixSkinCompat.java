/*
 * Builds skin texture assets and copies of skin records with a new body texture and model.
 */
package ir.zenvitix.title;

import net.minecraft.class_12079;
import net.minecraft.class_2960;
import net.minecraft.class_7920;
import net.minecraft.class_8685;

/** Adapts skin overrides to Minecraft's skin data records. */
public final class ZenviTixSkinCompat {
    private ZenviTixSkinCompat() {
    }

    public static class_12079.class_12081 textureAsset(class_2960 texturePath, String sourceUrl) {
        return new class_12079.class_12080(texturePath, sourceUrl);
    }

    public static class_8685 withBody(
            class_8685 original,
            class_12079.class_12081 body,
            boolean slim) {
        // Slim picks field_41122, otherwise field_41123.
        class_7920 model = slim ? class_7920.field_41122 : class_7920.field_41123;
        // Keeps the second, third and fifth components of original and replaces only the body
        // texture and the model.
        return new class_8685(
                body,
                original.comp_1627(),
                original.comp_1628(),
                model,
                original.comp_1630());
    }
}
