/*
 * Directory whose folder on disk is deleted when the garbage collector finalizes this object. The
 * constructors only forward their arguments to the matching Directory constructors, so the
 * finalize override is the only added behaviour.
 */
package com.github.fenvoza.ignitium.io.util;

import com.github.fenvoza.ignitium.io.Directory;
import com.github.fenvoza.ignitium.io.FileException;
import com.github.fenvoza.ignitium.io.Url;
import com.github.fenvoza.ignitium.io.UrlException;

import java.io.File;
import java.net.URI;
import java.nio.file.Path;

import javax.annotation.Nonnull;

public class GcDirectory
        extends Directory
{
    public GcDirectory(@Nonnull CharSequence path, @Nonnull CharSequence... pathContinuation)
            throws
            FileException
    {
        super(path, pathContinuation);
    }

    public GcDirectory(@Nonnull Directory directory) {
        super(directory);
    }

    public GcDirectory(@Nonnull Directory file, @Nonnull CharSequence... fileContinuation)
            throws
            FileException
    {
        super(file, fileContinuation);
    }

    public GcDirectory(@Nonnull File file)
            throws
            FileException {
        super(file);
    }

    public GcDirectory(@Nonnull Path path) {
        super(path);
    }

    public GcDirectory(@Nonnull URI uri)
            throws
            FileException {
        super(uri);
    }

    public GcDirectory(@Nonnull Url url)
            throws
            FileException,
            UrlException {
        super(url);
    }

    /**
     * Deletion depends on the JVM running finalization, which it does not promise to do. It can
     * also happen while the same path is still used through another object. If super.finalize()
     * throws, delete() is skipped.
     */
    @Override
    protected void finalize()
            throws
            Throwable
    {
        super.finalize();
        delete();
    }
}
