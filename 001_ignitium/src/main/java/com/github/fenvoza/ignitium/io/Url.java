package com.github.fenvoza.ignitium.io;

import com.github.fenvoza.ignitium.io.util.IoInterfacing;
import com.github.fenvoza.ignitium.lang.Handleable;
import com.github.fenvoza.ignitium.lang.Linkable;
import com.github.fenvoza.ignitium.object.Base;
import com.github.fenvoza.ignitium.resource.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.annotation.Nonnull;

//@formatter:off
public class Url
extends Base
implements Handleable<URL>, Linkable, Resource {
//@formatter:on
  private final String format;

  private final URL handle;

  /**
   * Default constructor.
   *
   * @param sequence String of the URL.
   */
  public Url(@Nonnull final CharSequence sequence)
  throws UrlException {
    this(IoInterfacing.defineUrl(sequence));
  }

  /**
   * Wraps the given {@code url} as is, without any validation.
   *
   * @param url The actual URL that the {@link Url} wraps.
   */
  public Url(@Nonnull final URL url) {
    this.handle = url;
    String format = "";
    final int indexOfDot = url.getPath().lastIndexOf('.');
    if (indexOfDot != -1) {
      final int indexOfSlash = url.getPath().lastIndexOf('/');
      if (indexOfSlash != -1) {
        if (indexOfDot > indexOfSlash) {
          format = url.getPath().substring(indexOfDot + 1);
        }
      }
      else {
        format = url.getPath().substring(indexOfDot + 1);
      }
    }
    this.format = format;
  }

  public Url(@Nonnull final URI uri)
  throws UrlException {
    this(IoInterfacing.uriToUrl(uri));
  }

  /**
   * Retrieves the format at the end of the {@link Url} if applicable.
   *
   * @return Its format.
   */
  @Nonnull
  public String getFormat() {
    return this.format;
  }

  @Nonnull
  @Override
  public URL getHandle() {
    return this.handle;
  }

  @Nonnull
  public String getHost() {
    return this.getHandle().getHost();
  }

  @Nonnull
  public String getPath() {
    // This is the full URL text, not only its path component.
    return this.getHandle().toString();
  }

  @Nonnull
  public String getProtocol() {
    return this.getHandle().getProtocol();
  }

  @Nonnull
  @Override
  public URI getUri()
  throws UrlException {
    try {
      return this.getHandle().toURI();
    } catch (final URISyntaxException exception) {
      // Wraps the checked URISyntaxException in UrlException.
      throw new UrlException("Failed to retrieve URI", exception);
    }
  }

  /**
   * Checks whether or not the {@link Url} has a file format being pointed at
   * by its path.
   *
   * @return Whether or not the {@link Url} has a format.
   */
  public boolean hasFormat() {
    return !this.getFormat().isEmpty();
  }

  @Nonnull
  @Override
  public InputStream newInputStream()
  throws IOException {
    return this.getHandle().openStream();
  }

  /**
   * Opens a connection with the {@link Url}.
   *
   * @return The connection.
   */
  @Nonnull
  public HttpURLConnection openConnection()
  throws IOException {
    // Non-HTTP protocols, such as file:, make this cast throw ClassCastException. HTTPS
    // connections are accepted because they are subclasses.
    return (HttpURLConnection) this.getHandle().openConnection();
  }

  @Nonnull
  @Override
  public String toString() {
    return this.getPath();
  }

  @Nonnull
  @Override
  protected Object[] stringValues() {
    return new Object[]{this.getPath()};
  }

  /**
   * Validates the provided String URL.
   *
   * @param sequence String URL to validate.
   * @return If the given URL is valid or not.
   */
  public static boolean validate(@Nonnull final CharSequence sequence) {
    // Only UrlException counts as invalid; other exceptions propagate.
    try {
      new Url(sequence);
      return true;
    } catch (final UrlException ignored) {
    }
    return false;
  }
}
