// Stand-in for the SDK's user configuration: a JSON map in ~/.leanft/config/user.json, where a
// test run records its report path as LastReportPath_<pid>.
package com.hp.lft.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public class ConfigurationService {
    private final Gson gson = new Gson();

    /**
     * An empty map when the file does not exist yet.
     */
    public Map<String, Object> readUserConfiguration() {
        Path file = file();
        if (!Files.exists(file)) {
            return new HashMap<>();
        }
        try {
            Map<String, Object> configuration = gson.fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8),
                    new TypeToken<HashMap<String, Object>>() { }.getType());
            return configuration == null ? new HashMap<>() : configuration;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void writeUserConfiguration(Map<String, Object> configuration) {
        Path file = file();
        try {
            Files.createDirectories(file.getParent());
            Files.write(file, gson.toJson(configuration).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static Path file() {
        return Paths.get(System.getProperty("user.home"), ".leanft", "config", "user.json");
    }
}
