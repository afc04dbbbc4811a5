package com.github.fenvoza.ignitium.io.filter;

import com.github.fenvoza.ignitium.io.Directory;

import javax.annotation.Nonnull;

/**
 * Chooses which {@link Directory folders} a listing keeps.
 */
@FunctionalInterface
public interface FolderFilter {
    /**
     * @param directory The folder to test.
     * @return Whether the folder is kept.
     */
    boolean test(@Nonnull Directory directory);
}
