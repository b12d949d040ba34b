/*
 * Stands in for the start-up part of the app's backend, which cannot be had: the index/init route
 * the launcher asks for its configuration (which shell, its module codes, the process-wide flags),
 * answered for the stand-in's current mode from the modes seeded in stubs/server/start.json.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import static server.StandInServer.error;
import static server.StandInServer.ok;

/** The /index/init route. */
final class Start {
    /** Config keys whose values are file names under files/, answered as their URLs. */
    private static final String[] FILE_KEYS = {"download_url", "download_image", "button_game_list_url"};

    private final StandInServer server;
    private final JsonObject modes;

    Start(StandInServer server, Path dataFile) {
        this.server = server;
        try {
            modes = JsonParser.parseString(Files.readString(dataFile)).getAsJsonObject().getAsJsonObject("modes");
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + dataFile, e);
        }
        server.route("/index/init", req -> init());
    }

    /** The configuration of the current mode, with its name, or an error for an unknown mode. */
    private JsonObject init() {
        String mode = server.getMode();
        if (!modes.has(mode)) {
            return error("unknown mode " + mode + "; modes: " + String.join(", ", modes.keySet()));
        }
        JsonObject config = new JsonObject();
        config.addProperty("mode", mode);
        for (Map.Entry<String, JsonElement> e : modes.getAsJsonObject(mode).entrySet()) {
            config.add(e.getKey(), e.getValue().deepCopy());
        }
        for (String key : FILE_KEYS) {
            if (config.has(key)) {
                config.addProperty(key, server.fileUrl(config.get(key).getAsString()));
            }
        }
        return ok("", config);
    }
}
