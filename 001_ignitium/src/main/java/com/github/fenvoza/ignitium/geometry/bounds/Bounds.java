/*
 * Holds a fixed width and height as doubles behind the IBounds getters; clone builds a new copy
 * from those getters, and stringValues hands Base the width and then the height.
 */
package com.github.fenvoza.ignitium.geometry.bounds;

import com.github.fenvoza.ignitium.object.Base;

import javax.annotation.Nonnull;

/**
 * Immutable width and height.
 */
public class Bounds extends Base implements IBounds
{
    private final double height;
    private final double width;

    public Bounds(final double width, final double height)
    {
        this.width = width;
        this.height = height;
    }

    /**
     * Creates a new instance with the same width and height.
     */
    @Nonnull
    @Override
    public Bounds clone()
    {
        return new Bounds(getWidth(), getHeight());
    }

    @Override
    public double getHeight()
    {
        return height;
    }

    @Override
    public double getWidth()
    {
        return width;
    }

    @Nonnull
    @Override
    protected Object[] stringValues()
    {
        // Width comes first, as in the constructor's argument order, although the fields are
        // declared height first.
        return new Object[] { getWidth(), getHeight() };
    }
}
