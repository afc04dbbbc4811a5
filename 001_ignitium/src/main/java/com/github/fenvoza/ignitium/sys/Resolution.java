/*
 * Screen size kept as Bounds, plus DPI and refresh rate. Each constructor funnels into the
 * four-int one, where a negative DPI or refresh rate (-1 in the shorter forms) is replaced by the
 * current desktop's value. clone and derive build new instances that keep this object's DPI and
 * refresh rate.
 */
package com.github.fenvoza.ignitium.sys;

import com.github.fenvoza.ignitium.geometry.bounds.Bounds;
import com.github.fenvoza.ignitium.geometry.bounds.IBounds;

import java.awt.Dimension;

import javax.annotation.Nonnull;

public class Resolution extends Bounds
{
    private final int dpi;
    private final int refreshRate;

    public Resolution(@Nonnull final Dimension dimension)
    {
        this(dimension, -1, -1);
    }

    public Resolution(@Nonnull final Dimension dimension, final int dpi, final int refreshRate)
    {
        this(dimension.width, dimension.height, dpi, refreshRate);
    }

    public Resolution(@Nonnull final IBounds bounds)
    {
        this(bounds, -1, -1);
    }

    public Resolution(@Nonnull final IBounds bounds, final int dpi, final int refreshRate)
    {
        // Bounds sizes are doubles and get truncated, so a width of 1920.9 becomes 1920.
        this((int)bounds.getWidth(), (int)bounds.getHeight(), dpi, refreshRate);
    }

    public Resolution(final int width, final int height)
    {
        this(width, height, -1, -1);
    }

    public Resolution(final int width, final int height, final int dpi, final int refreshRate)
    {
        super(width, height);
        // Only a negative value queries the desktop; 0 counts as given. XDesktop.getResolution
        // passes both values explicitly, so building its own Resolution does not query the desktop
        // again unless one of those values is negative.
        this.dpi = dpi >= 0 ? dpi : XSystem.getDesktop().getResolution().getDPI();
        this.refreshRate = refreshRate >= 0 ? refreshRate : XSystem.getDesktop().getResolution().getRefreshRate();
    }

    @Nonnull
    @Override
    public Resolution clone()
    {
        // Passing the values explicitly keeps the copy from picking up the desktop's current ones.
        return new Resolution(this, getDPI(), getRefreshRate());
    }

    @Nonnull
    public Resolution derive(@Nonnull final Dimension dimension)
    {
        return new Resolution(dimension, getDPI(), getRefreshRate());
    }

    @Nonnull
    public Resolution derive(@Nonnull final IBounds bounds)
    {
        return new Resolution(bounds, getDPI(), getRefreshRate());
    }

    @Nonnull
    public Resolution derive(final int width, final int height)
    {
        return new Resolution(width, height, getDPI(), getRefreshRate());
    }

    public int getDPI()
    {
        return dpi;
    }

    /**
     * Integer views of the Bounds size, used by XDesktop.setResolution to build a DisplayMode.
     */
    public int getH()
    {
        return (int)getHeight();
    }

    public int getRefreshRate()
    {
        return refreshRate;
    }

    public int getW()
    {
        return (int)getWidth();
    }

    @Nonnull
    @Override
    protected Object[] stringValues()
    {
        return new Object[] { getW(), getH(), getDPI(), getRefreshRate() };
    }
}
