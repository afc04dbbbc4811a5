package com.github.fenvoza.ignitium.http;

import com.github.fenvoza.ignitium.collection.tuple.Pair;
import com.github.fenvoza.ignitium.http.response.PlainQueryResponse;
import com.github.fenvoza.ignitium.http.response.RawQueryResponse;
import com.github.fenvoza.ignitium.io.Url;
import com.github.fenvoza.ignitium.io.UrlException;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.annotation.Nonnull;

/**
 * A request of one method to one Url, sent without a body. Each execute opens a new connection.
 */
public class HttpMethod {
    /**
     * The request methods that HttpURLConnection accepts.
     */
    public enum Type {
        GET, POST, HEAD, OPTIONS, PUT, DELETE, TRACE
    }
    
    private final Url url;
    private final Type type;
    private final QueryProperties header;
    
    public HttpMethod(@Nonnull CharSequence url, @Nonnull Type type) throws UrlException {
        this(new Url(url), type);
    }
    
    public HttpMethod(@Nonnull Url url, @Nonnull Type type) {
        this.url = url;
        this.type = type;
        this.header = new QueryProperties();
    }
    
    /**
     * The request header fields that createConnection sets. For a key added more than once, the
     * last value wins.
     */
    @Nonnull
    public QueryProperties getHeader() {
        return this.header;
    }
    
    /**
     * Opens a connection to the Url with the method and header fields set, then lets prepare adjust
     * it. Nothing is sent yet.
     */
    @Nonnull
    public HttpURLConnection createConnection() throws IOException {
        HttpURLConnection connection = this.url.openConnection();
        connection.setRequestMethod(this.type.name());
        
        for (Pair<String, Object> pair : getHeader()) {
            connection.setRequestProperty(pair.getLeft(), String.valueOf(pair.getRight()));
        }
        
        prepare(connection);
        return connection;
    }
    
    /**
     * Reads the whole response, then disconnects.
     */
    @Nonnull
    public PlainQueryResponse execute() throws IOException {
        HttpURLConnection connection = createConnection();
        
        try {
            return new PlainQueryResponse(connection);
        } finally {
            connection.disconnect();
        }
    }
    
    /**
     * The returned response owns the connection and disconnects it on close.
     */
    @Nonnull
    public RawQueryResponse executeRaw() throws IOException {
        HttpURLConnection connection = createConnection();
        
        try {
            return new RawQueryResponse(connection);
        } catch (IOException | RuntimeException exception) {
            connection.disconnect();
            throw exception;
        }
    }
    
    /**
     * Called by createConnection before it returns. Does nothing here.
     */
    protected void prepare(@Nonnull HttpURLConnection connection) {
    }
}
