package com.github.fenvoza.ignitium.io.compress.impl;

import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.io.archive.ZipEntry;
import com.github.fenvoza.ignitium.io.archive.ZipFile;
import com.github.fenvoza.ignitium.io.compress.AbstractZippableArchiver;

import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipOutputStream;

import javax.annotation.Nonnull;

/**
 * <p>
 * A class that represents a {@link File} archiver which can compress files into {@link ZipEntry Zip entries}
 * and store them inside of a {@link ZipFile Zip file}, and decompress files from a {@link ZipFile Zip file}
 * into a filesystem directory.
 * </p>
 */
@SuppressWarnings("NullableProblems")
public class ZipArchiver extends AbstractZippableArchiver<ZipEntry, ZipFile>
{
    //
    // CONCRETE
    //

    @Nonnull
    @Override
    protected ZipEntry createEntry(@Nonnull String name)
    {
        // Entries are created only with their name, so entry size, time and method keep their
        // defaults.
        return new ZipEntry(name);
    }

    @Nonnull
    @Override
    protected ZipFile createFile(@Nonnull File input) throws IOException
    {
        return new ZipFile(input);
    }

    @Nonnull
    @Override
    protected ZipOutputStream createOutput(@Nonnull OutputStream output)
    {
        // No method or level is set, so entries use ZipOutputStream's defaults.
        return new ZipOutputStream(output);
    }

    @Nonnull
    @Override
    protected Iterable<ZipEntry> loadEntries(@Nonnull ZipFile file)
    {
        // Every entry returned here is written out by decompress, in this order, after its name is
        // checked.
        return file.getEntries();
    }
}
