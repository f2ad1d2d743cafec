/*
 * Mic toggle for the title menu, backed by the voice chat mod. Mute state is read from the client
 * API that ZenviTixVoiceChatPlugin hands over when one is set, else from the voice chat client
 * config. Toggling writes through the player state manager or, failing that, the config, and the
 * button label and tooltip are refreshed from the returned state.
 */
package ir.zenvitix.title;

import de.maxhenkel.voicechat.VoicechatClient;
import de.maxhenkel.voicechat.api.VoicechatClientApi;
import de.maxhenkel.voicechat.voice.client.ClientManager;
import de.maxhenkel.voicechat.voice.client.ClientPlayerStateManager;

import net.minecraft.class_2561;
import net.minecraft.class_7919;

public final class ZenviTixVoiceChat {
    private static final int BUTTON_WIDTH = 200;
    private static final int BUTTON_HEIGHT = 24;
    private static final int BUTTON_PAD = 12;

    /**
     * isMuted copies it into a local once, so the null check and the call use the same value.
     */
    private static volatile VoicechatClientApi api;

    private ZenviTixVoiceChat() {
    }

    static void setApi(VoicechatClientApi clientApi) {
        api = clientApi;
    }

    public static ZenviTixGlassButton createMicButton(int screenWidth) {
        // A one-element array lets the click lambda reach the button it is passed to while that
        // button is still being built.
        ZenviTixGlassButton[] holder = new ZenviTixGlassButton[1];
        holder[0] = new ZenviTixGlassButton(
                screenWidth - BUTTON_WIDTH - BUTTON_PAD,
                BUTTON_PAD,
                BUTTON_WIDTH,
                BUTTON_HEIGHT,
                micLabel(isMuted()),
                () -> {
                    Boolean muted = toggleMuted();
                    // Null means no mute state could be written, so the label is left as it was.
                    if (muted == null || holder[0] == null) {
                        return;
                    }
                    refreshMicButton(holder[0], muted);
                });
        // Sets the tooltip at once; the constructor only received the label.
        refreshMicButton(holder[0], isMuted());
        return holder[0];
    }

    private static void refreshMicButton(ZenviTixGlassButton button, boolean muted) {
        button.method_25355(micLabel(muted));
        button.method_47400(class_7919.method_47407(micTooltip(muted)));
    }

    private static class_2561 micLabel(boolean muted) {
        return class_2561.method_43471(muted ? "zenvitix.mic.off" : "zenvitix.mic.on");
    }

    private static class_2561 micTooltip(boolean muted) {
        return class_2561.method_43471(muted ? "zenvitix.mic.tooltip_off" : "zenvitix.mic.tooltip_on");
    }

    /**
     * Order of sources: the API, then the config's muted value, and false when neither exists.
     */
    public static boolean isMuted() {
        VoicechatClientApi clientApi = api;
        if (clientApi != null) {
            return clientApi.isMuted();
        }
        if (VoicechatClient.CLIENT_CONFIG != null && VoicechatClient.CLIENT_CONFIG.muted != null) {
            return Boolean.TRUE.equals(VoicechatClient.CLIENT_CONFIG.muted.get());
        }
        return false;
    }

    public static Boolean toggleMuted() {
        // The next state is the opposite of isMuted, which may come from the API, while the write
        // goes to the state manager or the config. It returns null only when neither of those is
        // available.
        boolean next = !isMuted();
        ClientPlayerStateManager stateManager = ClientManager.getPlayerStateManager();
        if (stateManager != null) {
            stateManager.setMuted(next);
        } else if (VoicechatClient.CLIENT_CONFIG != null
                && VoicechatClient.CLIENT_CONFIG.muted != null) {
            VoicechatClient.CLIENT_CONFIG.muted.set(next).save();
        } else {
            return null;
        }
        return next;
    }
}
