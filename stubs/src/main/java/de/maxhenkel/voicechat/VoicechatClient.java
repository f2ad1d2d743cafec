package de.maxhenkel.voicechat;

import de.maxhenkel.voicechat.api.VoicechatClientApi;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.config.ClientConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Stand-in for Simple Voice Chat's client: loads its config, then initialises every
 * {@code voicechat} entrypoint with a client API that reads the same mute state.
 */
public class VoicechatClient implements ClientModInitializer {
    public static ClientConfig CLIENT_CONFIG;

    @Override
    public void onInitializeClient() {
        CLIENT_CONFIG = new ClientConfig(FabricLoader.getInstance().getConfigDir().resolve("voicechat/voicechat-client.properties"));
        VoicechatClientApi api = () -> CLIENT_CONFIG.muted.get();
        for (VoicechatPlugin plugin : FabricLoader.getInstance().getEntrypoints("voicechat", VoicechatPlugin.class)) {
            plugin.initialize(api);
        }
    }
}
