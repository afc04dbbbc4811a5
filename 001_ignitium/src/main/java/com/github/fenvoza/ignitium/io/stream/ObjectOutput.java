package com.github.fenvoza.ignitium.io.stream;

import com.github.fenvoza.ignitium.collection.store.XStore;
import com.github.fenvoza.ignitium.collection.view.XView;
import com.github.fenvoza.ignitium.enumeration.Enumerations;
import com.github.fenvoza.ignitium.lang.function.ExceptionalConsumer;
import com.github.fenvoza.ignitium.math.arithmetic.UnsignedByte;
import com.github.fenvoza.ignitium.math.arithmetic.UnsignedInt;
import com.github.fenvoza.ignitium.security.Password;
import com.github.fenvoza.ignitium.security.safe.SafeInt;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.util.Iterator;

import javax.annotation.Nonnull;

/**
 * Defines an interface to support serialization for various objects and primitives.
 * <p>
 * String serializers provided by this class are designed for non-encoded strings and do <strong>not</strong> write the encoding to the stream.
 * If your use-case requires a character encoding, you should either always write to the stream with one encoding, or best of all - encode the string beforehand and use {@link
 * #writeBuffer} or {@link #writeBytes}.
 */
public interface ObjectOutput {
  //region Methods
  /**
   * Writes all elements from the specified array to the stream.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void write(@Nonnull final boolean[] array) throws IOException {
    // The plain write overloads add no count prefix, unlike writeBooleans, writeBytes and the
    // other plural forms, so a reader must already know how many elements follow.
    write(array, 0, array.length);
  }
  
  /**
   * Writes a number of elements from the specified array to the stream, optionally starting from an offset index.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   * @param offset
   *     the starting offset index to read from.
   * @param length
   *     the number of elements to read.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void write(@Nonnull final boolean[] array, final int offset, final int length) throws IOException {
    // Indices are not checked up front. An out-of-range offset or length throws
    // ArrayIndexOutOfBoundsException only after the in-range elements before it were written. A
    // length of zero or less writes nothing.
    for (int i = offset; i < (offset + length); i++) {
      // Each boolean takes a whole byte, so n values cost n bytes.
      writeBoolean(array[i]);
    }
  }
  
  /**
   * Writes all elements from the specified array to the stream.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void write(@Nonnull final byte[] array) throws IOException {
    write(array, 0, array.length);
  }
  
  /**
   * Writes a number of elements from the specified array to the stream, optionally starting from an offset index.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   * @param offset
   *     the starting offset index to read from.
   * @param length
   *     the number of elements to read.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void write(@Nonnull final byte[] array, final int offset, final int length) throws IOException {
    for (int i = offset; i < (offset + length); i++) {
      writeByte(array[i]);
    }
  }
  
  /**
   * Writes all elements from the specified array to the stream.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void write(@Nonnull final char[] array) throws IOException {
    write(array, 0, array.length);
  }
  
  /**
   * Writes a number of elements from the specified array to the stream, optionally starting from an offset index.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   * @param offset
   *     the starting offset index to read from.
   * @param length
   *     the number of elements to read.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void write(@Nonnull final char[] array, final int offset, final int length) throws IOException {
    for (int i = offset; i < (offset + length); i++) {
      // Each char costs two bytes, high byte first.
      writeChar(array[i]);
    }
  }
  
  /**
   * Writes all elements from the specified array to the stream.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void write(@Nonnull final double[] array) throws IOException {
    write(array, 0, array.length);
  }
  
  /**
   * Writes a number of elements from the specified array to the stream, optionally starting from an offset index.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   * @param offset
   *     the starting offset index to read from.
   * @param length
   *     the number of elements to read.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void write(@Nonnull final double[] array, final int offset, final int length) throws IOException {
    for (int i = offset; i < (offset + length); i++) {
      // Each double costs eight bytes.
      writeDouble(array[i]);
    }
  }
  
  /**
   * Writes all elements from the specified array to the stream.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void write(@Nonnull final float[] array) throws IOException {
    write(array, 0, array.length);
  }
  
  /**
   * Writes a number of elements from the specified array to the stream, optionally starting from an offset index.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   * @param offset
   *     the starting offset index to read from.
   * @param length
   *     the number of elements to read.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void write(@Nonnull final float[] array, final int offset, final int length) throws IOException {
    for (int i = offset; i < (offset + length); i++) {
      // Each float costs four bytes.
      writeFloat(array[i]);
    }
  }
  
  /**
   * Writes all elements from the specified array to the stream.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void write(@Nonnull final int[] array) throws IOException {
    write(array, 0, array.length);
  }
  
  /**
   * Writes a number of elements from the specified array to the stream, optionally starting from an offset index.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   * @param offset
   *     the starting offset index to read from.
   * @param length
   *     the number of elements to read.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void write(@Nonnull final int[] array, final int offset, final int length) throws IOException {
    for (int i = offset; i < (offset + length); i++) {
      // Each int costs four bytes.
      writeInt(array[i]);
    }
  }
  
  /**
   * Writes all elements from the specified array to the stream.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void write(@Nonnull final long[] array) throws IOException {
    write(array, 0, array.length);
  }
  
  /**
   * Writes a number of elements from the specified array to the stream, optionally starting from an offset index.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   * @param offset
   *     the starting offset index to read from.
   * @param length
   *     the number of elements to read.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void write(@Nonnull final long[] array, final int offset, final int length) throws IOException {
    for (int i = offset; i < (offset + length); i++) {
      // Each long costs eight bytes.
      writeLong(array[i]);
    }
  }
  
  /**
   * Writes all elements from the specified array to the stream.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void write(@Nonnull final short[] array) throws IOException {
    write(array, 0, array.length);
  }
  
  /**
   * Writes a number of elements from the specified array to the stream, optionally starting from an offset index.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   * @param offset
   *     the starting offset index to read from.
   * @param length
   *     the number of elements to read.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void write(@Nonnull final short[] array, final int offset, final int length) throws IOException {
    for (int i = offset; i < (offset + length); i++) {
      // Each short costs two bytes.
      writeShort(array[i]);
    }
  }
  
  /**
   * Writes a string of ASCII characters to the stream, one unsigned byte per character, preceded by its length.
   *
   * @param value
   *     a non-{@code null} string of ASCII characters.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeAscii(@Nonnull final String value) throws IOException {
    // The prefix counts characters, and each character becomes exactly one byte, so it also equals
    // the number of bytes that follow. Example: "abc" writes 00 00 00 03 and then three bytes.
    writeInt(value.length());
    
    for (int i = 0; i < value.length(); i++) {
      writeUnsignedByte(UnsignedByte.valueOf(value.charAt(i)));
    }
  }
  
  /**
   * Writes a boolean value to the stream.
   *
   * @param value
   *     the desired boolean value.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeBoolean(final boolean value) throws IOException {
    // This is always exactly 0x01 or 0x00.
    writeByte((byte) (value ? 0x1 : 0x0));
  }
  
  /**
   * Writes all elements from the specified array to the stream.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeBooleans(@Nonnull final boolean[] array) throws IOException {
    writeBooleans(array, 0, array.length);
  }
  
  /**
   * Writes a number of elements from the specified array to the stream, optionally starting from an offset index.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   * @param offset
   *     the starting offset index to read from.
   * @param length
   *     the number of elements to read.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeBooleans(@Nonnull final boolean[] array, final int offset, final int length) throws IOException {
    // The count goes out before the elements so a reader can size its array. It is the requested
    // length, not the array length.
    writeInt(length);
    write(array, offset, length);
  }
  
  /**
   * Writes all data from a buffer to the stream.
   *
   * @param buffer
   *     a non-{@code null} buffer.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeBuffer(@Nonnull final ByteBuffer buffer) throws IOException {
    // Only the bytes between position and limit are written, and the buffer's position ends at its
    // limit. No length prefix is written, and an empty buffer writes nothing.
    final int length = buffer.remaining();
    int totalWritten = 0;
    int bytesToWrite;
    byte[] data = new byte[0];
    
    while (totalWritten < length) {
      // Bytes are copied through a scratch array of at most 4096 bytes. Example: 10000 remaining
      // bytes go out as 4096, 4096 and 1808.
      bytesToWrite = Math.min((length - totalWritten), 4096);
      
      // The first chunk is the largest, so the scratch array is allocated once and then reused.
      if (data.length < bytesToWrite) {
        data = new byte[bytesToWrite];
      }
      
      buffer.get(data, 0, bytesToWrite);
      // This overload adds no count prefix, so the output is the raw bytes alone.
      write(data, 0, bytesToWrite);
      totalWritten += bytesToWrite;
    }
  }
  
  /**
   * Writes a byte to the stream.
   *
   * @param value
   *     the value to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  void writeByte(byte value) throws IOException;
  
  /**
   * Writes all elements from the specified array to the stream.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeBytes(@Nonnull final byte[] array) throws IOException {
    writeBytes(array, 0, array.length);
  }
  
  /**
   * Writes a number of elements from the specified array to the stream, optionally starting from an offset index.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   * @param offset
   *     the starting offset index to read from.
   * @param length
   *     the number of elements to read.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeBytes(@Nonnull final byte[] array, final int offset, final int length) throws IOException {
    // This writes a four-byte count and then the raw bytes, so a 3-byte array becomes 7 bytes.
    writeInt(length);
    write(array, offset, length);
  }
  
  /**
   * Writes a character to the stream.
   *
   * @param value
   *     the value to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeChar(final char value) throws IOException {
    // High byte first. Example: 'A' (0x0041) writes 00 41.
    writeUByte((value >>> 8) & 0xFF);
    writeUByte(value & 0xFF);
  }
  
  /**
   * Writes all elements from the specified array to the stream.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeChars(@Nonnull final char[] array) throws IOException {
    writeChars(array, 0, array.length);
  }
  
  /**
   * Writes a number of elements from the specified array to the stream, optionally starting from an offset index.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   * @param offset
   *     the starting offset index to read from.
   * @param length
   *     the number of elements to read.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeChars(@Nonnull final char[] array, final int offset, final int length) throws IOException {
    writeInt(length);
    write(array, offset, length);
  }
  
  /**
   * Writes a date value to the stream.
   *
   * @param value
   *     the value to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeDate(@Nonnull final LocalDate value) throws IOException {
    // LocalDate days run from 1 to 31, so the day checks always pass and the year alone picks the
    // layout. Negative years fail both checks and take the widest form.
    final boolean compactable = (value.getDayOfMonth() >= 0x0) && (value.getDayOfMonth() <= 0xFF) && (value.getYear() >= 0x0) && (value.getYear() <= 0xFFFF);
    final boolean compactablev2 = (value.getDayOfMonth() >= 0x0) && (value.getDayOfMonth() <= 0x1F) && (value.getYear() >= 0x0) && (value.getYear() <= 0x7FF);
    
    // This is the three-byte form for years 0 to 2047. Example: 2020-03-15 writes marker 0x42
    // (0x40 | month ordinal 2), then (2020 << 5) | 15 = 0xFC8F as FC 8F.
    if (compactablev2) {
      // 11 bits of year followed by 5 bits of day
      final char data = (char) ((value.getYear() << 5) | value.getDayOfMonth());
      
      // Month ordinals run from 0 to 11, so they never reach the 0x40 or 0x80 flag bits, and a
      // reader can split marker and month by masking.
      writeByte((byte) (0x40 | value.getMonth().ordinal()));
      writeChar(data);
    } else if (compactable) {
      // This is the four-byte form for years 2048 to 65535: marker 0x80 | month, one day byte,
      // then the year as an unsigned 16-bit char.
      writeByte((byte) (0x80 | value.getMonth().ordinal()));
      writeUByte(value.getDayOfMonth());
      writeChar((char) value.getYear());
    } else {
      // This is the nine-byte form, with neither flag bit set: the month, then day and year as
      // full four-byte ints, which keeps negative years.
      writeByte((byte) (0x7F & value.getMonth().ordinal()));
      writeInt(value.getDayOfMonth());
      writeInt(value.getYear());
    }
  }
  
  /**
   * Writes a {@code double} value to the stream, using {@link Double#doubleToLongBits}.
   *
   * @param value
   *     the value to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeDouble(final double value) throws IOException {
    // doubleToLongBits collapses every NaN to one canonical bit pattern, so NaN payloads are not
    // kept. All other values round-trip exactly.
    writeLong(Double.doubleToLongBits(value));
  }
  
  /**
   * Writes all elements from the specified array to the stream.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeDoubles(@Nonnull final double[] array) throws IOException {
    writeDoubles(array, 0, array.length);
  }
  
  /**
   * Writes a number of elements from the specified array to the stream, optionally starting from an offset index.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   * @param offset
   *     the starting offset index to read from.
   * @param length
   *     the number of elements to read.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeDoubles(@Nonnull final double[] array, final int offset, final int length) throws IOException {
    writeInt(length);
    write(array, offset, length);
  }
  
  /**
   * Writes a enum object to the stream, either an unsigned byte or an integer which represents the ordinal.
   *
   * @param value
   *     a non-{@code null} enum object.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default <E extends Enum<?>> void writeEnum(@Nonnull final E value) throws IOException {
    // The width depends on how many constants the enum type has, not on this ordinal. A reader
    // must make the same choice, so growing an enum past 256 constants changes the format for all
    // of its values.
    final XView<?> values = Enumerations.values(value.getClass());
    
    if (values.size() <= 256) {
      // With at most 256 constants every ordinal is 0 to 255 and fits one byte.
      writeUByte(value.ordinal());
    } else {
      writeInt(value.ordinal());
    }
  }
  
  /**
   * Writes a {@code float} value to the stream, using {@link Float#floatToIntBits}.
   *
   * @param value
   *     the value to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeFloat(final float value) throws IOException {
    // floatToIntBits likewise collapses all NaNs to one pattern.
    writeInt(Float.floatToIntBits(value));
  }
  
  /**
   * Writes all elements from the specified array to the stream.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeFloats(@Nonnull final float[] array) throws IOException {
    writeFloats(array, 0, array.length);
  }
  
  /**
   * Writes a number of elements from the specified array to the stream, optionally starting from an offset index.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   * @param offset
   *     the starting offset index to read from.
   * @param length
   *     the number of elements to read.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeFloats(@Nonnull final float[] array, final int offset, final int length) throws IOException {
    writeInt(length);
    write(array, offset, length);
  }
  
  /**
   * Writes a number value to the stream.
   *
   * @param value
   *     the value to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeInt(final int value) throws IOException {
    // Bytes go out most significant first. writeUByte keeps only the low 8 bits of each shifted
    // value, so no extra mask is needed here. Example: 0x12345678 writes 12 34 56 78.
    writeUByte(value >>> 24);
    writeUByte(value >>> 16);
    writeUByte(value >>> 8);
    writeUByte(value);
  }
  
  /**
   * Writes all elements from the specified array to the stream.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeInts(@Nonnull final int[] array) throws IOException {
    writeInts(array, 0, array.length);
  }
  
  /**
   * Writes a number of elements from the specified array to the stream, optionally starting from an offset index.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   * @param offset
   *     the starting offset index to read from.
   * @param length
   *     the number of elements to read.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeInts(@Nonnull final int[] array, final int offset, final int length) throws IOException {
    writeInt(length);
    write(array, offset, length);
  }
  
  /**
   * Writes a {@code long} value to the stream.
   *
   * @param value
   *     the value to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeLong(final long value) throws IOException {
    // This uses the same big-endian order over eight bytes. The int cast and writeUByte together
    // keep just the intended byte. Example: 1L writes seven 00 bytes and then 01.
    writeUByte((int) (value >>> 56));
    writeUByte((int) (value >>> 48));
    writeUByte((int) (value >>> 40));
    writeUByte((int) (value >>> 32));
    writeUByte((int) (value >>> 24));
    writeUByte((int) (value >>> 16));
    writeUByte((int) (value >>> 8));
    writeUByte((int) value);
  }
  
  /**
   * Writes all elements from the specified array to the stream.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeLongs(@Nonnull final long[] array) throws IOException {
    writeLongs(array, 0, array.length);
  }
  
  /**
   * Writes a number of elements from the specified array to the stream, optionally starting from an offset index.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   * @param offset
   *     the starting offset index to read from.
   * @param length
   *     the number of elements to read.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeLongs(@Nonnull final long[] array, final int offset, final int length) throws IOException {
    writeInt(length);
    write(array, offset, length);
  }
  
  /**
   * Calls the consumer with all objects from the array.
   *
   * @param consumer
   *     a non-{@code null} consumer.
   * @param array
   *     a non-{@code null} array of elements.
   * @param <E>
   *     the element type.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  @SuppressWarnings("unchecked")
  default <E> void writeObjects(@Nonnull final ExceptionalConsumer<E, IOException> consumer, @Nonnull final E... array) throws IOException {
    writeObjects(consumer, array, 0, array.length);
  }
  
  /**
   * Calls the consumer with a given number of elements from the array, starting from an optional offset index.
   *
   * @param consumer
   *     a non-{@code null} consumer.
   * @param array
   *     a non-{@code null} array of elements.
   * @param offset
   *     the starting offset index to write from.
   * @param length
   *     the number of elements to write.
   * @param <E>
   *     the element type.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  @SuppressWarnings("unchecked")
  default <E> void writeObjects(@Nonnull final ExceptionalConsumer<E, IOException> consumer, @Nonnull final E[] array, final int offset, final int length) throws IOException {
    // The count goes out before any element, and the consumer alone decides each element's layout.
    // If the consumer throws, the stream already holds the count and the elements written so far.
    writeInt(length);
    
    for (int i = offset; i < (offset + length); i++) {
      consumer.accept(array[i]);
    }
  }
  
  /**
   * Calls the consumer with all objects from the store.
   *
   * @param consumer
   *     a non-{@code null} consumer.
   * @param store
   *     a non-{@code null} store of elements.
   * @param <E>
   *     the element type.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default <E> void writeObjects(@Nonnull final ExceptionalConsumer<E, IOException> consumer, @Nonnull final XStore<E> store) throws IOException {
    writeObjects(consumer, store, 0, store.size());
  }
  
  /**
   * Calls the consumer with a given number of elements from the store, starting from an optional offset index.
   *
   * @param consumer
   *     a non-{@code null} consumer.
   * @param store
   *     a non-{@code null} store of elements.
   * @param offset
   *     the starting offset index to write from.
   * @param length
   *     the number of elements to write.
   * @param <E>
   *     the element type.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default <E> void writeObjects(@Nonnull final ExceptionalConsumer<E, IOException> consumer, @Nonnull final XStore<E> store, final int offset, final int length) throws IOException {
    writeInt(length);
    // This call takes an end index, offset + length, not a count.
    store.withinExceptional(offset, (offset + length), consumer);
  }
  
  /**
   * Writes a password to the stream.
   *
   * @param value
   *     the password.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writePassword(@Nonnull final Password value) throws IOException {
    // Each entry after the count costs ten bytes: an eight-byte mask from getMask, then the value
    // cut to a 16-bit char.
    writeInt(value.length());
    
    final Iterator<SafeInt> iterator = value.getData().iterator();
    
    while (iterator.hasNext()) {
      final SafeInt si = iterator.next();
      
      writeLong(si.getMask());
      // The char cast keeps only the low 16 bits of the value.
      writeChar((char) si.get().intValue());
    }
  }
  
  /**
   * Writes a {@code short} value to the stream.
   *
   * @param value
   *     the value to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeShort(final short value) throws IOException {
    // The short is sign-extended when shifted, so the mask keeps just the intended byte. Example:
    // -2 writes FF FE.
    writeUByte((value >>> 8) & 0xFF);
    writeUByte(value & 0xFF);
  }
  
  /**
   * Writes all elements from the specified array to the stream.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeShorts(@Nonnull final short[] array) throws IOException {
    writeShorts(array, 0, array.length);
  }
  
  /**
   * Writes a number of elements from the specified array to the stream, optionally starting from an offset index.
   *
   * @param array
   *     a non-{@code null} array of values to write.
   * @param offset
   *     the starting offset index to read from.
   * @param length
   *     the number of elements to read.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeShorts(@Nonnull final short[] array, final int offset, final int length) throws IOException {
    writeInt(length);
    write(array, offset, length);
  }
  
  /**
   * Writes a unsigned byte value to the stream.
   *
   * @param value
   *     the value to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeUByte(final int value) throws IOException {
    // Only the low 8 bits survive. Example: 0x1234 writes 0x34, and -1 writes 0xFF.
    writeByte((byte) (value & 0xFF));
  }
  
  /**
   * Writes a unsigned byte value to the stream.
   *
   * @param value
   *     the value to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeUnsignedByte(@Nonnull final UnsignedByte value) throws IOException {
    writeByte(value.byteValue());
  }
  
  /**
   * Writes a unsigned int value to the stream.
   *
   * @param value
   *     the value to write.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeUnsignedInt(@Nonnull final UnsignedInt value) throws IOException {
    // This writes the same four bytes as writeInt of the int returned by value.intValue().
    writeInt(value.intValue());
  }
  
  /**
   * Writes an UTF string to the stream, two bytes per character, preceded by its length.
   *
   * @param value
   *     a non-{@code null} string of UTF characters.
   *
   * @throws IOException
   *     if an I/O error occurs.
   */
  default void writeUtf(@Nonnull final String value) throws IOException {
    // The prefix counts UTF-16 code units, and each unit takes two bytes, so the payload is twice
    // the prefix. A character outside the Basic Multilingual Plane is a surrogate pair and counts
    // as two. Example: "é" writes 00 00 00 01 00 E9.
    writeInt(value.length());
    
    for (int i = 0; i < value.length(); i++) {
      writeChar(value.charAt(i));
    }
  }
  //endregion
}
