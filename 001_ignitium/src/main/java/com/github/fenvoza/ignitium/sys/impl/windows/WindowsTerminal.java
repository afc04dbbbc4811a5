package com.github.fenvoza.ignitium.sys.impl.windows;

import com.github.fenvoza.ignitium.sys.terminal.Terminal;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * The {@link Terminal} of Windows systems, the <code>cmd</code> shell.
 */
public class WindowsTerminal implements Terminal {
    /**
     * {@inheritDoc}
     */
    @Nonnull
    @Override
    public Process runInShell(@Nonnull final String command) throws IOException {
        // "cmd /c" runs the command line and ends when it is done.
        return new ProcessBuilder("cmd", "/c", command).start();
    }
}
