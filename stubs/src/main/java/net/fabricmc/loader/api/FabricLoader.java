package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * Stand-in for Fabric Loader: the mods are every fabric.mod.json on the class path, plus
 * {@code minecraft} at the version the host was started with; entrypoints are made from the class
 * names those files list.
 */
public final class FabricLoader {
    /**
     * A jar holds one fabric.mod.json at its root, so the stubs jar keeps those of its voice chat and
     * Replay Mod stand-ins in folders of their own.
     */
    private static final String[] MOD_FILES = {"fabric.mod.json", "voicechat/fabric.mod.json", "replaymod/fabric.mod.json"};
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final Map<String, ModContainer> mods = new LinkedHashMap<>();
    private Path gameDir = Path.of("").toAbsolutePath();

    private FabricLoader() {
        try {
            for (String file : MOD_FILES) {
                Enumeration<URL> found = ClassLoader.getSystemClassLoader().getResources(file);
                while (found.hasMoreElements()) {
                    try (Reader reader = new InputStreamReader(found.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        add(json.get("id").getAsString(), json.get("version").getAsString(), json);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        startGame(gameDir, "1.21.10");
    }

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** Called by the host's start with its {@code --gameDir} and {@code --version}. */
    public void startGame(Path gameDir, String minecraftVersion) {
        this.gameDir = gameDir.toAbsolutePath();
        mods.remove("minecraft");
        // Only minecraft is added besides the mods found; Fabric Loader also lists built-in java
        // and fabricloader mods.
        add("minecraft", minecraftVersion, new JsonObject());
    }

    private void add(String id, String version, JsonObject json) {
        mods.putIfAbsent(id, new ModContainer(new ModMetadata(id, new Version(version)), json));
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    public boolean isModLoaded(String id) {
        return mods.containsKey(id);
    }

    public Optional<ModContainer> getModContainer(String id) {
        return Optional.ofNullable(mods.get(id));
    }

    public Collection<ModContainer> getAllMods() {
        return mods.values();
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        for (ModContainer mod : mods.values()) {
            JsonObject all = mod.json().getAsJsonObject("entrypoints");
            if (all == null || !all.has(key)) {
                continue;
            }
            for (JsonElement name : all.getAsJsonArray(key)) {
                try {
                    // Each entry must be a class name with a no-argument constructor; Fabric
                    // Loader also takes object entries with an adapter, and the Class::member
                    // form.
                    entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                } catch (ReflectiveOperationException e) {
                    // Fabric Loader wraps such failures in EntrypointException instead.
                    throw new IllegalStateException("Cannot create entrypoint " + name + " of " + mod.getMetadata().getId(), e);
                }
            }
        }
        return entrypoints;
    }
}
