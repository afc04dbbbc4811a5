/*
 * Sends bytes produced by a callback the caller supplies as the request body, with
 * application/octet-stream as the default content type. The callback receives the raw connection
 * stream and runs once per execute or executeRaw call. Because write is final, subclasses can
 * change the body only through the callback.
 */
package com.github.fenvoza.ignitium.http.writable;

import com.github.fenvoza.ignitium.io.Url;
import com.github.fenvoza.ignitium.io.UrlException;
import com.github.fenvoza.ignitium.lang.function.ExceptionalConsumer;

import java.io.IOException;
import java.io.OutputStream;

import javax.annotation.Nonnull;

public class DataBodyHttpMethod extends BodyHttpMethod {
    private final ExceptionalConsumer<OutputStream, IOException> writer;
    
    public DataBodyHttpMethod(@Nonnull CharSequence url, @Nonnull Type type, @Nonnull ExceptionalConsumer<OutputStream, IOException> writer)
        throws UrlException {
        this(new Url(url), type, writer);
    }
    
    public DataBodyHttpMethod(@Nonnull Url url, @Nonnull Type type, @Nonnull ExceptionalConsumer<OutputStream, IOException> writer) {
        super(url, type);
        
        this.writer = writer;
    }
    
    @Nonnull
    @Override
    public String getDefaultContentType() {
        return "application/octet-stream";
    }
    
    @Nonnull
    public ExceptionalConsumer<OutputStream, IOException> getWriter() {
        return this.writer;
    }
    
    @Override
    protected final void write(@Nonnull OutputStream output) throws IOException {
        getWriter().accept(output);
    }
}
