package com.github.fenvoza.ignitium.geometry.bounds;

/**
 * Contract of a two-dimensional extent, given by a width and a height.
 */
public interface IBounds
{
    /**
     * Retrieves the height.
     *
     * @return The height.
     */
    double getHeight();

    /**
     * Retrieves the width.
     *
     * @return The width.
     */
    double getWidth();
}
