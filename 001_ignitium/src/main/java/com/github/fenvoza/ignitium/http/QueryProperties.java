package com.github.fenvoza.ignitium.http;

import com.github.fenvoza.ignitium.charset.Encoding;
import com.github.fenvoza.ignitium.collection.map.XMap;
import com.github.fenvoza.ignitium.collection.map.impl.XLinkedMap;
import com.github.fenvoza.ignitium.collection.tuple.Pair;

import java.util.Iterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Named values of a query, such as header fields or form fields, kept in insertion order.
 */
public class QueryProperties implements Iterable<Pair<String, Object>> {
    private final XMap<String, Object> map;
    
    public QueryProperties() {
        this.map = new XLinkedMap<>();
    }
    
    /**
     * Appends the value under the key, even if the key is already present.
     */
    public void add(@Nonnull String key, @Nonnull Object value) {
        this.map.add(key, value);
    }
    
    /**
     * Returns the value of the first entry whose key equals the given one, or null if none does.
     */
    @Nullable
    public Object get(@Nonnull String key) {
        return this.map.get(key);
    }
    
    @Nonnull
    @Override
    public Iterator<Pair<String, Object>> iterator() {
        return this.map.iterator();
    }
    
    /**
     * The URL-encoded form: UTF-8, pairs joined by '&' and spaces as %20, e.g. "a=1&b=x%20y".
     */
    @Nonnull
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (Pair<String, Object> pair : this) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            
            builder.append(encode(pair.getLeft())).append('=').append(encode(String.valueOf(pair.getRight())));
        }
        
        return builder.toString();
    }
    
    @Nonnull
    private static String encode(@Nonnull String text) {
        // URLEncoder writes a space as '+' and a real '+' as %2B, so every '+' left is a space.
        return Encoding.UTF_8.urlEncode(text).replace("+", "%20");
    }
}
