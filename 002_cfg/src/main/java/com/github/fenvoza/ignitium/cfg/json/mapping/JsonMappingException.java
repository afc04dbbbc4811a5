/*
 * Unchecked exception that the JSON deserializer throws when mapping fails, with constructors for
 * a message, a cause, or both.
 */
package com.github.fenvoza.ignitium.cfg.json.mapping;

import com.github.fenvoza.ignitium.exception.UncheckedException;

public class JsonMappingException extends UncheckedException {
    public JsonMappingException(CharSequence message) {
        super(message);
    }

    public JsonMappingException(CharSequence message, Throwable cause) {
        super(message, cause);
    }

    public JsonMappingException(Throwable cause) {
        super(cause);
    }
}
