/*
 * Reads the whole response body into a string while the object is built, so the connection can be
 * disconnected right after construction. A 2xx status fills the content from the input stream; any
 * other status fills the error content from the error stream and leaves content null. When the
 * connection offers no error stream, both stay null. The charset is either the one the parent read
 * from the response header or one the caller gives.
 */
package com.github.fenvoza.ignitium.http.response;

import com.github.fenvoza.ignitium.charset.Encoding;
import com.github.fenvoza.ignitium.worker.StringWorker;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class PlainQueryResponse extends QueryResponse {
    private String content;
    private String errorContent;
    
    public PlainQueryResponse(@Nonnull HttpURLConnection connection) throws IOException {
        super(connection);
        
        if (isOk()) {
            content = StringWorker.toString(connection.getInputStream(), getContentEncoding());
        } else {
            InputStream stream = connection.getErrorStream();
            
            if (stream != null) {
                errorContent = StringWorker.toString(stream, getContentEncoding());
            }
        }
    }
    
    /**
     * Ignores any charset the server declared and decodes with the given encoding instead.
     */
    public PlainQueryResponse(@Nonnull HttpURLConnection connection, @Nonnull Encoding encoding)
        throws IOException {
        super(connection);
        
        if (isOk()) {
            content = StringWorker.toString(connection.getInputStream(), encoding);
        } else {
            InputStream stream = connection.getErrorStream();
            
            if (stream != null) {
                errorContent = StringWorker.toString(stream, encoding);
            }
        }
    }
    
    @Nullable
    public String getContent() {
        return content;
    }
    
    @Nullable
    public String getErrorContent() {
        return errorContent;
    }
}
