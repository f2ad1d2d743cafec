package de.maxhenkel.voicechat.config;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/** Stand-in for Simple Voice Chat's client config: its {@code muted} entry, kept in a properties file. */
public final class ClientConfig {
    private final Path file;
    public final ConfigEntry<Boolean> muted;

    public ClientConfig(Path file) {
        this.file = file;
        Properties stored = new Properties();
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                stored.load(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        muted = new ConfigEntry<>(Boolean.parseBoolean(stored.getProperty("muted", "false")));
    }

    private void save() {
        Properties values = new Properties();
        // Only muted is written, so any other key in an existing file is lost on save, while the
        // real client config holds and writes many more entries.
        values.setProperty("muted", String.valueOf(muted.get()));
        try {
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                values.store(writer, null);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public final class ConfigEntry<T> {
        private T value;

        private ConfigEntry(T value) {
            this.value = value;
        }

        public T get() {
            return value;
        }

        public ConfigEntry<T> set(T value) {
            this.value = value;
            return this;
        }

        public ConfigEntry<T> save() {
            ClientConfig.this.save();
            return this;
        }
    }
}
