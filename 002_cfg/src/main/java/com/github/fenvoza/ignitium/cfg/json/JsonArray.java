package com.github.fenvoza.ignitium.cfg.json;

import com.github.fenvoza.ignitium.charset.TextBuilder;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;

import javax.annotation.Nonnull;

/**
 * A JSON array: a list of values, each a string, number, boolean, null, {@link JsonObject} or
 * {@link JsonArray}.
 */
public class JsonArray extends XArrayList<Object> {
    /**
     * Gives the JSON text of this array, such as {@code [1,"x",null]}.
     */
    @Nonnull
    @Override
    public String toString() {
        TextBuilder builder = new TextBuilder().setSeparator(',');

        for (Object value : this) {
            builder.append(JsonObject.toJson(value));
        }
        return '[' + builder.toString() + ']';
    }
}
