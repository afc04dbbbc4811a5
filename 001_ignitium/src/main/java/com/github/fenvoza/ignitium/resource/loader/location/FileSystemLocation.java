package com.github.fenvoza.ignitium.resource.loader.location;

import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.io.FileException;
import com.github.fenvoza.ignitium.io.Url;
import com.github.fenvoza.ignitium.resource.Resource;
import com.github.fenvoza.ignitium.resource.loader.ResourceLocation;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * <p> A location that finds resources as files on the file system. A relative
 * path is resolved against the working directory.
 *
 * <p> Only an existing file counts; a folder, or a path that cannot be built
 * on this system, is not found here.
 */
public class FileSystemLocation implements ResourceLocation {
    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public Resource getResource(@Nonnull final String path) {
        return this.find(path);
    }

    /**
     * {@inheritDoc}
     */
    @Nullable
    @Override
    public Url getUrl(@Nonnull final String path) {
        final File file = this.find(path);
        return (file != null) ? file.getUrl() : null;
    }

    @Nullable
    private File find(@Nonnull final String path) {
        try {
            final File file = new File(path);
            return (file.exists() && !file.isDirectory()) ? file : null;
        } catch (final FileException exception) {
            // A path such as a web address may not be valid here; the next location may find it.
            return null;
        }
    }
}
