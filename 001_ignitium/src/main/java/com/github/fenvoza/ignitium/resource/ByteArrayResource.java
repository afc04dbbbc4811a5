package com.github.fenvoza.ignitium.resource;

import com.github.fenvoza.ignitium.util.XApi;
import com.github.fenvoza.ignitium.worker.ArrayWorker;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.annotation.Nonnull;

/**
 * A useful chunk of data as a {@link Resource}.
 */
public class ByteArrayResource implements Resource {
    /**
     * The array passed in is kept as is. Only the bytes from offset to offset + length are exposed
     * as the resource's data.
     */
    private final byte[] data;
    private final int length;
    private final int offset;

    /**
     * <p> Constructs a resource from the entire bytes held by the specified
     * array.
     *
     * @param data
     *         the data source
     */
    public ByteArrayResource(@Nonnull final byte... data) {
        this(data, 0, data.length);
    }

    /**
     * <p> Constructs a resource from the specified range of bytes residing in
     * the given data array.
     *
     * @param data
     *         the data array
     * @param offset
     *         the offset to start from
     * @param length
     *         the length of the range to reference
     */
    public ByteArrayResource(@Nonnull final byte[] data, final int offset, final int length) {
        // The third check rejects ranges whose end passes the array. On a 10-byte array, offset 8
        // with length 4 fails. Offset 10 with length 0 passes as an empty range.
        XApi.require(offset >= 0 && offset <= data.length, "Invalid offset");
        XApi.require(length >= 0 && length <= data.length, "Invalid length");
        XApi.require(offset + length <= data.length, "Invalid offset/length combination");
        this.data = data;
        this.length = length;
        this.offset = offset;
    }

    /**
     * <p> Retrieves the byte array held internally.
     *
     * @return the internal byte data
     */
    @Nonnull
    public byte[] getData() {
        return this.data;
    }

    /**
     * <p> Retrieves the length of the data residing within the held byte array.
     *
     * @return the length of the held data
     */
    public int getLength() {
        return this.length;
    }

    /**
     * <p> Retrieves the offset being used for the data residing within the held
     * byte array.
     *
     * @return the starting offset in the array of this data
     */
    public int getOffset() {
        return this.offset;
    }

    /**
     * {@inheritDoc}
     */
    @Nonnull
    @Override
    public InputStream newInputStream() {
        // The third argument is an end position, not a length. Offset 2 with length 3 gives 5.
        return new ByteArrayInputStream(ArrayWorker.subArray(getData(), getOffset(), getOffset() + getLength()));
    }
}
