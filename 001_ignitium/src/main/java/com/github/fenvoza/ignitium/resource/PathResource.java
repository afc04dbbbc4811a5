package com.github.fenvoza.ignitium.resource;

import com.github.fenvoza.ignitium.io.Url;
import com.github.fenvoza.ignitium.resource.loader.ResourceLoader;
import com.github.fenvoza.ignitium.resource.loader.ResourceNotFoundException;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;

/**
 * A location-independent {@link Resource} implementation using the
 * {@link ResourceLoader}.
 */
public class PathResource implements Resource {
    /**
     * The loader is fixed at construction. The path is resolved again on every call, so results
     * follow later changes to the loader's locations.
     */
    private final ResourceLoader loader;
    private final String path;

    /**
     * <p> Constructs a resource managing the given path using the
     * {@linkplain ResourceLoader#getDefault() global loader}.
     *
     * @param path
     *         the path to reference
     */
    public PathResource(@Nonnull final String path) {
        // The default loader is looked up when this constructor runs, not when the resource is
        // read.
        this(ResourceLoader.getDefault(), path);
    }

    /**
     * <p> Constructs a resource managing the given path using the specified
     * loader.
     *
     * @param loader
     *         the loader to use
     * @param path
     *         the path to reference
     */
    public PathResource(@Nonnull final ResourceLoader loader, @Nonnull final String path) {
        this.loader = loader;
        this.path = path;
    }

    /**
     * <p> Attempts to check if the resource at the specified path exists.
     *
     * @return {@code true} if the resource exists, {@code false} otherwise
     */
    public boolean exists() {
        // This does a full lookup through every location until one matches.
        return this.getLoader().exists(this.getPath());
    }

    /**
     * <p> Retrieves the loader currently bound to this resource.
     *
     * @return the bound resource loader
     */
    @Nonnull
    public ResourceLoader getLoader() {
        return this.loader;
    }

    /**
     * <p> Retrieves the path that is managed by this resource.
     *
     * @return the resource path
     */
    @Nonnull
    public String getPath() {
        return this.path;
    }

    /**
     * {@inheritDoc}
     */
    @Nonnull
    @Override
    public InputStream newInputStream() throws IOException {
        try {
            // The lookup happens on each call, so two streams may come from different locations if
            // the loader changed in between.
            return this.getLoader().getResource(this.getPath()).newInputStream();
        } catch (final ResourceNotFoundException exception) {
            // A missing resource is turned into an IOException, so callers that only handle I/O
            // failures still see it.
            throw new IOException(exception);
        }
    }

    /**
     * <p> Attempts to construct an URL for the path managed by this resource.
     *
     * <p> <strong> The behavior of URLs provided by the specialized locations is
     * not directly supported, so usage is discouraged. </strong>
     *
     * @return the generated URL
     *
     * @throws IOException
     *         if unable to retrieve the resource
     */
    @Nonnull
    public Url newUrl() throws IOException {
        try {
            // This is a separate lookup from newInputStream(). The URL may come from a different
            // location than the stream.
            return this.getLoader().getUrl(this.getPath());
        } catch (final ResourceNotFoundException exception) {
            throw new IOException(exception);
        }
    }
}
