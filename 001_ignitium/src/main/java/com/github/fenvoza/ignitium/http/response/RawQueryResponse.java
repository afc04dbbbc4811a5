/*
 * Keeps the live connection instead of reading the body, so callers stream the response themselves
 * and must close it, which disconnects the connection. Status, charset and headers are already
 * captured by the parent during construction. Each stream method asks the connection directly, so
 * the input stream suits 2xx responses and the error stream the others.
 */
package com.github.fenvoza.ignitium.http.response;

import com.github.fenvoza.ignitium.resource.OutputResource;
import com.github.fenvoza.ignitium.resource.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import javax.annotation.Nonnull;

public class RawQueryResponse extends QueryResponse implements AutoCloseable, 
                                                               OutputResource, 
                                                               Resource {
    private final HttpURLConnection connection;
    
    public RawQueryResponse(@Nonnull HttpURLConnection connection) throws IOException {
        super(connection);
        
        this.connection = connection;
    }
    
    @Override
    public void close() {
        getConnection().disconnect();
    }
    
    @Nonnull
    public HttpURLConnection getConnection() {
        return this.connection;
    }
    
    @Nonnull
    public InputStream newErrorStream() throws IOException {
        // HttpURLConnection gives null when there is no error body; this method turns that case
        // into an IOException.
        InputStream stream = getConnection().getErrorStream();
        if (stream != null) {
            return stream;
        }
        
        throw new IOException("No error stream available");
    }
    
    @Nonnull
    @Override
    public InputStream newInputStream() throws IOException {
        return getConnection().getInputStream();
    }
    
    @Nonnull
    @Override
    public OutputStream newOutputStream() throws IOException {
        return getConnection().getOutputStream();
    }
}
