/*
 * A clickable widget drawn in the ZenviTixTheme glass style with a centred label. On click it
 * calls method_25354 with the client's method_1483(), then runs the Runnable passed to its
 * constructor.
 */
package ir.zenvitix.title;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

public class ZenviTixGlassButton extends class_339 {
    private final Runnable onPress;

    public ZenviTixGlassButton(int x, int y, int width, int height, class_2561 message, Runnable onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        this.method_25354(class_310.method_1551().method_1483());
        this.onPress.run();
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        ZenviTixTheme.drawGlassButton(context, this.method_46426(), this.method_46427(),
                this.method_25368(), this.method_25364(),
                this.method_49606());
        // The label is centred horizontally and placed (height - 8) / 2 below the top, which is 6
        // pixels for a 20-pixel button.
        context.method_27534(class_310.method_1551().field_1772, this.method_25369(),
                this.method_46426() + this.method_25368() / 2,
                this.method_46427() + (this.method_25364() - 8) / 2, ZenviTixTheme.TEXT);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        // The builder's output comes entirely from the inherited method_37021.
        this.method_37021(builder);
    }
}
