/*
 * Stand-in for Fabric Loader's net.fabricmc.loader.api.FabricLoader: answers the config folder and
 * the loaded mod ids that the host started it with.
 */
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.Set;

public final class FabricLoader {
    private static FabricLoader instance;

    private final Path configDir;
    private final Set<String> loadedMods;

    private FabricLoader(Path configDir, Set<String> loadedMods) {
        this.configDir = configDir;
        this.loadedMods = Set.copyOf(loadedMods);
    }

    /**
     * Called once by the host before any mod code runs.
     */
    public static void start(Path configDir, Set<String> loadedMods) {
        instance = new FabricLoader(configDir, loadedMods);
    }

    public static FabricLoader getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FabricLoader has not been started by the host");
        }
        return instance;
    }

    public Path getConfigDir() {
        return configDir;
    }

    public boolean isModLoaded(String id) {
        return loadedMods.contains(id);
    }
}
