package com.github.fenvoza.ignitium.sys.terminal;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * The default command shell of a system, used to run IO-commands.
 */
public interface Terminal {
    /**
     * Starts the given command line in this system's shell. The call does not
     * wait for the command to end.
     *
     * @param command The command line, as typed into the shell.
     * @return The started <code>Process</code>.
     * @throws IOException If the shell could not be started.
     */
    @Nonnull
    Process runInShell(@Nonnull String command) throws IOException;
}
