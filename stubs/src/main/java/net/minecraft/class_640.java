package net.minecraft;

import com.mojang.authlib.GameProfile;

/** Stand-in for Minecraft's PlayerListEntry (class_640): a listed player, with the default skin. */
public class class_640 {
    private static final class_8685 DEFAULT_SKIN = new class_8685(
            new class_12079.class_12080(class_2960.method_60655("minecraft", "entity/player/wide/steve"), null),
            null, null, class_7920.field_41123, true);
    private final GameProfile profile;

    public class_640(GameProfile profile) {
        this.profile = profile;
    }

    public GameProfile method_2966() {
        return profile;
    }

    /**
     * Fixed; Minecraft's loads the profile's skin, defaulting by UUID.
     */
    public class_8685 method_52810() {
        return DEFAULT_SKIN;
    }
}
