package com.github.fenvoza.ignitium.io.watch;

/**
 * Available states change events.
 * Fired when the state of a watched file changes.
 */
public enum FileState
{
    /**
     * Fired when the watched file is created.
     * If changed from a nonexistent state.
     */
    CREATED,

    /**
     * Fired when the watched file is deleted.
     * If not already in a nonexistent state.
     */
    DELETED,

    /**
     * Fired when an error occurs while watching.
     */
    EXCEPTION,

    /**
     * Fired when the last modified date of the watched file changes.
     */
    MODIFIED
}
