package net.minecraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for Minecraft's TextureManager (class_1060): textures by id. */
public class class_1060 {
    private final Map<class_2960, class_1043> textures = new ConcurrentHashMap<>();

    /**
     * Replaced textures are not closed, unlike Minecraft's.
     */
    public void method_4616(class_2960 id, class_1043 texture) {
        textures.put(id, texture);
    }

    public class_1043 get(class_2960 id) {
        return textures.get(id);
    }
}
