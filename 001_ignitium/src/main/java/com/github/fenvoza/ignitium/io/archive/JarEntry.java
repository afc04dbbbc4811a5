package com.github.fenvoza.ignitium.io.archive;

import javax.annotation.Nonnull;

/**
 * <p>
 * A class that represents one named entry of a {@link JarFile Jar file}, wrapping a {@link java.util.jar.JarEntry}.
 * </p>
 */
public class JarEntry extends ZipEntry
{
    /**
     * Creates a new entry to be written into an archive.
     *
     * @param name The entry name; folders are separated by {@code '/'}, as in {@code "dir/file.txt"}
     */
    public JarEntry(@Nonnull String name)
    {
        this(new java.util.jar.JarEntry(name));
    }

    /**
     * Wraps an entry that was created elsewhere, such as one read from an archive.
     *
     * @param handle The entry to wrap
     */
    protected JarEntry(@Nonnull java.util.jar.JarEntry handle)
    {
        super(handle);
    }
}
