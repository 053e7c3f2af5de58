/*
 * Stand-in for Minecraft's net.minecraft.util.Language: the en_us table, read from every
 * assets/<namespace>/lang/en_us.json on the classpath; a missing key reads as the key.
 */
package net.minecraft;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class class_2477 {
    private static class_2477 instance;

    private final Map<String, String> translations;

    private class_2477(Map<String, String> translations) {
        this.translations = translations;
    }

    /**
     * Built once on the first call and never replaced, whereas Minecraft swaps in a new table when
     * resources reload.
     */
    public static synchronized class_2477 getInstance() {
        if (instance == null) {
            instance = new class_2477(load());
        }
        return instance;
    }

    public String get(String key) {
        return translations.getOrDefault(key, key);
    }

    private static Map<String, String> load() {
        Map<String, String> translations = new HashMap<>();
        try {
            Enumeration<URL> roots = class_2477.class.getClassLoader().getResources("assets");
            while (roots.hasMoreElements()) {
                try (Stream<Path> namespaces = Files.list(toPath(roots.nextElement().toURI()))) {
                    for (Path namespace : namespaces.toList()) {
                        Path lang = namespace.resolve("lang").resolve("en_us.json");
                        if (Files.exists(lang)) {
                            try (Reader reader = Files.newBufferedReader(lang)) {
                                // Values are kept exactly as written, whereas Minecraft turns %d
                                // and %f format tokens into %s while it loads them.
                                translations.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                            }
                        }
                    }
                }
            }
        } catch (IOException | URISyntaxException exception) {
            throw new UncheckedIOException(new IOException("Failed to read the language files", exception));
        }
        return translations;
    }

    private static Path toPath(URI uri) throws IOException {
        if ("jar".equals(uri.getScheme())) {
            try {
                FileSystems.newFileSystem(uri, Map.of());
            } catch (FileSystemAlreadyExistsException ignored) {
                // already open from an earlier root of the same jar
            }
        }
        return Path.of(uri);
    }
}
