/*
 * Flat themed button that draws its label centred over ZenviTixTheme.drawPrimaryButton, passing
 * the hover state from method_49606, and on click plays feedback through method_25354 before
 * running the given Runnable.
 */
package ir.zenvitix.title;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

public class ZenviTixPrimaryButton extends class_339 {
    private final Runnable onPress;

    public ZenviTixPrimaryButton(int x, int y, int width, int height, class_2561 message, Runnable onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        method_25354(class_310.method_1551().method_1483());
        // The sound is started first, so it still plays if onPress switches to another screen.
        onPress.run();
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        ZenviTixTheme.drawPrimaryButton(context, method_46426(), method_46427(), method_25368(), method_25364(),
                this.method_49606());
        class_310 client = class_310.method_1551();
        // Text is centred horizontally and (height − 8) / 2 centres an 8-pixel line vertically;
        // for height 24 that is 8 pixels down.
        context.method_27534(client.field_1772, this.method_25369(),
                method_46426() + method_25368() / 2,
                method_46427() + (method_25364() - 8) / 2,
                ZenviTixTheme.TEXT);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        // Narration uses the default built from the message by method_37021.
        this.method_37021(builder);
    }
}
