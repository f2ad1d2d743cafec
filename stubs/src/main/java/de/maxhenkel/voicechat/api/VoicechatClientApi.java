package de.maxhenkel.voicechat.api;

/** Stand-in for Simple Voice Chat's VoicechatClientApi: the client's mute state. */
public interface VoicechatClientApi extends VoicechatApi {
    boolean isMuted();
}
