package com.github.fenvoza.ignitium.io.filter;

import com.github.fenvoza.ignitium.io.File;

import javax.annotation.Nonnull;

/**
 * Chooses which {@link File files} a listing or an archiver keeps.
 */
@FunctionalInterface
public interface FileFilter {
    /**
     * @param file The file to test.
     * @return Whether the file is kept.
     */
    boolean test(@Nonnull File file);
}
