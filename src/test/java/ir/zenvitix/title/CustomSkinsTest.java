package ir.zenvitix.title;

import static ir.zenvitix.title.Host.has;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;
import com.mojang.authlib.properties.PropertyMap;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 13: skins from the configured host, and the rules of what is taken. */
class CustomSkinsTest {
    /**
     * This maps request paths to response bodies. It is concurrent because the server's handler
     * reads it while cases add files.
     */
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static HttpServer server;
    private static String base;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system choose a free port, and base reads that port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = FILES.get(exchange.getRequestURI().getPath());
            // Sending -1 as the length with a 404 means no body follows, while a 200 sends the
            // exact byte count.
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/zenvitix/skin/";
        Host.write("config/zenvitix-title.json", "{\"host\":\"127.0.0.1\",\"port\":25565}");
        Host.start();
    }

    @AfterAll
    static void stop() {
        server.stop(0);
    }

    private static byte[] png(int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        // Seeding with the width makes images of the same size identical across runs.
        Random random = new Random(width);
        for (int i = 0; i < width * height; i++) {
            image.setRGB(i % width, i / width, random.nextInt());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String list(String name, String texturesJson) {
        return Host.run("player " + name + " " + texturesJson, "skins");
    }

    /** Ticks while the downloads run, until the listing and the log show every part. */
    private static void await(String... parts) {
        StringBuilder out = new StringBuilder();
        // Output is collected across rounds, so a part seen in an earlier round still counts. At
        // most 100 rounds of 100 ms waits are made, about 10 seconds.
        for (int i = 0; i < 100 && !Arrays.stream(parts).allMatch(part -> out.toString().contains(part)); i++) {
            out.append(Host.run("wait 100", "tick", "skins"));
        }
        // This repeats the check so that a timeout fails with the collected output.
        has(out.toString(), parts);
    }

    @Test
    void skinsFromTheConfiguredHostReplaceTheBody() throws Exception {
        FILES.put("/zenvitix/skin/ann.png", png(64, 64));
        FILES.put("/zenvitix/skin/bob.png", png(64, 32));
        // Before the download finishes, Ann shows the vanilla wide Steve even though slim was
        // asked for.
        has(list("Ann", "{\"textures\":{\"SKIN\":{\"url\":\"" + base + "ann.png\",\"metadata\":{\"model\":\"slim\"}}}}"),
                "Ann: minecraft:entity/player/wide/steve wide");
        list("Bob", "{\"textures\":{\"SKIN\":{\"url\": \"" + base + "bob.png\"}}}");
        list("Cid", "{\"textures\":{\"SKIN\":{\"url\":\"" + base.replace("127.0.0.1", "localhost") + "ann.png\"}}}");
        // Ann gets the slim model with a 64x64 texture, and Bob's 64x32 image is also accepted and
        // uses the wide model.
        await("Ann: zenvitix-title:skins/", " slim (texture zenvitix-skin-", "64x64)", "Bob: zenvitix-title:skins/", " wide (texture");
        has(Host.run("wait 300", "tick", "skins"), "Cid: minecraft:entity/player/wide/steve wide");
    }

    @Test
    void badDownloadsStayVanillaAndAreTriedAgain() throws Exception {
        FILES.put("/zenvitix/skin/small.png", png(10, 10));
        FILES.put("/zenvitix/skin/tiny.png", new byte[10]);
        list("Dan", "{\"textures\":{\"SKIN\":{\"url\":\"" + base + "small.png\"}}}");
        list("Eve", "{\"textures\":{\"SKIN\":{\"url\":\"" + base + "tiny.png\"}}}");
        list("Fay", "{\"textures\":{\"SKIN\":{\"url\":\"" + base + "none.png\"}}}");
        // Each failure is logged differently: a 10x10 image has invalid dimensions, 10 zero bytes
        // have a bad size, and a missing file returns HTTP 404.
        await("invalid dimensions for Dan", "bad size (10 bytes)", "HTTP 404 for " + base + "none.png");
        has(Host.run("tick", "skins"), "Dan: minecraft:entity/player/wide/steve", "Eve: minecraft:entity/player/wide/steve",
                "Fay: minecraft:entity/player/wide/steve");
        // Serving the file that was missing lets a later retry succeed.
        FILES.put("/zenvitix/skin/none.png", png(64, 64));
        await("Fay: zenvitix-title:skins/");
    }

    private static ZenviTixCustomSkins.Parsed parse(String textures) {
        PropertyMap properties = new PropertyMap();
        properties.put("textures", new Property("textures", textures, null));
        // The profile has a null id and name p, and only the textures property matters here.
        return ZenviTixCustomSkins.parseTexturesProperty(new GameProfile(null, "p", properties));
    }

    private static ZenviTixCustomSkins.Parsed parseJson(String json) {
        return parse(Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    void texturesPropertyNamesOnlyZenvitixSkins() {
        // Without metadata the model is not slim, and a space after the colon is accepted.
        assertEquals(new ZenviTixCustomSkins.Parsed("http://h/zenvitix/skin/a.png", false),
                parseJson("{\"SKIN\":{\"url\":\"http://h/zenvitix/skin/a.png\"}}"));
        assertEquals(new ZenviTixCustomSkins.Parsed("http://h/zenvitix/skin/a.png", true),
                parseJson("{\"SKIN\":{\"url\": \"http://h/zenvitix/skin/a.png\",\"metadata\":{\"model\":\"slim\"}}}"));
        // A URL outside a /zenvitix/skin/ path gives null.
        assertNull(parseJson("{\"SKIN\":{\"url\":\"http://textures.example/texture/a\"}}"));
        // Text that is not Base64 gives null rather than an exception.
        assertNull(parse("not base64!"));
    }
}
