package net.minecraft;

/** Stand-in for Minecraft's ServerInfo (class_642): a server entry's name and address. */
public class class_642 {
    public final String name;
    public final String address;

    public class_642(String name, String address, class_8678 type) {
        this.name = name;
        this.address = address;
    }

    /** Stand-in for ServerInfo.ServerType. */
    public enum class_8678 {
        field_45611
    }
}
