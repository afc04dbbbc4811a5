/*
 * Sends the text form of a QueryProperties as the request body, encoded as UTF-8, with text/plain
 * as the default content type. Callers fill the properties through getBody before executing. The
 * instance keeps them, so later requests send the same entries plus any added since.
 */
package com.github.fenvoza.ignitium.http.writable;

import com.github.fenvoza.ignitium.charset.Encoding;
import com.github.fenvoza.ignitium.http.QueryProperties;
import com.github.fenvoza.ignitium.io.Url;
import com.github.fenvoza.ignitium.io.UrlException;

import java.io.IOException;
import java.io.OutputStream;

import javax.annotation.Nonnull;

public class SimpleBodyHttpMethod extends BodyHttpMethod {
    private final QueryProperties body;
    
    public SimpleBodyHttpMethod(@Nonnull CharSequence url, @Nonnull Type type) throws UrlException {
        this(new Url(url), type);
    }
    
    public SimpleBodyHttpMethod(@Nonnull Url url, @Nonnull Type type) {
        super(url, type);
        
        this.body = new QueryProperties();
    }
    
    @Nonnull
    public QueryProperties getBody() {
        return this.body;
    }
    
    @Nonnull
    @Override
    public String getDefaultContentType() {
        return "text/plain";
    }
    
    @Override
    protected void write(@Nonnull OutputStream output) throws IOException {
        output.write(Encoding.UTF_8.encode(getBody().toString()));
    }
}
