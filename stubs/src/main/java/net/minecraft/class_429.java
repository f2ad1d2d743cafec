package net.minecraft;

/** Stand-in for Minecraft's OptionsScreen (class_429). */
public class class_429 extends class_437 {
    /**
     * Ignores both arguments and adds no widgets, unlike Minecraft's.
     */
    public class_429(class_437 parent, class_315 options) {
        super(class_2561.method_43470("Options"));
    }
}
