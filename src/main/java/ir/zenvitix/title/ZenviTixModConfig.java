/*
 * Holds fixed connection settings: three server targets and the default among them, file names,
 * channel namespace and paths, protocol numbers and the auth UI mode. defaultHost, defaultPort and
 * serverAddress all read DEFAULT_TARGET, so changing that one constant changes all three.
 */
package ir.zenvitix.title;

import net.fabricmc.loader.api.FabricLoader;

public final class ZenviTixModConfig {

    public enum ServerTarget {
        PRODUCTION("sv2.server.example", 27078),
        STAGING("sv6.server.example", 31682),
        LOCAL("127.0.0.1", 25565);

        public final String host;
        public final int port;

        ServerTarget(String host, int port) {
            this.host = host;
            this.port = port;
        }
    }

    public static final ServerTarget DEFAULT_TARGET = ServerTarget.PRODUCTION;

    public static final String SESSION_FILE = "zenvitix_session.json";
    public static final String SERVER_OVERRIDE_FILE = "zenvitix_server.json";

    public static final String CHANNEL_NAMESPACE = "zenvitix";
    public static final String SESSION_CHANNEL_PATH = "session";
    public static final String AUTH_CHANNEL_PATH = "auth";
    public static final String AUTH_STATUS_CHANNEL_PATH = "auth_status";
    public static final String SKIN_CHANNEL_PATH = "skin";

    public static final int SESSION_PROTOCOL = 1;
    public static final int AUTH_PROTOCOL = 1;

    public enum AuthUiMode {
        SCREEN,
        ANVIL,
        AUTO
    }

    public static final AuthUiMode AUTH_UI_MODE = AuthUiMode.AUTO;

    /**
     * AUTO is resolved from the running Minecraft version string: any version starting with 1.21.4
     * gets ANVIL. Every other version gets SCREEN, including a missing minecraft container, which
     * reads as an empty string.
     */
    public static AuthUiMode resolvedAuthUiMode() {
        if (AUTH_UI_MODE != AuthUiMode.AUTO) {
            return AUTH_UI_MODE;
        }
        String mc = FabricLoader.getInstance()
                .getModContainer("minecraft")
                .map(c -> c.getMetadata().getVersion().getFriendlyString())
                .orElse("");
        if (mc.startsWith("1.21.4")) {
            return AuthUiMode.ANVIL;
        }
        return AuthUiMode.SCREEN;
    }

    public static String defaultHost() {
        return DEFAULT_TARGET.host;
    }

    public static int defaultPort() {
        return DEFAULT_TARGET.port;
    }

    public static String stagingHost() {
        return ServerTarget.STAGING.host;
    }

    public static int stagingPort() {
        return ServerTarget.STAGING.port;
    }

    /**
     * Formats the default target as host, colon, port.
     */
    public static String serverAddress() {
        return defaultHost() + ":" + defaultPort();
    }

    private ZenviTixModConfig() {
    }
}
