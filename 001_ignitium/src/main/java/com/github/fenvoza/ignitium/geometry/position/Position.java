package com.github.fenvoza.ignitium.geometry.position;

import com.github.fenvoza.ignitium.object.Base;

import javax.annotation.Nonnull;

/**
 * Immutable point given by an x and a y coordinate.
 */
public class Position extends Base
{
    private final int x;
    private final int y;

    public Position(final int x, final int y)
    {
        this.x = x;
        this.y = y;
    }

    @Nonnull
    @Override
    protected Object[] stringValues()
    {
        return new Object[] { x, y };
    }
}
