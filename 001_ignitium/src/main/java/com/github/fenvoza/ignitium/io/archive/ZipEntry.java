package com.github.fenvoza.ignitium.io.archive;

import com.github.fenvoza.ignitium.lang.Handleable;

import javax.annotation.Nonnull;

/**
 * <p>
 * A class that represents one named entry of a {@link ZipFile Zip file}, wrapping a {@link java.util.zip.ZipEntry}.
 * </p>
 */
public class ZipEntry implements Handleable<java.util.zip.ZipEntry>
{
    private final java.util.zip.ZipEntry handle;

    /**
     * Creates a new entry to be written into an archive.
     *
     * @param name The entry name; folders are separated by {@code '/'}, as in {@code "dir/file.txt"}
     */
    public ZipEntry(@Nonnull String name)
    {
        this(new java.util.zip.ZipEntry(name));
    }

    /**
     * Wraps an entry that was created elsewhere, such as one read from an archive.
     *
     * @param handle The entry to wrap
     */
    protected ZipEntry(@Nonnull java.util.zip.ZipEntry handle)
    {
        this.handle = handle;
    }

    @Nonnull
    @Override
    public java.util.zip.ZipEntry getHandle()
    {
        return this.handle;
    }

    /**
     * @return The entry name, as stored in the archive
     */
    @Nonnull
    public String getName()
    {
        return this.handle.getName();
    }
}
