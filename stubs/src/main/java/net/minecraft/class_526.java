package net.minecraft;

/** Stand-in for Minecraft's SelectWorldScreen (class_526): the world list. */
public class class_526 extends class_437 {
    public class_526(class_437 parent) {
        super(class_2561.method_43470("Select World"));
    }
}
