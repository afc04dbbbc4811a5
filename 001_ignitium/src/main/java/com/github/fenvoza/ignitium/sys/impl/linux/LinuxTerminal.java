package com.github.fenvoza.ignitium.sys.impl.linux;

import com.github.fenvoza.ignitium.sys.terminal.Terminal;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * The {@link Terminal} of Linux (and Mac) systems, the <code>sh</code> shell.
 */
public class LinuxTerminal implements Terminal {
    /**
     * {@inheritDoc}
     */
    @Nonnull
    @Override
    public Process runInShell(@Nonnull final String command) throws IOException {
        // "sh -c" takes the whole command line as one argument and parses it itself.
        return new ProcessBuilder("sh", "-c", command).start();
    }
}
