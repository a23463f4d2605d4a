// Stand-in for Bukkit's FileConfiguration: a plugin's config.yml, dotted paths as nested sections, over the jar's defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final File file;
    private final Map<String, Object> defaults;
    private final Map<String, Object> root;
    private boolean copyDefaults;

    public FileConfiguration(File file, Map<String, Object> defaults) throws IOException {
        this.file = file;
        this.defaults = defaults;
        this.root = file.exists() ? read(file) : new LinkedHashMap<>();
    }

    /** Reads a YAML file as nested maps; an empty file gives an empty map. */
    private static Map<String, Object> read(File file) throws IOException {
        try (Reader in = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Map<String, Object> map = new Yaml().load(in);
            return map == null ? new LinkedHashMap<>() : map;
        }
    }

    public Options options() { return new Options(); }

    /** How the file is saved. */
    public class Options {
        /** With true, saving writes the defaults' keys that the file lacks. */
        public Options copyDefaults(boolean value) {
            copyDefaults = value;
            return this;
        }
    }

    /**
     * A null value here stays under its key and saves as YAML null, while Bukkit's set removes the
     * key. A non-map value on the path makes the cast throw, while Bukkit replaces it with a
     * section.
     */
    @SuppressWarnings("unchecked")
    public void set(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = root;
        for (int i = 0; i < keys.length - 1; i++) {
            section = (Map<String, Object>) section.computeIfAbsent(keys[i], k -> new LinkedHashMap<>());
        }
        section.put(keys[keys.length - 1], value);
    }

    /** The file's value at the path, else the default's, else null. */
    public Object get(String path) {
        Object value = find(root, path);
        return value != null ? value : find(defaults, path);
    }

    private static Object find(Object section, String path) {
        for (String key : path.split("\\.")) {
            if (!(section instanceof Map)) return null;
            section = ((Map<?, ?>) section).get(key);
        }
        return section;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null ? null : value.toString();
    }

    public String getString(String path, String def) {
        return get(path) == null ? def : getString(path);
    }

    public boolean getBoolean(String path) {
        return get(path) instanceof Boolean && (Boolean) get(path);
    }

    public int getInt(String path) {
        return get(path) instanceof Number ? ((Number) get(path)).intValue() : 0;
    }

    public double getDouble(String path) {
        return get(path) instanceof Number ? ((Number) get(path)).doubleValue() : 0;
    }

    /**
     * Writes to the file given at construction; Bukkit's FileConfiguration has no no-argument save
     * and takes the file or path.
     */
    public void save() throws IOException {
        if (copyDefaults) fill(root, defaults);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer out = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            new Yaml(options).dump(root, out);
        }
    }

    /** Copies into target each key of source that it lacks, section by section. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> fill(Map<String, Object> target, Map<String, Object> source) {
        source.forEach((key, value) -> {
            Object have = target.get(key);
            if (value instanceof Map && (have == null || have instanceof Map)) {
                target.put(key, fill(have == null ? new LinkedHashMap<>() : (Map<String, Object>) have, (Map<String, Object>) value));
            } else if (have == null) {
                target.put(key, value);
            }
        });
        return target;
    }
}
