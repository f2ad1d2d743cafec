/*
 * Client entry point: it loads the runtime config, registers the auth and skin payloads, the
 * session refresh tick listener and the auth client, then logs the configured server address.
 */
package ir.zenvitix.title;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZenviTixTitleClient implements ClientModInitializer {
    public static final String MOD_ID = "zenvitix-title";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        // Loaded before anything else so the address logged at the end comes from the loaded
        // config.
        ZenviTixRuntimeConfig.ensureLoaded();
        ZenviTixJoinAuth.registerPayload();
        ZenviTixJoinSkin.registerPayload();
        ZenviTixSessionRefresh.register();
        ZenviTixAuthClient.register();
        LOGGER.info("ZenviTix title screen active → {}", ZenviTixRuntimeConfig.serverAddress());
    }
}
