package com.github.fenvoza.ignitium.resource;

import com.github.fenvoza.ignitium.util.XApi;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.annotation.Nonnull;

/**
 * A resource that uses the data directly (Direct-Access) from an embedded array.
 *
 * <p> Unlike {@link ByteArrayResource} this avoids creating a copy of
 * the array data.
 *
 * <p> <strong> This class holds references to data not owned by it
 * and thus risks non-deterministic behavior; use with caution. </strong>
 */
public class ByteArrayDirectResource implements Resource {
    /**
     * The array is shared with the caller, never copied. Writes made to it after construction show
     * up in every later read through this resource and through getData().
     */
    private final byte[] data;
    private final int length;
    private final int offset;

    /**
     * <p> Constructs a resource from the entire bytes held by the specified
     * array.
     *
     * <p> <strong> The data is used without defensive copying. </strong>
     *
     * @param data
     *         the data source
     */
    public ByteArrayDirectResource(@Nonnull final byte... data) {
        // A zero-length array is accepted and yields an empty resource.
        this(data, 0, data.length);
    }

    /**
     * <p> Constructs a resource from the specified range of bytes residing in
     * the given data array.
     *
     * <p> <strong> The data is taken by directly referencing it without any
     * form of defensive copying. </strong>
     *
     * @param data
     *         the data array to directly access
     * @param offset
     *         the offset to start from
     * @param length
     *         the length of the range to reference
     */
    public ByteArrayDirectResource(@Nonnull final byte[] data, final int offset, final int length) {
        // The first two checks bound each value on its own. The third catches ranges that run past
        // the end: on a 10-byte array, offset 8 with length 4 is rejected. Offset equal to
        // data.length is allowed only with length 0.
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
     * <p> <strong> The data is not a defensive copy. </strong>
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
        // Each call opens a new stream over the shared array, limited to offset through offset +
        // length.
        return new ByteArrayInputStream(getData(), getOffset(), getLength());
    }
}
