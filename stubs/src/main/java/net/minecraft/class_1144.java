package net.minecraft;

/** Stand-in for Minecraft's SoundManager (class_1144); the host plays no sound. */
public final class class_1144 {
}
