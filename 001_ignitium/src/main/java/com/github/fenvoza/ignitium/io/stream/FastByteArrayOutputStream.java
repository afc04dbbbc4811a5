package com.github.fenvoza.ignitium.io.stream;

import java.io.OutputStream;
import java.util.Arrays;

import javax.annotation.Nonnull;

/**
 * An unsynchronized {@code OutputStream} that collects the written bytes in a growing array.
 * <p>
 * Nothing here throws {@code IOException}, and closing has no effect.
 */
public class FastByteArrayOutputStream extends OutputStream {
  /**
   * buffer[0..count) holds the bytes written so far.
   */
  private byte[] buffer;
  private int count;
  
  public FastByteArrayOutputStream() {
    this(32);
  }
  
  /**
   * @param capacity The initial size of the buffer; it grows as needed, so 0 is allowed.
   */
  public FastByteArrayOutputStream(final int capacity) {
    buffer = new byte[capacity];
    count = 0;
  }
  
  @Override
  public void close() {
  }
  
  /**
   * @return A copy of the bytes written so far.
   */
  @Nonnull
  public byte[] toArray() {
    return Arrays.copyOf(buffer, count);
  }
  
  @Override
  public void write(final int b) {
    ensureCapacity(count + 1);
    buffer[count++] = (byte) b;
  }
  
  @Override
  public void write(@Nonnull final byte[] array, final int offset, final int length) {
    ensureCapacity(count + length);
    System.arraycopy(array, offset, buffer, count, length);
    count += length;
  }
  
  private void ensureCapacity(final int capacity) {
    // Doubling keeps the number of copies low; a capacity of 0 grows straight to what is needed.
    if (capacity > buffer.length) {
      buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, capacity));
    }
  }
}
