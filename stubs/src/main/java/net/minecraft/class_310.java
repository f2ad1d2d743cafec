package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Stand-in for Minecraft's MinecraftClient (class_310): the screen, the player and network handler
 * while connected, tasks queued for the next tick, textures, and the window's size.
 */
public class class_310 {
    private static class_310 instance;
    public class_746 field_1724;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public final class_315 field_1690 = new class_315();
    private final class_1144 soundManager = new class_1144();
    private final class_1060 textureManager = new class_1060();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    class_634 networkHandler;
    private int width = 854;
    private int height = 480;
    private boolean running = true;

    public class_310() {
        instance = this;
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_634 method_1562() {
        return networkHandler;
    }

    /**
     * Null stays null here; Minecraft's opens the title screen instead when no world is loaded.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(width, height);
        }
    }

    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Runs the tasks queued before this tick; those they queue wait for the next. */
    public void runTasks() {
        for (int n = tasks.size(); n > 0; n--) {
            tasks.remove().run();
        }
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    public class_1060 method_1531() {
        return textureManager;
    }

    public void method_1592() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void resize(int width, int height) {
        this.width = width;
        this.height = height;
        if (field_1755 != null) {
            field_1755.method_25423(width, height);
        }
    }
}
