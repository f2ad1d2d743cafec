package de.maxhenkel.voicechat.voice.client;

import de.maxhenkel.voicechat.VoicechatClient;

/** Stand-in for Simple Voice Chat's ClientManager. */
public final class ClientManager {
    private static final ClientPlayerStateManager PLAYER_STATE = new ClientPlayerStateManager();

    private ClientManager() {
    }

    /** Null until voice chat's client has started. */
    public static ClientPlayerStateManager getPlayerStateManager() {
        return VoicechatClient.CLIENT_CONFIG == null ? null : PLAYER_STATE;
    }
}
