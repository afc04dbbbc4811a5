/*
 * Signals failed path building or conversion, such as an empty path and continuation in buildPath
 * or a non-directory in asDirectory; validatePath catches it and returns false.
 */
package com.github.fenvoza.ignitium.io;

import com.github.fenvoza.ignitium.exception.UncheckedException;

public class FileException
extends UncheckedException {
  public FileException(final CharSequence message) {
    super(message);
  }

  public FileException(final CharSequence message,
                       final Throwable cause) {
    super(message, cause);
  }

  public FileException(final Throwable cause) {
    super(cause);
  }
}
