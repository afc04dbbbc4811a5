/*
 * Exception that Encoding throws for unsupported charset names and for failed URL encoding or
 * decoding; each constructor forwards to UncheckedException.
 */
package com.github.fenvoza.ignitium.charset;

import com.github.fenvoza.ignitium.exception.UncheckedException;

public class CharsetException extends UncheckedException {

  public CharsetException(CharSequence message) {
    super(message);
  }

  public CharsetException(
    CharSequence message,
    Throwable cause
  ) {
    super(message, cause);
  }

  public CharsetException(Throwable cause) {
    super(cause);
  }

}
