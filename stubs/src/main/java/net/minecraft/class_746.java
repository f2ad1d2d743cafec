package net.minecraft;

/** Stand-in for Minecraft's ClientPlayerEntity (class_746): the player while connected. */
public final class class_746 {
}
