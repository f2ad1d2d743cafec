package net.minecraft;

/** Stand-in for Minecraft's ConnectScreen (class_412): joins the stand-in server at once, no socket. */
public final class class_412 {
    private class_412() {
    }

    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info,
            boolean quickPlay, Object cookieStorage) {
        StandInServer.connect(client, address, info);
    }
}
