/*
 * Wraps a java.nio Charset with a name, byte/string conversion and URL encoding, plus static
 * access to common charsets. Building from a name goes through tryLoadCharset, which checks
 * isSupported before Charset.forName, so bad names surface as CharsetException. Static state
 * covers three constants, the JVM default charset, a lazily built view of every available charset,
 * and a replaceable default encoding that starts as UTF_8.
 */
package com.github.fenvoza.ignitium.charset;

import com.github.fenvoza.ignitium.collection.list.XList;
import com.github.fenvoza.ignitium.collection.list.impl.XArrayList;
import com.github.fenvoza.ignitium.collection.view.XBasicView;
import com.github.fenvoza.ignitium.collection.view.XView;
import com.github.fenvoza.ignitium.enumeration.Enumerations;
import com.github.fenvoza.ignitium.object.Base;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * <p>*Encoding: Represents a {@link Charset} and is just a reference wrapper for {@link Charset#forName(String)}</p>
 */
public class Encoding extends Base {

  public static final Encoding ISO_8859_1 = new Encoding("ISO-8859-1");
  public static final Encoding US_ASCII = new Encoding("US-ASCII");
  public static final Encoding UTF_8 = new Encoding("UTF-8");
  /**
   * Captured once, when the class loads, from Charset.defaultCharset.
   */
  private static final Encoding SYSTEM_ENCODING = byCharset(Charset.defaultCharset());
  private static XView<Encoding> availableEncodings;
  /**
   * Set after UTF_8 because static fields initialize in textual order. setDefaultEncoding replaces
   * it for every caller.
   */
  private static Encoding defaultEncoding = UTF_8;
  private final Charset charset;
  private final String name;

  public Encoding(@Nonnull CharSequence name) throws CharsetException {
    this(tryLoadCharset(name.toString()));
  }

  public Encoding(@Nonnull Charset charset) {
    this.charset = charset;
    // The identifier is the charset's display name, which URL encoding and decoding later pass
    // back as an encoding name.
    this.name = charset.displayName();
  }

  @Nonnull
  public String build(@Nonnull byte[] data) {
    return new String(data, getCharset());
  }

  @Nonnull
  public byte[] encode(@Nonnull CharSequence sequence) {
    return sequence.toString().getBytes(getCharset());
  }

  @Nonnull
  public Charset getCharset() {
    return charset;
  }

  @Nonnull
  public String getIdentifier() {
    return name;
  }

  @Nonnull
  @Override
  public String toString() {
    return getIdentifier();
  }

  @Nonnull
  public String urlDecode(@Nonnull CharSequence sequence) throws CharsetException {
    // An IllegalArgumentException, such as one from a malformed percent escape, is rethrown with
    // its message and its own cause rather than itself.
    try {
      return URLDecoder.decode(sequence.toString(), getIdentifier());
    } catch (IllegalArgumentException exception) {
      throw new CharsetException(exception.getMessage(), exception.getCause());
    } catch (UnsupportedEncodingException exception) {
      throw new CharsetException(exception);
    }
  }

  @Nonnull
  public String urlEncode(@Nonnull CharSequence sequence) throws CharsetException {
    try {
      return URLEncoder.encode(sequence.toString(), getIdentifier());
    } catch (UnsupportedEncodingException exception) {
      throw new CharsetException(exception);
    }
  }

  @Nonnull
  @Override
  protected Object[] stringValues() {
    return new Object[] {getIdentifier()};
  }

  /**
   * Built on the first call and cached in a static field with no locking. Each entry is a new
   * Encoding, separate from the constants.
   */
  @Nonnull
  public static XView<Encoding> available() {
    if (availableEncodings != null) {
      return availableEncodings;
    }
    XList<Encoding> set = new XArrayList<>();
    for (Charset charset : Charset.availableCharsets().values()) {
      set.add(byCharset(charset));
    }
    return availableEncodings = new XBasicView<>(set);
  }

  @Nonnull
  public static Encoding byCharset(@Nonnull Charset charset) {
    return new Encoding(charset);
  }

  /**
   * Checks values() first by case-insensitive identifier, then builds a new Encoding. It returns
   * null for unsupported or illegal names instead of throwing.
   */
  @Nullable
  public static Encoding byName(@Nonnull String name) {
    Encoding encoding = values().selectFirst(e -> e.getIdentifier().equalsIgnoreCase(name));
    if (encoding != null) {
      return encoding;
    }
    try {
      return new Encoding(name);
    } catch (CharsetException exception) {
      return null;
    }
  }

  @Nonnull
  public static Encoding defaultEncoding() {
    return defaultEncoding;
  }

  public static boolean isSupported(@Nonnull String name) {
    // A name with characters no charset name may hold is not supported either.
    try {
      return Charset.isSupported(name);
    } catch (IllegalCharsetNameException exception) {
      return false;
    }
  }

  public static void setDefaultEncoding(@Nonnull Encoding defaultEncoding) {
    Encoding.defaultEncoding = defaultEncoding;
  }

  @Nonnull
  public static Encoding systemEncoding() {
    return SYSTEM_ENCODING;
  }

  @Nonnull
  public static XView<Encoding> values() {
    return Enumerations.values(Encoding.class);
  }

  /**
   * Checking isSupported first turns unsupported and illegal names into CharsetException before
   * forName could throw its own exceptions.
   */
  private static Charset tryLoadCharset(String name) throws CharsetException {
    if (!isSupported(name)) {
      throw new CharsetException("Encoding \"" + name + "\" not supported");
    }
    return Charset.forName(name);
  }

}
