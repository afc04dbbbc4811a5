/*
 * Describes one multipart part: a resource whose bytes are sent, its content type, and extra
 * disposition properties kept in insertion order. The type is either given, guessed from a file
 * name, or guessed from the resource's leading bytes, with a default when no guess is made.
 */
package com.github.fenvoza.ignitium.http.writable.part;

import com.github.fenvoza.ignitium.collection.map.XMap;
import com.github.fenvoza.ignitium.collection.map.impl.XLinkedMap;
import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.resource.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Objects;

import javax.annotation.Nonnull;

public class MultipartObject {
    private final String contentType;
    private final XMap<String, Object> properties;
    private final Resource resource;

    public MultipartObject(@Nonnull File file) {
        // guessContentTypeFromName returns null for a name it does not recognise, which leads to
        // application/octet-stream.
        this(Objects.requireNonNullElse(URLConnection.guessContentTypeFromName(file.getFullName()),
                                        "application/octet-stream"), file);

        getProperties().add("filename", '"' + file.getFullName() + '"');
    }

    public MultipartObject(@Nonnull Resource resource) {
        this(resource, "application/octet-stream");
    }

    public MultipartObject(@Nonnull Resource resource, @Nonnull String defaultContentType) {
        this.properties = new XLinkedMap<>();

        String guessedType = null;
        // The resource is opened here only to read its first bytes and is opened again when the
        // part is written, so it must be readable more than once. An unreadable resource is not an
        // error here; it simply gets the default type.
        try (InputStream input = resource.newInputStream()) {
            guessedType = URLConnection.guessContentTypeFromStream(input);
        } catch (IOException ignored) {
        }

        this.contentType = (guessedType != null) ? guessedType : defaultContentType;
        this.resource = resource;
    }

    public MultipartObject(@Nonnull String contentType, @Nonnull Resource resource) {
        this.properties = new XLinkedMap<>();

        this.contentType = contentType;
        this.resource = resource;
    }

    @Nonnull
    public String getContentType() {
        return this.contentType;
    }

    @Nonnull
    public XMap<String, Object> getProperties() {
        return this.properties;
    }

    @Nonnull
    public Resource getResource() {
        return this.resource;
    }
}
