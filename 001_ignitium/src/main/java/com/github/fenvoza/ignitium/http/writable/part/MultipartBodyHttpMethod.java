/*
 * Builds a multipart/form-data body from named properties and from unnamed resources, separating
 * parts with a random boundary. generateNewBoundary creates and stores the boundary, and
 * getDefaultContentType calls it each time, so write uses the value from the last such call;
 * BodyHttpMethod makes that call before write when no Content-Type is set. Text goes through a
 * TextWriter in the chosen encoding, while resource bytes go straight to the underlying stream.
 */
package com.github.fenvoza.ignitium.http.writable.part;

import com.github.fenvoza.ignitium.charset.Encoding;
import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.impl.XLinkedList;
import com.github.fenvoza.ignitium.collection.map.XMap;
import com.github.fenvoza.ignitium.collection.tuple.Pair;
import com.github.fenvoza.ignitium.http.QueryProperties;
import com.github.fenvoza.ignitium.http.writable.BodyHttpMethod;
import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.io.Url;
import com.github.fenvoza.ignitium.io.UrlException;
import com.github.fenvoza.ignitium.io.stream.TextWriter;
import com.github.fenvoza.ignitium.math.random.XRandom;
import com.github.fenvoza.ignitium.resource.Resource;
import com.github.fenvoza.ignitium.worker.StreamWorker;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nonnull;

public class MultipartBodyHttpMethod extends BodyHttpMethod {
    /**
     * Every header line, and the blank line between a part's headers and its data, ends with CRLF.
     */
    public static final String SEPARATOR = "\r\n";

    private String boundary;
    private Encoding encoding;
    private final QueryProperties properties;
    private final XList<Resource> resources;

    public MultipartBodyHttpMethod(@Nonnull CharSequence url, @Nonnull Type type) throws UrlException {
        this(new Url(url), type);
    }

    public MultipartBodyHttpMethod(@Nonnull Url url, @Nonnull Type type) {
        super(url, type);

        this.encoding = Encoding.UTF_8;
        this.properties = new QueryProperties();
        this.resources = new XLinkedList<>();
    }

    @Nonnull
    @Override
    public String getDefaultContentType() {
        return "multipart/form-data; boundary=" + generateNewBoundary();
    }

    @Nonnull
    public Encoding getEncoding() {
        return this.encoding;
    }

    @Nonnull
    public QueryProperties getProperties() {
        return this.properties;
    }

    @Nonnull
    public XList<Resource> getResources() {
        return this.resources;
    }

    public void setEncoding(@Nonnull Encoding encoding) {
        this.encoding = encoding;
    }

    protected String generateNewBoundary() {
        // 27 dashes plus the random long in base 36, e.g. 35 gives "z" and -36 gives "-10"; each
        // call replaces the stored boundary.
        return this.boundary = "---------------------------" + Long.toString(XRandom.INSTANCE.nextLong(), 36);
    }

    @Override
    protected void write(@Nonnull OutputStream output) throws IOException {
        try (TextWriter writer = new TextWriter(output, getEncoding())) {
            for (Pair<String, Object> pair : getProperties()) {
                writer.write("--" + this.boundary + SEPARATOR);
                writer.write("Content-Disposition: form-data; name=\"" + pair.getLeft() + '"');

                Object object = pair.getRight();
                // A File becomes a MultipartObject, which guesses its type from the file name and
                // adds a quoted filename property.
                if (object instanceof File) {
                    object = new MultipartObject((File) object);
                }

                if (object instanceof MultipartObject) {
                    MultipartObject part = (MultipartObject) object;
                    XMap<String, Object> properties = part.getProperties();
                    // Extra properties follow the name on the same header line, in the map's
                    // order, e.g. name="avatar"; filename="a.png".
                    for (Pair<String, Object> property : properties) {
                        writer.write("; ");
                        writer.write(property.getLeft() + "=" + property.getRight());
                    }
                    writer.write(SEPARATOR);

                    writer.write("Content-Type: " + part.getContentType());
                    writer.write(SEPARATOR + SEPARATOR);
                    // The flush pushes the buffered part headers out before the bytes are copied
                    // past the writer straight into output; without it the headers could land
                    // after the data.
                    writer.flush();

                    try (InputStream input = part.getResource().newInputStream()) {
                        StreamWorker.write(input, output);
                    }
                } else {
                    // Plain values get no Content-Type line: the blank line comes straight after
                    // the disposition, and the value is written as its toString text.
                    writer.write(SEPARATOR + SEPARATOR);
                    writer.write(pair.getRight().toString());
                }

                writer.write(SEPARATOR);
            }

            // Each resource is a part of its own: the boundary line, a guessed content type as for
            // a MultipartObject, then its bytes as-is. The flush sends the text before each copy,
            // as above.
            for (Resource resource : getResources()) {
                writer.write("--" + this.boundary + SEPARATOR);
                writer.write("Content-Type: " + new MultipartObject(resource).getContentType() + SEPARATOR + SEPARATOR);
                writer.flush();
                try (InputStream input = resource.newInputStream()) {
                    StreamWorker.write(input, output);
                }

                writer.write(SEPARATOR);
            }

            // The closing delimiter is the boundary followed by two dashes.
            writer.write("--" + this.boundary + "--");
            writer.write(SEPARATOR);
        }
    }
}
