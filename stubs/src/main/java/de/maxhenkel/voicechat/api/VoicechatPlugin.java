package de.maxhenkel.voicechat.api;

/** Stand-in for Simple Voice Chat's VoicechatPlugin: a {@code voicechat} entrypoint. */
public interface VoicechatPlugin {
    String getPluginId();

    default void initialize(VoicechatApi api) {
    }
}
