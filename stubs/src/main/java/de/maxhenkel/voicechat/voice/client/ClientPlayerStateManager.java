package de.maxhenkel.voicechat.voice.client;

import de.maxhenkel.voicechat.VoicechatClient;

/** Stand-in for Simple Voice Chat's ClientPlayerStateManager: sets and keeps the mute state. */
public final class ClientPlayerStateManager {
    public void setMuted(boolean muted) {
        VoicechatClient.CLIENT_CONFIG.muted.set(muted).save();
    }
}
