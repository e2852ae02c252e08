// Stand-in for Fabric Loader: a mod is each fabric.mod.json that the context class loader sees at a
// class path root; its id is read from that file and its root is the folder or jar holding it.
package net.fabricmc.loader.api;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    private FabricLoader() {}

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Fabric Loader's built-in entries such as minecraft and java are absent here, and a repeated
     * id is listed twice instead of failing as it does in Fabric Loader.
     */
    public Collection<ModContainer> getAllMods() {
        var mods = new ArrayList<ModContainer>();
        try {
            for (URL url : Collections.list(Thread.currentThread().getContextClassLoader().getResources("fabric.mod.json"))) {
                String id;
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    id = JsonParser.parseReader(reader).getAsJsonObject().get("id").getAsString();
                }
                mods.add(new Mod(id, root(url)));
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Failed to list mods", e);
        }
        return mods;
    }

    private static Path root(URL url) throws IOException, URISyntaxException {
        if (url.getProtocol().equals("jar")) {
            var uri = url.toURI();
            try {
                return FileSystems.newFileSystem(uri, Map.of()).getPath("/");
            } catch (FileSystemAlreadyExistsException e) {
                return FileSystems.getFileSystem(uri).getPath("/");
            }
        }
        return Path.of(url.toURI()).getParent();
    }

    private record Mod(String id, Path root) implements ModContainer, ModMetadata {
        @Override
        public ModMetadata getMetadata() {
            return this;
        }

        @Override
        public String getId() {
            return id;
        }

        @Override
        public List<Path> getRootPaths() {
            return List.of(root);
        }
    }
}
