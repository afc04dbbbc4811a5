/*
 * Static helpers that copy an input stream into an in-memory buffer, a temporary file or another
 * output stream. The byte-array and output-stream methods all run through the buffered copy loop
 * in write. asFile hands the input to a TempFile, and transferRAF copies a whole random-access
 * file. The only stream these methods close themselves is the one the Resource overload of asFile
 * opens.
 */
package com.github.fenvoza.ignitium.worker;

import com.github.fenvoza.ignitium.io.FileException;
import com.github.fenvoza.ignitium.io.stream.FastByteArrayOutputStream;
import com.github.fenvoza.ignitium.io.util.TempFile;
import com.github.fenvoza.ignitium.resource.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

import javax.annotation.Nonnull;

public class StreamWorker
{
    @Nonnull public static byte[]               asBytes (@Nonnull final InputStream input) throws IOException { return asOutput(input).toArray(); }
    @Nonnull public static byte[]               asBytes (@Nonnull final InputStream input, final int bufferSize) throws IOException { return asOutput(input, bufferSize).toArray(); }
    @Nonnull public static TempFile             asFile (@Nonnull final InputStream input) throws FileException, IOException { final TempFile file = new TempFile(); file.write(input); return file; }
    /**
     * The stream opened from the resource is closed by try-with-resources once the copy returns or
     * throws, so the caller receives only the file.
     */
    @Nonnull public static TempFile             asFile (@Nonnull final Resource resource) throws FileException, IOException { try (final InputStream input = resource.newInputStream()) { return asFile(input); } }
    /**
     * Uses a 4096-byte buffer, the same default size as transferRAF and the two-argument write.
     */
    @Nonnull public static FastByteArrayOutputStream asOutput (@Nonnull final InputStream input) throws IOException { return asOutput(input, 4096); }

    @Nonnull
    public static FastByteArrayOutputStream asOutput (@Nonnull final InputStream input, final int bufferSize) throws IOException
    {
        final FastByteArrayOutputStream output = new FastByteArrayOutputStream();
        // One buffer is reused for every read, and its length caps each chunk. For example, a
        // 10000-byte stream with a 4096-byte buffer takes at least three reads, such as 4096, 4096
        // and 1808 bytes.
        final byte[] buffer = new byte[bufferSize];
        write(input, output, buffer);
        return output;
    }

    public static void transferRAF (@Nonnull final RandomAccessFile input, @Nonnull final OutputStream output) throws IOException
    {
        int len;
        final byte[] buffer = new byte[4096];
        // Rewinding to the start copies the whole file wherever its pointer was, and leaves the
        // pointer at the end afterwards.
        input.seek(0L);

        while ((len = input.read(buffer)) != -1)
            output.write(buffer, 0, len);

        output.flush();
    }
    
    public static void write (@Nonnull final InputStream input, @Nonnull final OutputStream output, @Nonnull final byte[] buffer) throws IOException
    {
        int len;

        // Only -1 ends the loop, and each read writes just its len bytes, so a short final chunk
        // is not padded. Neither stream is closed here: the caller owns both.
        while ((len = input.read(buffer, 0, buffer.length)) != -1)
            output.write(buffer, 0, len);

        output.flush();
    }
    
    public static void write (@Nonnull final InputStream input, @Nonnull final OutputStream output) throws IOException 
    { 
        write(input, output, new byte[4096]); 
    }
}
