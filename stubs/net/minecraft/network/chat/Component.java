// Stand-in for the game's Component: the text of a translatable key comes from the lang file of the
// key's namespace on the classpath, assets/<namespace>/lang/en_us.json.
package net.minecraft.network.chat;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.ChatFormatting;

public class Component {
    private static final Map<String, Map<String, String>> LANGUAGES = new HashMap<>();

    private final String key;
    private final Object[] args;

    private Component(String key, Object[] args) {
        this.key = key;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args);
    }

    /**
     * Nothing here draws colours, so the text stays as it is.
     */
    public Component withStyle(ChatFormatting style) {
        return this;
    }

    public String getString() {
        String[] parts = key.split("\\.");
        String text = parts.length > 1 ? LANGUAGES.computeIfAbsent(parts[1], Component::load).get(key) : null;
        return text == null ? key : String.format(text, args);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> load(String namespace) {
        InputStream stream = Component.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json");
        if (stream == null) {
            return Map.of();
        }
        try (InputStreamReader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Map.class);
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
