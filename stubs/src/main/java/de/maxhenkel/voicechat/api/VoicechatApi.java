package de.maxhenkel.voicechat.api;

/** Stand-in for Simple Voice Chat's VoicechatApi, handed to each plugin. */
public interface VoicechatApi {
}
