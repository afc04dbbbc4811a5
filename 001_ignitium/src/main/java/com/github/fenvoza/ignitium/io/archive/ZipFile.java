package com.github.fenvoza.ignitium.io.archive;

import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.collection.view.XBasicView;
import com.github.fenvoza.ignitium.collection.view.XView;
import com.github.fenvoza.ignitium.io.File;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;

/**
 * <p>
 * A class that represents an open Zip archive on disk, wrapping a {@link java.util.zip.ZipFile}.
 * It stays open until {@link #close()} is called.
 * </p>
 */
public class ZipFile implements AutoCloseable
{
    private final java.util.zip.ZipFile handle;

    /**
     * Opens the specified archive for reading.
     *
     * @param file The archive to open
     * @throws IOException If the file cannot be read or is not a Zip archive
     */
    public ZipFile(@Nonnull File file) throws IOException
    {
        this(new java.util.zip.ZipFile(file.handle()));
    }

    /**
     * Wraps an archive that is already open.
     *
     * @param handle The open archive
     */
    protected ZipFile(@Nonnull java.util.zip.ZipFile handle)
    {
        this.handle = handle;
    }

    @Override
    public void close() throws IOException
    {
        this.handle.close();
    }

    /**
     * @return Every entry of the archive, in the order they are stored
     */
    @Nonnull
    public XView<ZipEntry> getEntries()
    {
        XList<ZipEntry> entries = new XArrayList<>();
        this.handle.stream().forEach(entry -> entries.add(new ZipEntry(entry)));
        return new XBasicView<>(entries);
    }

    /**
     * Opens the uncompressed data of the specified entry; the stream is closed with the archive at the latest.
     *
     * @param entry An entry of this archive
     * @return The stream of the entry's data
     * @throws IOException If the entry cannot be read
     */
    @Nonnull
    public InputStream newInputStream(@Nonnull ZipEntry entry) throws IOException
    {
        return this.handle.getInputStream(entry.getHandle());
    }
}
