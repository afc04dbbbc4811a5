package com.github.fenvoza.ignitium.cfg.json;

import com.github.fenvoza.ignitium.charset.TextBuilder;
import com.github.fenvoza.ignitium.collection.map.XMap;
import com.github.fenvoza.ignitium.collection.map.impl.XLinkedMap;
import com.github.fenvoza.ignitium.collection.tuple.Pair;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A JSON object: string keys to values, in the order they were set. Values are strings,
 * numbers, booleans, null, {@link JsonObject} and {@link JsonArray}.
 */
public class JsonObject {
    private final XMap<String, Object> entries = new XLinkedMap<>();

    /**
     * Gets the entries of this object.
     *
     * @return The key and value pairs, in order.
     */
    @Nonnull
    public XMap<String, Object> entries() {
        return entries;
    }

    /**
     * Sets the value of the given key, replacing the value of a key already present.
     *
     * @param key   The key.
     * @param value The value.
     */
    public void set(@Nonnull String key, @Nullable Object value) {
        entries.set(key, value);
    }

    public int size() {
        return entries.size();
    }

    /**
     * Gives the JSON text of this object, such as {@code {"a":1,"b":"x"}}.
     */
    @Nonnull
    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder().setSeparator(',');

        for (Pair<String, Object> entry : entries) {
            builder.append(toJson(entry.getLeft()) + ':' + toJson(entry.getRight()));
        }
        return '{' + builder.toString() + '}';
    }

    /**
     * Gives the JSON text of one value. Numbers, booleans, null and JSON structures are written as
     * they are; any other value is written as the quoted string of its toString.
     */
    @Nonnull
    static String toJson(@Nullable Object value) {
        if ((value == null) || (value instanceof Number) || (value instanceof Boolean)
                || (value instanceof JsonObject) || (value instanceof JsonArray)) {
            return String.valueOf(value);
        }
        String text = value.toString();
        StringBuilder builder = new StringBuilder(text.length() + 2).append('"');

        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);

            if ((ch == '"') || (ch == '\\')) {
                builder.append('\\').append(ch);
            } else if (ch == '\n') {
                builder.append("\\n");
            } else if (ch == '\r') {
                builder.append("\\r");
            } else if (ch == '\t') {
                builder.append("\\t");
            } else if (ch < ' ') {
                builder.append(String.format("\\u%04x", (int) ch));
            } else {
                builder.append(ch);
            }
        }
        return builder.append('"').toString();
    }
}
