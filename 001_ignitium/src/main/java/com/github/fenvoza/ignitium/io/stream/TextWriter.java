/*
 * Buffers characters in a replaceable char array and hands them to an underlying Writer when the
 * array fills, on flush, or on close. Every write and writeln overload ends in the char-array,
 * String or single-char variant, which copies into the buffer and calls flushBuffer once nextIndex
 * reaches the buffer length, while directWrite skips the buffer. The buffer, handle and nextIndex
 * are shared state behind synchronized methods. After close, buffer and handle are null, so later
 * writes and flushes fail in ensureOpen.
 */
package com.github.fenvoza.ignitium.io.stream;

import com.github.fenvoza.ignitium.charset.Encoding;
import com.github.fenvoza.ignitium.io.EndOfStreamException;
import com.github.fenvoza.ignitium.resource.OutputResource;
import com.github.fenvoza.ignitium.sys.XSystem;
import com.github.fenvoza.ignitium.util.XApi;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A <b>text</b> {@code Writer} implementation with a strong emphasis on reusability.
 * <p>
 * This class adds methods and functionality plus the ability to completely hot-swap the underlying buffer.
 * <p>
 * Manual flushing is always recommended, as the automatic flushing only occurs when the buffer runs out of space.
 */
public class TextWriter extends Writer {
  /**
   * Kept for getEncoding. When the caller passes a Writer directly, this value is only recorded
   * and is not applied to that writer.
   */
  private final Encoding encoding;
  private char[] buffer;
  private Writer handle;
  /**
   * Number of pending characters, which is also the next free slot. Reaching buffer.length
   * triggers flushBuffer, which returns it to zero.
   */
  private int nextIndex;
  
  public TextWriter(@Nonnull final OutputResource resource) throws IOException {
    this(resource, null);
  }
  
  public TextWriter(@Nonnull final OutputResource resource, @Nullable final Encoding encoding) throws IOException {
    this(resource.newOutputStream(), encoding);
  }
  
  public TextWriter(@Nonnull final OutputStream output) {
    this(output, null);
  }
  
  public TextWriter(@Nonnull final OutputStream output, @Nullable final Encoding encoding) {
    // A null encoding falls back to Encoding.defaultEncoding() here for the charset, and again in
    // the delegated constructor for the field, so both agree.
    this(new OutputStreamWriter(output, ((encoding != null) ? encoding : Encoding.defaultEncoding()).getCharset()), encoding);
  }
  
  public TextWriter(@Nonnull final Writer writer) {
    this(writer, null);
  }
  
  public TextWriter(@Nonnull final Writer writer, @Nullable final Encoding encoding) {
    this(writer, encoding, 8192);
  }
  
  public TextWriter(@Nonnull final Writer writer, @Nullable final Encoding encoding, final int bufferSize) {
    super(writer);
    // A zero-length array would leave write(int) no slot to store into.
    XApi.require(bufferSize > 0, "bufferSize must be greater than zero");
    buffer = new char[bufferSize];
    this.encoding = ((encoding != null) ? encoding : Encoding.defaultEncoding());
    handle = writer;
    nextIndex = 0;
  }
  
  public boolean alive() {
    return (handle != null);
  }
  
  @Override
  public synchronized void close() throws IOException {
    try {
      if (alive()) {
        try {
          // Flushing sits in its own try so the handle is closed even if the final flush throws.
          flushBuffer();
        } finally {
          handle.close();
        }
      }
    } catch (final IOException exception) {
      // An already closed underlying stream is not an error
      if (!"Stream Closed".equals(exception.getMessage())) {
        throw exception;
      }
    } finally {
      buffer = null;
      handle = null;
    }
  }
  
  public synchronized void directWrite(@Nonnull final char[] array) throws IOException {
    directWrite(array, 0, array.length);
  }
  
  public synchronized void directWrite(@Nonnull final char[] array, final int offset, final int length) throws IOException {
    XApi.require((offset >= 0) && (offset <= array.length) && (length >= 0) && ((offset + length) <= array.length), "Invalid offset/length: " + offset + '/' + length);
    ensureOpen();
    handle.write(array, offset, length);
  }
  
  public synchronized void directWrite(final int c) throws IOException {
    ensureOpen();
    handle.write(c);
  }
  
  @Override
  public synchronized void flush() throws IOException {
    // Pending text is pushed to the handle before the handle's own flush. After close, flushBuffer
    // throws EndOfStreamException.
    flushBuffer();
    handle.flush();
  }
  
  @Nonnull
  public Encoding getEncoding() {
    return encoding;
  }
  
  public boolean needsFlush() {
    return (nextIndex > 0);
  }
  
  public synchronized void newLine() throws IOException {
    write(XSystem.getLineSeparator());
  }
  
  public synchronized void setBuffer(@Nonnull final char[] buffer) throws IOException {
    // When closed, no flush is attempted and the new array is installed anyway. Writes still fail,
    // because the handle stays null.
    if (alive()) {
      flush();
    }
    
    this.buffer = buffer;
    // Pending text has already been flushed, so the new array starts empty whatever its size.
    this.nextIndex = 0;
  }
  
  public synchronized void setBuffer(final int bufferSize) throws IOException {
    setBuffer(new char[bufferSize]);
  }
  
  @Override
  public synchronized void write(@Nonnull final char[] array) throws IOException {
    write(array, 0, array.length);
  }
  
  @Override
  public synchronized void write(@Nonnull final char[] array, final int offset, final int length) throws IOException {
    XApi.require((offset >= 0) && (offset <= array.length) && (length >= 0) && ((offset + length) <= array.length), "Invalid offset/length: " + offset + '/' + length);
    ensureOpen();
    
    // A write at least as large as the buffer skips copying. For example, with 8192 slots and
    // 10000 chars, pending text is flushed first so output order is kept, then all 10000 go
    // straight to the handle.
    if (length >= buffer.length) {
      flushBuffer();
      directWrite(array, offset, length);
    } else {
      int index = offset;
      final int endIndex = offset + length;
      
      while (index < endIndex) {
        // Copies as much as fits in the free space. For example, with 8 slots, nextIndex 6 and 5
        // chars, 2 are copied and the buffer is flushed, then the remaining 3 land at positions 0
        // to 2.
        final int count = Math.min((buffer.length - nextIndex), (endIndex - index));
        System.arraycopy(array, index, buffer, nextIndex, count);
        index += count;
        nextIndex += count;
        
        if (nextIndex >= buffer.length) {
          flushBuffer();
        }
      }
    }
  }
  
  public synchronized void write(@Nullable CharSequence sequence) throws IOException {
    if (sequence == null) {
      sequence = "null";
    }
    
    write(sequence, 0, sequence.length());
  }
  
  public synchronized void write(@Nullable CharSequence sequence, final int offset, final int length) throws IOException {
    if (sequence == null) {
      sequence = "null";
    }
    
    // The sequence is converted to a String, so the offset and length are checked against that
    // String in the String overload.
    write(sequence.toString(), offset, length);
  }
  
  @Override
  public synchronized void write(final int character) throws IOException {
    ensureOpen();
    // Storing before checking is fine because nextIndex is always below buffer.length on entry,
    // since a full buffer is flushed immediately.
    buffer[nextIndex++] = (char) character;
    
    if (nextIndex >= buffer.length) {
      flushBuffer();
    }
  }
  
  public synchronized void write(@Nullable final Object object) throws IOException {
    write((object != null) ? object.toString() : "null");
  }
  
  @Override
  public synchronized void write(@Nullable String string) throws IOException {
    if (string == null) {
      string = "null";
    }
    
    write(string, 0, string.length());
  }
  
  @Override
  public synchronized void write(@Nullable String string, final int offset, final int length) throws IOException {
    if (string == null) {
      string = "null";
    }
    
    // Unlike the char-array path, strings have no direct-write shortcut, so long strings pass
    // through the buffer in buffer-sized chunks.
    XApi.require((offset >= 0) && (offset <= string.length()) && (length >= 0) && ((offset + length) <= string.length()), "Invalid offset/length: " + offset + '/' + length);
    ensureOpen();
    int index = offset;
    final int endIndex = offset + length;
    
    while (index < endIndex) {
      final int count = Math.min((buffer.length - nextIndex), (endIndex - index));
      string.getChars(index, (index + count), buffer, nextIndex);
      index += count;
      nextIndex += count;
      
      if (nextIndex >= buffer.length) {
        flushBuffer();
      }
    }
  }
  
  public synchronized void writeAll(@Nonnull final Iterable<?> iterable) throws IOException {
    for (final Object object : iterable) {
      // Each element goes on its own line, and null elements are written as "null" by
      // write(Object).
      writeln(object);
    }
  }
  
  public synchronized void writeAll(@Nonnull final Object... array) throws IOException {
    for (final Object object : array) {
      writeln(object);
    }
  }
  
  public synchronized void writeln(@Nonnull final char[] array) throws IOException {
    writeln(array, 0, array.length);
  }
  
  public synchronized void writeln(@Nonnull final char[] array, final int offset, final int length) throws IOException {
    XApi.require((offset >= 0) && (offset <= array.length) && (length >= 0) && ((offset + length) <= array.length), "Invalid offset/length: " + offset + '/' + length);
    write(array, offset, length);
    newLine();
  }
  
  public synchronized void writeln(@Nullable CharSequence sequence) throws IOException {
    if (sequence == null) {
      sequence = "null";
    }
    
    writeln(sequence, 0, sequence.length());
  }
  
  public synchronized void writeln(@Nullable CharSequence sequence, final int offset, final int length) throws IOException {
    if (sequence == null) {
      sequence = "null";
    }
    
    write(sequence, offset, length);
    newLine();
  }
  
  /**
   * The line separator comes from XSystem.getLineSeparator() through newLine and is buffered like
   * any other text.
   */
  public synchronized void writeln(@Nullable final Object object) throws IOException {
    write(object);
    newLine();
  }
  
  public synchronized void writeln(@Nullable String string) throws IOException {
    if (string == null) {
      string = "null";
    }
    
    writeln(string, 0, string.length());
  }
  
  public synchronized void writeln(@Nullable final String string, final int offset, final int length) throws IOException {
    write(string, offset, length);
    newLine();
  }
  
  protected void ensureOpen() throws EndOfStreamException {
    if (!alive()) {
      throw new EndOfStreamException();
    }
  }
  
  protected void flushBuffer() throws IOException {
    ensureOpen();
    // Only the filled part, 0 to nextIndex, is sent. nextIndex is reset only after directWrite
    // returns, so a failed write leaves the characters pending.
    directWrite(buffer, 0, nextIndex);
    nextIndex = 0;
  }
}
