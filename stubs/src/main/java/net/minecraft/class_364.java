package net.minecraft;

/** Stand-in for Minecraft's Element (class_364): what takes presses, releases and the wheel. */
public interface class_364 {
    default boolean method_25402(class_11909 click, boolean doubled) {
        return false;
    }

    default boolean method_25406(class_11909 click) {
        return false;
    }

    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }

    /** Whether the pointer is over this element. */
    default boolean method_25405(double mouseX, double mouseY) {
        return false;
    }
}
