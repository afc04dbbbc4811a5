package com.github.fenvoza.ignitium.resource.loader.location;

import com.github.fenvoza.ignitium.io.Url;
import com.github.fenvoza.ignitium.resource.Resource;
import com.github.fenvoza.ignitium.resource.loader.ResourceLocation;

import java.net.URL;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * <p> A location that finds resources on the classpath, through the class
 * loader that loaded this class.
 *
 * <p> Paths are relative to the classpath roots and use {@code '/'}, as in
 * {@code "dir/file.txt"}, with no leading slash.
 */
public class ClasspathLocation implements ResourceLocation {
    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public Resource getResource(@Nonnull final String path) {
        // The Url reads the classpath entry, whether it sits in a folder or in a jar.
        return this.getUrl(path);
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public Url getUrl(@Nonnull final String path) {
        final URL url = ClasspathLocation.class.getClassLoader().getResource(path);
        return (url != null) ? new Url(url) : null;
    }
}
