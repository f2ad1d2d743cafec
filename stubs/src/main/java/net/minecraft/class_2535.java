package net.minecraft;

/** Stand-in for Minecraft's ClientConnection (class_2535): the link to the stand-in server. */
public class class_2535 {
    public void method_10747(class_2561 reason) {
        StandInServer.disconnect(reason);
    }
}
