package net.minecraft;

/** Stand-in for Minecraft's GameOptions (class_315). */
public final class class_315 {
}
