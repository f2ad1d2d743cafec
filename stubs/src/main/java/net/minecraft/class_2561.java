package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Stand-in for Minecraft's Text (class_2561): a literal, or a translation key whose
 * {@code assets/<namespace>/lang/en_us.json} entry takes the arguments in place of each %s.
 */
public final class class_2561 {
    private static Map<String, String> language;
    private final String literal;
    private final String key;
    private final Object[] args;

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal, null, new Object[0]);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(null, key, args);
    }

    public static class_2561 method_43473() {
        return method_43470("");
    }

    public String getString() {
        if (key == null) {
            return literal;
        }
        // An unknown key shows itself.
        String text = language().getOrDefault(key, key);
        // Each argument fills the next plain %s in order, and spare arguments are dropped;
        // Minecraft's also reads %1$s-style indices and %% as a percent sign.
        int from = 0;
        for (Object arg : args) {
            int at = text.indexOf("%s", from);
            if (at < 0) {
                break;
            }
            String value = arg instanceof class_2561 t ? t.getString() : String.valueOf(arg);
            text = text.substring(0, at) + value + text.substring(at + 2);
            from = at + value.length();
        }
        return text;
    }

    /** Every mod's namespace, Minecraft's included, read once. */
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            for (var mod : FabricLoader.getInstance().getAllMods()) {
                // Only en_us is read; Minecraft reads the selected language over en_us.
                String path = "assets/" + mod.getMetadata().getId() + "/lang/en_us.json";
                try {
                    Enumeration<URL> files = class_2561.class.getClassLoader().getResources(path);
                    while (files.hasMoreElements()) {
                        try (var reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                                language.put(e.getKey(), e.getValue().getAsString());
                            }
                        }
                    }
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot read " + path, e);
                }
            }
        }
        return language;
    }
}
