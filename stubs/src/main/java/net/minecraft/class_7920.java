package net.minecraft;

/** Stand-in for Minecraft's PlayerSkinType (class_7920). */
public enum class_7920 {
    field_41122("slim"),
    field_41123("wide");

    private final String name;

    class_7920(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
