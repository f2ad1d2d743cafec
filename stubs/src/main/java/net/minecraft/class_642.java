package net.minecraft;

/** Stand-in for Minecraft's ServerInfo (class_642): a server entry; the host shows its name. */
public class class_642 {
    public final String name;

    /**
     * Drops address and type, which Minecraft's keeps.
     */
    public class_642(String name, String address, class_8678 type) {
        this.name = name;
    }

    /** Stand-in for ServerInfo.ServerType. */
    public enum class_8678 {
        field_45611
    }
}
