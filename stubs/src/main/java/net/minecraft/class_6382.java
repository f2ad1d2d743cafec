package net.minecraft;

/** Stand-in for Minecraft's NarrationMessageBuilder (class_6382); the host narrates nothing. */
public interface class_6382 {
}
