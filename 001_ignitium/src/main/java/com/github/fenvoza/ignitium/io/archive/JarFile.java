package com.github.fenvoza.ignitium.io.archive;

import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.collection.view.XBasicView;
import com.github.fenvoza.ignitium.collection.view.XView;
import com.github.fenvoza.ignitium.io.File;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * <p>
 * A class that represents an open Jar archive on disk, wrapping a {@link java.util.jar.JarFile}.
 * </p>
 */
public class JarFile extends ZipFile
{
    private final java.util.jar.JarFile jar;

    /**
     * Opens the specified archive for reading.
     *
     * @param file The archive to open
     * @throws IOException If the file cannot be read or is not a Jar (Zip) archive
     */
    public JarFile(@Nonnull File file) throws IOException
    {
        this(new java.util.jar.JarFile(file.handle()));
    }

    private JarFile(@Nonnull java.util.jar.JarFile jar)
    {
        super(jar);
        this.jar = jar;
    }

    /**
     * @return Every entry of the archive, the manifest included, in the order they are stored
     */
    @Nonnull
    public XView<JarEntry> getJarEntries()
    {
        XList<JarEntry> entries = new XArrayList<>();
        this.jar.stream().forEach(entry -> entries.add(new JarEntry(entry)));
        return new XBasicView<>(entries);
    }
}
