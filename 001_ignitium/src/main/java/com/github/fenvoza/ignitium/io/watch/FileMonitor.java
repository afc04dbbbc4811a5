package com.github.fenvoza.ignitium.io.watch;

import com.github.fenvoza.ignitium.io.File;

import javax.annotation.Nonnull;

/**
 * File monitor that can be added to watchers. The monitor will be notified in case the state of
 * the file changes.
 * Both
 * {@link com.github.fenvoza.ignitium.io.watch.DirectoryWatcher} and
 * {@link com.github.fenvoza.ignitium.io.watch.FileWatcher} will notify registered monitors.
 */
public interface FileMonitor
{
    /**
     * Called to notify the monitor of a state change of the given file.
     *
     * @param file  the file.
     * @param state the changed state of the file.
     */
    void stateChanged(@Nonnull File file, @Nonnull FileState state);
}
