/*
 * Sends a single object as the request body, written through a TextWriter, with application/json
 * as the default content type. The object may be set at construction or later through setObject,
 * and is read only when a request runs, so one instance can be reused with different objects.
 * Running it with no object set stops at the state check in write.
 */
package com.github.fenvoza.ignitium.http.writable;

import com.github.fenvoza.ignitium.io.Url;
import com.github.fenvoza.ignitium.io.UrlException;
import com.github.fenvoza.ignitium.io.stream.TextWriter;
import com.github.fenvoza.ignitium.util.XApi;

import java.io.IOException;
import java.io.OutputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class JsonBodyHttpMethod extends BodyHttpMethod {
    /**
     * Mutable and unsynchronized; changing it between calls changes the next request's body.
     */
    private Object object;
    
    public JsonBodyHttpMethod(@Nonnull CharSequence url, @Nonnull Type type) throws UrlException {
        this(url, type, null);
    }
    
    public JsonBodyHttpMethod(@Nonnull CharSequence url, @Nonnull Type type, @Nullable Object object) throws UrlException {
        super(url, type);
        
        this.object = object;
    }
    
    public JsonBodyHttpMethod(@Nonnull Url url, @Nonnull Type type) {
        this(url, type, null);
    }
    
    public JsonBodyHttpMethod(@Nonnull Url url, @Nonnull Type type, @Nullable Object object) {
        super(url, type);
        
        this.object = object;
    }
    
    @Nonnull
    @Override
    public String getDefaultContentType() {
        return "application/json";
    }
    
    @Nullable
    public Object getObject() {
        return this.object;
    }
    
    public boolean hasObject() {
        return (getObject() != null);
    }
    
    public void setObject(@Nullable Object object) {
        this.object = object;
    }
    
    @Override
    protected void write(@Nonnull OutputStream output) throws IOException {
        XApi.requireState(hasObject(), "No JSON object specified");
        
        try (TextWriter writer = new TextWriter(output)) {
            writer.write(getObject());
        }
    }
}
