package com.github.fenvoza.ignitium.io.compress;

import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.impl.XLinkedList;
import com.github.fenvoza.ignitium.collection.view.XBasicView;
import com.github.fenvoza.ignitium.collection.view.XSnapshotView;
import com.github.fenvoza.ignitium.collection.view.XView;
import com.github.fenvoza.ignitium.io.Directory;
import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.io.FileException;
import com.github.fenvoza.ignitium.io.archive.ZipEntry;
import com.github.fenvoza.ignitium.io.archive.ZipFile;
import com.github.fenvoza.ignitium.io.filter.FileFilter;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.Function;
import java.util.zip.ZipOutputStream;

import javax.annotation.Nonnull;

/**
 * <p>
 * A class that represents a {@link File} archiver which can compress files into {@link ZipEntry Zip entries}
 * and store them inside of a {@link ZipFile Zip file}, and decompress files from a {@link ZipFile Zip file}
 * into a filesystem {@link Directory}.
 * </p>
 *
 * <p>
 * Implementations of this class must supply methods to create their handle types (E & F, to be specific), the
 * {@link ZipOutputStream} to write to, and the entries of a loaded file.
 * </p>
 *
 * @param <E> The {@link ZipEntry zip entry} type that will be operated on by the archiver.
 * @param <F> The {@link ZipFile zip file} type that will be read from by the archiver.
 */
@SuppressWarnings("NullableProblems")
public abstract class AbstractZippableArchiver<E extends ZipEntry, F extends ZipFile> implements Archiver
{
    //
    // CONCRETE
    //

    @Override
    public void compress(@Nonnull Iterable<File> input, @Nonnull File output, @Nonnull
                         Function<File, String> entryNameSupplier) throws FileException, IOException
    {
        // The input is copied once up front, so later changes to the caller's Iterable do not
        // affect this run.
        XView<File>    inputView = new XSnapshotView<>(input);
        // Skipping the archive file keeps it out of its own contents when it sits inside one of
        // the input directories.
        FileFilter     filter    = file -> !file.equals(output);
        // Closing the zip stream at the end of this block writes the archive's central directory;
        // an archive left open would be unreadable.
        try (ZipOutputStream zipOutput = createOutput(output.newOutputStream()))
        {
            // The empty prefix puts top-level inputs at the archive root; nested directories add
            // "dir/" segments themselves.
            ZippingProcess process = new ZippingProcess(this::createEntry, inputView, zipOutput, filter, entryNameSupplier, "");
            process.zip();
        }
    }

    @Nonnull
    @Override
    public XView<File> decompress(@Nonnull File input, @Nonnull Directory output) throws FileException, IOException
    {
        // Each entry's data is read from this open file, so it must stay open until every entry
        // has been written out.
        try (F file = createFile(input))
        {
            XList<File> decompressed = new XLinkedList<File>();

            for (E entry : loadEntries(file))
            {
                // The name is checked before any file is created, so a rejected entry stops the
                // loop with earlier entries already written.
                checkEntryName(entry.getName());
                // A folder entry ("docs/") is made as a folder; the files inside it are written into it.
                if (entry.getHandle().isDirectory())
                {
                    new Directory(output, entry.getName()).create();
                    continue;
                }
                File newFile = new File(output, entry.getName());
                newFile.write(file.newInputStream(entry));
                decompressed.add(newFile);
            }

            // Entries appear in the order loadEntries returned them.
            return new XBasicView<>(decompressed);
        }
    }

    /**
     * Rejects names that would land outside the output directory. After normalizing, "a/../b"
     * becomes "b" and passes, while "a/../../b" becomes "../b" and fails. A drive-relative name
     * such as "C:x" on Windows has a root without being absolute, which is why both checks are
     * needed.
     */
    private static void checkEntryName(@Nonnull String name) throws IOException
    {
        Path path;
        try
        {
            path = Paths.get(name).normalize();
        }
        catch (InvalidPathException exception)
        {
            throw new IOException("Invalid entry name \"" + name + "\"", exception);
        }
        if (path.isAbsolute() || path.getRoot() != null || path.startsWith(".."))
        {
            throw new IOException("Entry \"" + name + "\" resolves outside of the output directory");
        }
    }

    //
    // ABSTRACT
    //

    @Nonnull
    protected abstract E createEntry(@Nonnull String name) throws IOException;

    @Nonnull
    protected abstract F createFile(@Nonnull File input) throws IOException;

    @Nonnull
    protected abstract ZipOutputStream createOutput(@Nonnull OutputStream output) throws IOException;

    @Nonnull
    protected abstract Iterable<E> loadEntries(@Nonnull F file) throws FileException, IOException;
}
