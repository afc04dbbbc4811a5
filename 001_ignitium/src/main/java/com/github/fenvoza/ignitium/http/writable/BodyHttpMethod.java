/*
 * Sends a request that carries a body. The connection is opened with output enabled, a
 * Content-Type is set if the caller has not set one, and the subclass writes the body. Only then
 * is the response built, because building it reads the status and ends the request. Subclasses
 * supply the body bytes and the default content type.
 */
package com.github.fenvoza.ignitium.http.writable;

import com.github.fenvoza.ignitium.http.HttpMethod;
import com.github.fenvoza.ignitium.http.response.PlainQueryResponse;
import com.github.fenvoza.ignitium.http.response.RawQueryResponse;
import com.github.fenvoza.ignitium.io.Url;
import com.github.fenvoza.ignitium.io.UrlException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import javax.annotation.Nonnull;

public abstract class BodyHttpMethod extends HttpMethod {
    public BodyHttpMethod(@Nonnull CharSequence url, @Nonnull Type type) throws UrlException {
        super(url, type);
    }
    
    public BodyHttpMethod(@Nonnull Url url, @Nonnull Type type) {
        super(url, type);
    }
    
    @Nonnull
    @Override
    public PlainQueryResponse execute() throws IOException {
        HttpURLConnection connection = createConnection();
        
        if (connection.getRequestProperty("Content-Type") == null) {
            connection.setRequestProperty("Content-Type", getDefaultContentType());
        }
        
        // PlainQueryResponse reads the body in its constructor, so disconnecting in finally after
        // it is built loses nothing; try-with-resources closes the output stream first.
        try (OutputStream output = connection.getOutputStream()) {
            write(output);
            return new PlainQueryResponse(connection);
        } finally {
            connection.disconnect();
        }
    }
    
    @Nonnull
    @Override
    public RawQueryResponse executeRaw() throws IOException {
        HttpURLConnection connection = createConnection();
        
        if (connection.getRequestProperty("Content-Type") == null) {
            connection.setRequestProperty("Content-Type", getDefaultContentType());
        }
        
        // The connection stays open on success; the returned response disconnects it on close
        try (OutputStream output = connection.getOutputStream()) {
            write(output);
            return new RawQueryResponse(connection);
        } catch (IOException | RuntimeException exception) {
            connection.disconnect();
            throw exception;
        }
    }
    
    @Nonnull
    public abstract String getDefaultContentType();
    
    @Override
    protected void prepare(@Nonnull HttpURLConnection connection) {
        // HttpURLConnection allows getOutputStream only when doOutput is true.
        connection.setDoOutput(true);
    }
    
    /**
     * Called once per execution with the open request stream; execute and executeRaw close that
     * stream afterwards.
     */
    protected abstract void write(@Nonnull OutputStream output) throws IOException;
}
