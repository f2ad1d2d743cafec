/*
 * Boots the client host inside the test JVM on a fresh temp game dir and captures everything
 * printed to standard output. Each helper records the output's length before it acts and returns
 * only the text added after that, so every step sees its own output. join() opens a new title
 * screen, sets the channels the server takes and clicks Play. has and lacks check substrings and
 * print the whole output when they fail.
 */
package ir.zenvitix.title;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_310;
import net.minecraft.class_442;
import net.minecraft.client.main.Main;

/**
 * Runs the host in this test's JVM, as the README's start command does, on a new game dir, and
 * returns what each step printed. Surefire gives every test class a JVM of its own.
 */
final class Host {
    /**
     * This one directory is shared by every case in a JVM, so files written by one case persist
     * until they are deleted.
     */
    static final Path DIR = tempDir();
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

    private Host() {
    }

    private static Path tempDir() {
        try {
            return Files.createTempDirectory("zenvitix-host");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String start(String... args) throws IOException {
        // Autoflush makes text reach OUT before its size is read.
        System.setOut(new PrintStream(OUT, true, StandardCharsets.UTF_8));
        int from = OUT.size();
        // --gameDir and DIR are placed in front of the caller's arguments.
        String[] all = new String[args.length + 2];
        all[0] = "--gameDir";
        all[1] = DIR.toString();
        System.arraycopy(args, 0, all, 2, args.length);
        Main.start(all);
        return since(from);
    }

    /** Typed commands, one a line. */
    static String run(String... commands) {
        int from = OUT.size();
        for (String command : commands) {
            Main.run(command);
        }
        return since(from);
    }

    /** From the title screen, Play joins the server, which takes those channels. */
    static String join(String channels) {
        // A new class_442 is set as the screen so that Play at 400,70 can be clicked, whatever
        // screen was open before.
        class_310.method_1551().method_1507(new class_442(false));
        // The channels command comes before Play, and 16 ticks are enough to finish the connect
        // that Play starts.
        return run("channels " + channels, "click 400 70", "tick 16");
    }

    static String join() {
        return join("zenvitix:session zenvitix:auth zenvitix:skin");
    }

    private static String since(int from) {
        byte[] all = OUT.toByteArray();
        // from is a byte offset into OUT, and everything after it is decoded as UTF-8.
        return new String(all, from, all.length - from, StandardCharsets.UTF_8);
    }

    static void write(String file, String text) throws IOException {
        Path path = DIR.resolve(file);
        // This creates folders such as config/ first.
        Files.createDirectories(path.getParent());
        Files.writeString(path, text);
    }

    static void has(String out, String... parts) {
        for (String part : parts) {
            // The failure message is built only when the check fails, and it includes the full
            // output.
            assertTrue(out.contains(part), () -> "missing [" + part + "] in:\n" + out);
        }
    }

    static void lacks(String out, String... parts) {
        for (String part : parts) {
            assertTrue(!out.contains(part), () -> "unexpected [" + part + "] in:\n" + out);
        }
    }
}
