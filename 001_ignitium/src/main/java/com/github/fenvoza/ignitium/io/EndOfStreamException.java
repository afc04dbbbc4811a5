/*
 * An IOException type carrying the fixed message "End Of Stream".
 */
package com.github.fenvoza.ignitium.io;

import java.io.IOException;

public final class EndOfStreamException extends IOException {
    public EndOfStreamException() {
        super("End Of Stream");
    }
}
