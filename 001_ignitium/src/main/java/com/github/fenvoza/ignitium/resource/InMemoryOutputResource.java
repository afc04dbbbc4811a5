package com.github.fenvoza.ignitium.resource;

import com.github.fenvoza.ignitium.charset.Encoding;
import com.github.fenvoza.ignitium.io.stream.FastByteArrayOutputStream;
import com.github.fenvoza.ignitium.util.XApi;

import javax.annotation.Nonnull;

/**
 * A resource that uses an in-memory output stream as its medium.
 *
 * <p> The data written to the last opened stream can be retrieved through
 * {@link #getData()}.
 */
public class InMemoryOutputResource implements OutputResource {
    /**
     * Mutable so the capacity can be changed between streams. lastOutput holds only the most
     * recent stream, so data written to an earlier one is no longer reachable.
     */
    private int initialBufferCapacity;
    private FastByteArrayOutputStream lastOutput;

    /**
     * <p> Constructs an output resource using an initial buffer with a capacity
     * of {@code 16 kb}.
     */
    public InMemoryOutputResource() {
        this(16384);
    }

    /**
     * <p> Constructs an output resource using an initial buffer with the given
     * capacity.
     *
     * @param initialBufferCapacity
     *         the initial capacity of the buffer
     */
    public InMemoryOutputResource(final int initialBufferCapacity) {
        setInitialBufferCapacity(initialBufferCapacity);
    }

    /**
     * <p> Retrieves the full array of data written in the last created
     * output stream.
     *
     * @return the data written to this resource
     */
    @Nonnull
    public byte[] getData() {
        // Calling this before newOutputStream() fails instead of returning an empty array.
        XApi.requireState(this.lastOutput != null, "No OutputStream has been opened");
        return this.lastOutput.toArray();
    }

    /**
     * <p> Retrieves the initial capacity allocated for this resource's
     * buffers.
     *
     * @return the initial capacity of this buffer
     */
    public int getInitialBufferCapacity() {
        return this.initialBufferCapacity;
    }

    /**
     * {@inheritDoc}
     */
    @Nonnull
    @Override
    public FastByteArrayOutputStream newOutputStream() {
        // Replaces the previous stream, so getData() from here on reflects only what is written to
        // this one.
        return this.lastOutput = new FastByteArrayOutputStream(getInitialBufferCapacity());
    }

    /**
     * <p> Changes the initial capacity allocated by this resource's buffers.
     *
     * <p> <strong> This only affects the creation of new output streams.
     * </strong>
     *
     * @param initialBufferCapacity
     *         the initial capacity of this buffer
     */
    public void setInitialBufferCapacity(final int initialBufferCapacity) {
        // Zero and negative capacities are rejected, so the default of 16384 or any set value is
        // always at least 1.
        XApi.require(initialBufferCapacity > 0, "initialBufferCapacity must be greater than zero");
        this.initialBufferCapacity = initialBufferCapacity;
    }

    @Nonnull
    public String getString() {
        // Uses UTF-8, not Encoding.defaultEncoding() as the other shortcuts in this package do.
        return this.getString(Encoding.UTF_8);
    }

    @Nonnull
    public String getString(@Nonnull Encoding encoding) {
        return encoding.build(this.getData());
    }
}
