package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft's Screen (class_437): children, the drawable ones among them, focus, and
 * input that goes to the topmost child under the pointer.
 */
public abstract class class_437 implements class_364, class_4068 {
    private final class_2561 title;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;
    public class_310 field_22787;
    public int field_22789;
    public int field_22790;
    protected class_327 field_22793;

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public class_2561 getTitle() {
        return title;
    }

    /** (Re)builds the screen at a size: children cleared, then init. */
    public void method_25423(int width, int height) {
        field_22787 = class_310.method_1551();
        field_22793 = field_22787.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_37067();
        method_25426();
    }

    protected void method_25426() {
    }

    protected void method_37067() {
        children.clear();
        drawables.clear();
        focused = null;
    }

    /** Public here, where Minecraft's is protected, so the Replay Mod stand-in can add to a screen. */
    public <T extends class_364 & class_4068> T method_37063(T child) {
        drawables.add(child);
        children.add(child);
        return child;
    }

    protected <T extends class_364> T method_25429(T child) {
        children.add(child);
        return child;
    }

    protected void method_48265(class_364 element) {
        focused = element;
    }

    public class_364 focused() {
        return focused;
    }

    public List<? extends class_364> method_25396() {
        return children;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_4068 drawable : List.copyOf(drawables)) {
            drawable.method_25394(context, mouseX, mouseY, delta);
        }
    }

    /** Minecraft draws it before each frame's render; the default blurs what lies behind. */
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        context.blur();
        context.method_25296(0, 0, field_22789, field_22790, 0xC0101010, 0xD0101010);
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public boolean method_25421() {
        return true;
    }

    public boolean method_25422() {
        return true;
    }

    /**
     * Only the last-added child under the pointer gets the press, and it takes focus even when it
     * returns false; Minecraft's offers the press to each child in list order and focuses the
     * first that takes it.
     */
    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        class_364 child = childAt(click.comp_4798(), click.comp_4799());
        if (child == null) {
            return false;
        }
        focused = child;
        return child.method_25402(click, doubled);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        return focused != null && focused.method_25406(click);
    }

    /**
     * Minecraft's scrolls the first child under the pointer in list order.
     */
    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        class_364 child = childAt(mouseX, mouseY);
        return child != null && child.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    private class_364 childAt(double x, double y) {
        for (int i = children.size() - 1; i >= 0; i--) {
            if (children.get(i).method_25405(x, y)) {
                return children.get(i);
            }
        }
        return null;
    }
}
