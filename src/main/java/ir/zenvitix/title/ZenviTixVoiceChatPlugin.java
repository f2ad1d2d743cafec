/*
 * Voice chat plugin registered under the mod ID that hands the API to ZenviTixVoiceChat.
 */
package ir.zenvitix.title;

import de.maxhenkel.voicechat.api.VoicechatApi;
import de.maxhenkel.voicechat.api.VoicechatClientApi;
import de.maxhenkel.voicechat.api.VoicechatPlugin;

public class ZenviTixVoiceChatPlugin implements VoicechatPlugin {
    @Override
    public String getPluginId() {
        return ZenviTixTitleClient.MOD_ID;
    }

    @Override
    public void initialize(VoicechatApi api) {
        // Only a VoicechatClientApi instance is passed on; any other API instance leaves the
        // stored API unchanged.
        if (api instanceof VoicechatClientApi clientApi) {
            ZenviTixVoiceChat.setApi(clientApi);
        }
    }
}
