/*
 * File that deletes its underlying file when the garbage collector finalizes this object. Each
 * constructor passes its argument unchanged to the matching File constructor, and the finalize
 * override adds the deletion.
 */
package com.github.fenvoza.ignitium.io.util;

import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.io.FileException;
import com.github.fenvoza.ignitium.io.Url;
import com.github.fenvoza.ignitium.io.UrlException;

import java.net.URI;
import java.nio.file.Path;

import javax.annotation.Nonnull;

public class GcFile
    extends File
{
    public GcFile(@Nonnull CharSequence path, @Nonnull CharSequence... pathContinuation) throws
        FileException
    {
        super(path, pathContinuation);
    }

    public GcFile(@Nonnull File file)
    {
        super(file);
    }

    public GcFile(@Nonnull File file, @Nonnull CharSequence... fileContinuation) throws
        FileException
    {
        super(file, fileContinuation);
    }

    public GcFile(@Nonnull java.io.File file) throws
        FileException
    {
        super(file);
    }

    public GcFile(@Nonnull Path path)
    {
        super(path);
    }

    public GcFile(@Nonnull URI uri) throws
        FileException
    {
        super(uri);
    }

    public GcFile(@Nonnull Url url) throws
        FileException, UrlException
    {
        super(url);
    }

    /**
     * Deletion runs only if the JVM finalizes this object, which is not guaranteed. Because
     * super.finalize() comes first, an exception from it prevents delete() from running.
     */
    @Override
    protected void finalize() throws
        Throwable
    {
        super.finalize();
        delete();
    }
}
