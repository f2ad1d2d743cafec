package net.minecraft;

import java.util.function.Supplier;

/** Stand-in for Minecraft's NativeImageBackedTexture (class_1043): an image as a texture. */
public class class_1043 {
    private final Supplier<String> name;
    private final class_1011 image;

    /**
     * Nothing reaches the GPU, unlike Minecraft's.
     */
    public class_1043(Supplier<String> name, class_1011 image) {
        this.name = name;
        this.image = image;
    }

    @Override
    public String toString() {
        return name.get() + " " + image.method_4307() + "x" + image.method_4323();
    }
}
