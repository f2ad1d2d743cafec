package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.StandInServer;
import net.minecraft.class_11909;
import net.minecraft.class_12079;
import net.minecraft.class_1043;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_640;
import net.minecraft.class_8685;

/**
 * Stand-in for Minecraft's client main: the host. It runs the {@code client} entrypoints, opens a
 * vanilla title screen at 854x480, then takes one typed command a line until {@code quit}.
 */
public final class Main {
    private static class_310 client;
    private static int mouseX = -1;
    private static int mouseY = -1;

    private Main() {
    }

    /**
     * Reads typed commands from standard input instead of opening a window; Minecraft's main
     * parses launch options and runs the game loop until it stops.
     */
    public static void main(String[] args) throws IOException {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        start(args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while (client.isRunning() && (line = in.readLine()) != null && !line.trim().equals("quit")) {
            run(line);
        }
    }

    /** Takes {@code --gameDir DIR} (default: the working directory) and {@code --version VERSION}. */
    public static void start(String... args) throws IOException {
        Path gameDir = Path.of("");
        String version = "1.21.10";
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--gameDir")) {
                gameDir = Path.of(args[i + 1]);
            } else if (args[i].equals("--version")) {
                version = args[i + 1];
            }
        }
        Files.createDirectories(gameDir);
        FabricLoader.getInstance().startGame(gameDir, version);
        client = new class_310();
        for (ClientModInitializer mod : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            mod.onInitializeClient();
        }
        client.method_1507(new class_442(false));
    }

    public static void run(String line) {
        String[] words = line.trim().split(" +", 3);
        String[] all = line.trim().split(" +");
        try {
            switch (words[0]) {
                case "screen" -> printScreen();
                case "click" -> {
                    press(words);
                    release(words);
                }
                case "press" -> press(words);
                case "release" -> release(words);
                case "wait" -> Thread.sleep(Long.parseLong(words[1]));
                case "scroll" -> {
                    if (client.field_1755 != null) {
                        client.field_1755.method_25401(Double.parseDouble(all[1]), Double.parseDouble(all[2]), 0, Double.parseDouble(all[3]));
                    }
                }
                case "type" -> {
                    class_364 focused = client.field_1755 == null ? null : client.field_1755.focused();
                    if (focused instanceof class_342 field) {
                        field.type(line.trim().substring(4).trim().replace("\\b", "\b"));
                    } else {
                        System.out.println("No text field has focus");
                    }
                }
                case "tick" -> tick(words.length > 1 ? Integer.parseInt(words[1]) : 1);
                case "size" -> client.resize(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                case "channels" -> StandInServer.takeOnly(Arrays.asList(all).subList(1, all.length));
                case "send" -> StandInServer.send(words[1], words[2]);
                case "player" -> StandInServer.listPlayer(words[1], words[2]);
                case "skins" -> printSkins();
                case "disconnect" -> StandInServer.disconnect(class_2561.method_43470("Disconnected by the server"));
                case "" -> {
                }
                default -> System.out.println("Unknown command: " + words[0]);
            }
        } catch (NumberFormatException | IndexOutOfBoundsException e) {
            System.out.println("Cannot read the command: " + line);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (!client.isRunning()) {
            System.out.println("The game has stopped");
        }
    }

    /** Each tick runs the tasks queued before it, then END_CLIENT_TICK. */
    private static void tick(int ticks) {
        // Only END_CLIENT_TICK fires; Minecraft also fires START_CLIENT_TICK at the start of each
        // tick, and the game itself ticks in between.
        for (int i = 0; i < ticks; i++) {
            client.runTasks();
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
        }
    }

    private static class_11909 click(String[] words) {
        mouseX = Integer.parseInt(words[1]);
        mouseY = Integer.parseInt(words[2]);
        return new class_11909(mouseX, mouseY);
    }

    private static void press(String[] words) {
        class_11909 click = click(words);
        if (client.field_1755 != null) {
            client.field_1755.method_25402(click, false);
        }
    }

    private static void release(String[] words) {
        class_11909 click = click(words);
        if (client.field_1755 != null) {
            client.field_1755.method_25406(click);
        }
    }

    private static void printScreen() {
        class_437 screen = client.field_1755;
        if (screen == null) {
            System.out.println("No screen");
            return;
        }
        class_332 context = new class_332();
        screen.method_25420(context, mouseX, mouseY, 0);
        screen.method_25394(context, mouseX, mouseY, 0);
        System.out.println("Screen " + screen.getClass().getSimpleName() + " \"" + screen.getTitle().getString() + "\" "
                + screen.field_22789 + "x" + screen.field_22790);
        for (String drawn : context.drawn()) {
            System.out.println("  " + drawn);
        }
        for (class_364 child : screen.method_25396()) {
            if (child instanceof class_339 widget) {
                String label = widget instanceof class_342 field ? "field \"" + field.method_1882() : "button \"" + widget.method_25369().getString();
                System.out.println("  " + label + "\" " + widget.method_46426() + "," + widget.method_46427() + " "
                        + widget.method_25368() + "x" + widget.method_25364()
                        + (widget.tooltip() != null ? " tooltip \"" + widget.tooltip().text().getString() + "\"" : "")
                        + (screen.focused() == widget ? " (focused)" : ""));
            }
        }
    }

    private static void printSkins() {
        for (class_640 entry : StandInServer.players()) {
            class_8685 skin = entry.method_52810();
            String body = String.valueOf(skin.body());
            class_1043 texture = null;
            if (skin.body() instanceof class_12079.class_12080 asset) {
                body = asset.id().toString();
                texture = client.method_1531().get(asset.id());
            }
            System.out.println(entry.method_2966().name() + ": " + body + " " + skin.model()
                    + (texture != null ? " (texture " + texture + ")" : ""));
        }
    }
}
