/*
 * Captures the status code, the body charset and a copy of the header fields of an
 * HttpURLConnection once, at construction, for subclasses that read or expose the body. Asking for
 * the response code makes the connection send the request and read the response, so any request
 * body must be written before a subclass calls this constructor. Header values are looked up by
 * key, with one value returned for multi-valued headers.
 */
package com.github.fenvoza.ignitium.http.response;

import com.github.fenvoza.ignitium.charset.Encoding;
import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.http.QueryProperties;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class QueryResponse {
    private final int code;
    private final Encoding contentEncoding;
    private final QueryProperties header;
    
    public QueryResponse(@Nonnull HttpURLConnection connection) throws IOException {
        Encoding encoding = null;
        // The charset is the Content-Type's parameter, as in "text/plain; charset=UTF-16".
        String type = connection.getContentType();
        int charsetIndex = (type != null) ? type.toLowerCase().indexOf("charset=") : -1;
        if (charsetIndex != -1) {
            // Example: "text/html; charset=\"UTF-8\"; q=1" keeps the text after "charset=" (8
            // characters), cuts it at the first ';' and strips quotes and spaces, giving UTF-8.
            encoding = Encoding.byName(type.substring(charsetIndex + 8).split(";")[0].replace("\"", "").trim());
        }
        
        // Falls back when the connection reports no charset or byName yields null.
        if (encoding == null) {
            encoding = Encoding.defaultEncoding();
        }
        
        this.code = connection.getResponseCode();
        this.contentEncoding = encoding;
        this.header = new QueryProperties();
        
        for (Map.Entry<String, List<String>> entry : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection reports the status line under a null key, and skipping null keys
            // keeps it out of the header properties.
            if ((entry.getKey() != null) && (entry.getValue() != null)) {
                this.header.add(entry.getKey(), new XArrayList<>(entry.getValue()));
            }
        }
    }
    
    public int getCode() {
        return this.code;
    }
    
    @Nonnull
    public Encoding getContentEncoding() {
        return this.contentEncoding;
    }
    
    @Nonnull
    public QueryProperties getHeader() {
        return this.header;
    }
    
    @Nullable
    public String getHeaderValue(@Nonnull String key) {
        Object object = getHeader().get(key);
        if (object == null) {
            return null;
        }
        
        // When a key has several values, the last one sent wins; HttpURLConnection lists it first.
        if (object instanceof XList) {
            XList<String> list = (XList<String>) object;
            return list.first();
        }
        
        return String.valueOf(object);
    }
    
    public boolean isOk() {
        // Integer division keeps only the hundreds digit: 204 gives 2 and passes, 304 gives 3 and
        // fails, and -1 (no valid response) gives 0.
        return ((getCode() / 100) == 2);
    }
}
