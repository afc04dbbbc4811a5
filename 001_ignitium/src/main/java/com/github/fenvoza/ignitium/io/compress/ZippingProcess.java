package com.github.fenvoza.ignitium.io.compress;

import com.github.fenvoza.ignitium.collection.view.XView;
import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.io.FileException;
import com.github.fenvoza.ignitium.io.archive.ZipEntry;
import com.github.fenvoza.ignitium.io.filter.FileFilter;
import com.github.fenvoza.ignitium.lang.function.ExceptionalFunction;
import com.github.fenvoza.ignitium.worker.StreamWorker;
import lombok.Getter;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.function.Function;
import java.util.zip.ZipOutputStream;

import javax.annotation.Nonnull;

/**
 * <p>
 * A class that represents a zipping process. This class, given a set of {@link File files} to compress,
 * creates {@link ZipEntry zip entries}, recursively reads {@link File files} from directories and subdirectories in the
 * {@code input}, and adds them to the {@code output} stream.
 * </p>
 *
 * <p>
 * {@link ZipEntry Entries} produced by this class rely on an {@link #entryNameSupplier entry name supplier function},
 * an {@link #entryNamePrefix entry name prefix} and an {@link #entrySupplier entry supplier function}.
 * The {@code entryNamePrefix} is prepended to an entry's name (based on which directory is currently being recursed over),
 * and the resulting name is passed to the {@code entrySupplier} to create the entry.
 * </p>
 */
@SuppressWarnings("NullableProblems")
@Getter
public class ZippingProcess
{
    /**
     * Grows by one "dir/" segment per directory level, for example "" then "a/" then "a/b/".
     */
    private final String                                                        entryNamePrefix;
    private final Function<File, String>                                        entryNameSupplier;
    private final ExceptionalFunction<String, ZipEntry, IOException> entrySupplier;
    private final FileFilter                                                    filter;
    private final XView<File>                                                   input;
    private final ZipOutputStream                                               output;

    /**
     * Constructs a new {@link ZippingProcess} that will compress the specified {@link #input input}, and has the
     * {@link #output output}, {@link #filter filter}, {@link #entryNameSupplier names}, {@link #entrySupplier entries},
     * and {@link #entryNamePrefix entry prefix} that it should use.
     *
     * @param entrySupplier  The {@link Function function} to supply new entries with, which will be used to store the
     *                       compressed file contents
     * @param input          The files to compress into {@link ZipEntry entries}
     * @param output         The zip stream to save the compressed contents to
     * @param filter         The {@link FileFilter filter} to use to ignore files during compression
     * @param entryNameSupplier The {@link Function function} to name compressed files with
     * @param entryNamePrefix The name prefix to set (prepend) on all entries for compressed files; this is used to
     *                        namespace {@link File files} as recursion through a directory occurs
     */
    public ZippingProcess(@Nonnull ExceptionalFunction<String, ZipEntry, IOException> entrySupplier,
                          @Nonnull XView<File> input, @Nonnull ZipOutputStream output, @Nonnull
                          FileFilter filter, @Nonnull Function<File, String> entryNameSupplier, @Nonnull String entryNamePrefix)
    {
        this.entryNamePrefix = entryNamePrefix;
        this.entryNameSupplier  = entryNameSupplier;
        this.entrySupplier   = entrySupplier;
        this.filter          = filter;
        this.input           = input;
        this.output          = output;
    }

    /**
     * Compresses the {@link ZippingProcess#input input files} and sub-directories into the
     * {@link #output output}. Sub-directories are handled by nested processes before continuing.
     *
     * @throws FileException If any of the {@link #input files} are not able to be read
     * @throws IOException If any of the {@link #input files} are not able to be compressed, or if the
     * {@link #output output} stream is not in a writable state
     */
    public void zip() throws FileException, IOException
    {
        // Top-level inputs are handled in view order, and a directory's contents are written fully
        // before the next input starts.
        for (File file : this.getInput())
        {
            // The filter is also applied to directories, so a rejected directory is skipped with
            // everything beneath it.
            if (this.getFilter().test(file))
            {
                if (file.isDirectory())
                {
                    // The nested process shares the same output stream, filter and suppliers; only
                    // the prefix changes. An empty directory yields no entry at all.
                    XView<File> input = file.asDirectory().getItems();
                    ZippingProcess newProcess = new ZippingProcess(this.getEntrySupplier(), input, this.getOutput(),
                            this.getFilter(), this.getEntryNameSupplier(), this.getEntryNamePrefix() + file.getName() + '/');
                    newProcess.zip();
                }
                else
                {
                    // The file is opened before its entry is started, so an unreadable file fails
                    // before an empty entry is written.
                    try (FileInputStream fileInput = file.newInputStream())
                    {
                        String   entryName = this.getEntryNameSupplier().apply(file);
                        // The prefix goes first, so a file "x" inside directory "a" becomes "a/x"
                        // when the supplier returns "x".
                        ZipEntry entry     = this.getEntrySupplier().apply(this.getEntryNamePrefix() + entryName);
                        // putNextEntry closes the previous entry itself, so no closeEntry call is
                        // needed between files.
                        this.output.putNextEntry(entry.getHandle());
                        StreamWorker.write(fileInput, this.output);
                    }
                }
            }
        }
    }
}
