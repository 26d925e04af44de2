package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Stand-in for Bukkit's YamlConfiguration: loads and saves a YAML file through SnakeYAML; a
 * missing, empty or unreadable file loads empty.
 */
public final class YamlConfiguration extends FileConfiguration {

    private YamlConfiguration(Map<String, Object> values) {
        super(values);
    }

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        Object data = null;
        if (file.exists()) {
            try (Reader reader = Files.newBufferedReader(file.toPath())) {
                data = new Yaml().load(reader);
            } catch (IOException | YAMLException exception) {
                Logger.getLogger("Server").log(Level.SEVERE, "Cannot load " + file, exception);
            }
        }
        return new YamlConfiguration(data instanceof Map ? (Map<String, Object>) data : new LinkedHashMap<>());
    }

    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Unlike Bukkit's save, this creates no parent directories, so a missing folder makes the
        // write fail.
        Files.writeString(file.toPath(), new Yaml(options).dump(values));
    }
}
