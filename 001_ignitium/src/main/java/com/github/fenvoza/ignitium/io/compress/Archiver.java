package com.github.fenvoza.ignitium.io.compress;

import com.github.fenvoza.ignitium.collection.view.XView;
import com.github.fenvoza.ignitium.io.Directory;
import com.github.fenvoza.ignitium.io.File;
import com.github.fenvoza.ignitium.io.FileException;

import java.io.IOException;
import java.util.function.Function;

import javax.annotation.Nonnull;

/**
 * <p>
 * A class that represents a {@link File} archiver which can compress files into an archive and decompress files
 * from an archive into a filesystem {@link Directory}.
 * </p>
 */
@SuppressWarnings("NullableProblems")
public interface Archiver
{
    //
    // CONCRETE
    //

    /**
     * Compresses the specified {@link File file objects} into the specified output location
     * {@link File file object}, naming each entry by the file's full name. Compression can fail if:
     * <ul>
     *     <li>The specified {@code input} is not readable, or the selected compression method has issues</li>
     *     <li>The {@code output} destination is not able to be written to</li>
     * </ul>
     *
     * @param input The {@link Iterable} of {@link File files} to compress into the output {@link File file}
     * @param output The output {@link File file} to store the input data in as an archive
     * @throws FileException If the {@code input} is not in a readable state
     * @throws IOException If the {@code input} is not compressible, or the {@code output} is not writable
     */
    default void compress(@Nonnull Iterable<File> input, @Nonnull File output) throws FileException, IOException
    {
        // Entry names come from File::getFullName. For files found inside an input directory,
        // ZippingProcess still puts the directory prefix in front, so a nested file becomes
        // "dir/name". Two inputs with the same full name at the same level produce the same entry
        // name, and ZipOutputStream rejects the second with a ZipException. That aborts
        // compression and leaves a partial archive. Use the three-argument overload with a custom
        // supplier when top-level inputs might share names, or when entries need a different
        // layout than the file name alone.
        compress(input, output, File::getFullName);
    }

    /**
     * Compresses the specified {@link File file objects} into the specified output location
     * {@link File file object}. Compression can fail if:
     * <ul>
     *     <li>The specified {@code input} is not readable, or the selected compression method has issues</li>
     *     <li>The {@code output} destination is not able to be written to</li>
     * </ul>
     * <p>
     * The {@link Function name supplier} will receive the files compressed into the archive.
     * The name queried will be the entry name for the file when it is stored in the archive's entry set.
     * </p>
     *
     * @param input The {@link Iterable} of {@link File files} to compress into the output {@link File file}
     * @param output The output {@link File file} to store the input data in as an archive
     * @param entryNameSupplier The {@link Function function} supplying the entry name of each file
     * @throws FileException If the {@code input} is not in a readable state
     * @throws IOException If the {@code input} is not compressible, or the {@code output} is not writable
     */
    void compress(@Nonnull Iterable<File> input, @Nonnull File output, @Nonnull
            Function<File, String> entryNameSupplier) throws FileException, IOException;

    /**
     * Decompresses the specified archive {@link File file object} into the specified destination
     * {@link Directory}. Decompression can fail if:
     * <ul>
     *     <li>The specified {@code input} is not an archive</li>
     *     <li>The {@code output} destination is not able to be written to</li>
     * </ul>
     *
     * @param input The archive {@link File file} to decompress
     * @param output The {@link Directory} to store the archive contents in
     *
     * @return The {@link File files} that were decompressed from the archive to the output {@link Directory}
     * @throws FileException If the {@code input} is not in a readable state
     * @throws IOException If the {@code input} is not an archive, or the {@code output} is not writable
     */
    @Nonnull
    XView<File> decompress(@Nonnull File input, @Nonnull Directory output) throws FileException, IOException;
}
