package com.github.fenvoza.ignitium.io.stream;

import com.github.fenvoza.ignitium.charset.Encoding;
import com.github.fenvoza.ignitium.resource.Resource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A buffered <b>text</b> {@code Reader} over a {@link Resource}, able to read single characters, the whole text or
 * its lines.
 * <p>
 * A line ends at {@code "\n"}, {@code "\r"} or {@code "\r\n"}; the ending is not part of the line.
 */
public class TextReader extends Reader {
  private final BufferedReader handle;
  
  public TextReader(@Nonnull final Resource resource) throws IOException {
    this(resource, null);
  }
  
  public TextReader(@Nonnull final Resource resource, @Nullable final Encoding encoding) throws IOException {
    // A null encoding is resolved by the resource to Encoding.defaultEncoding().
    handle = new BufferedReader(resource.newReader(encoding));
  }
  
  @Override
  public void close() throws IOException {
    handle.close();
  }
  
  @Override
  public int read(@Nonnull final char[] array, final int offset, final int length) throws IOException {
    return handle.read(array, offset, length);
  }
  
  /**
   * Reads everything that is left.
   *
   * @return The remaining text, empty at the end.
   */
  @Nonnull
  public String readAll() throws IOException {
    final StringBuilder builder = new StringBuilder();
    final char[] buffer = new char[4096];
    int count;
    
    while ((count = handle.read(buffer)) != -1) {
      builder.append(buffer, 0, count);
    }
    
    return builder.toString();
  }
  
  /**
   * @return The next character, or -1 at the end.
   */
  public int readChar() throws IOException {
    return handle.read();
  }
  
  /**
   * Reads the remaining lines. A line ending at the very end adds no empty last line.
   *
   * @return The remaining lines, empty at the end.
   */
  @Nonnull
  public String[] readLines() throws IOException {
    final List<String> lines = new ArrayList<>();
    String line;
    
    while ((line = handle.readLine()) != null) {
      lines.add(line);
    }
    
    return lines.toArray(new String[0]);
  }
}
