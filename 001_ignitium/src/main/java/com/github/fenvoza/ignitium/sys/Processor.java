/*
 * Holds a processor's identifier, architecture, revision, level and core count as fixed values. It
 * exposes them through getters and as the array Base's stringValues hook asks for.
 */
package com.github.fenvoza.ignitium.sys;

import com.github.fenvoza.ignitium.object.Base;

import javax.annotation.Nonnull;

public class Processor extends Base
{
    private final String architecture;
    private final int cores;
    private final String identifier;
    private final int level;
    private final String revision;

    public Processor(@Nonnull final CharSequence identifier,
                     @Nonnull final CharSequence architecture,
                     @Nonnull final CharSequence revision,
                     final int level,
                     final int cores)
    {
        // Each CharSequence is turned into a String here, so later changes to a mutable argument
        // such as a StringBuilder do not reach this object.
        this.architecture = architecture.toString();
        this.cores = cores;
        this.identifier = identifier.toString();
        this.level = level;
        this.revision = revision.toString();
    }

    @Nonnull
    public String getArchitecture()
    {
        return architecture;
    }

    public int getCores()
    {
        return cores;
    }

    @Nonnull
    public String getIdentifier()
    {
        return identifier;
    }

    public int getLevel()
    {
        return level;
    }

    @Nonnull
    public String getRevision()
    {
        return revision;
    }

    @Nonnull
    @Override
    protected Object[] stringValues()
    {
        // The order here, cores first, differs from the constructor's; anything built from this
        // array follows this order.
        return new Object[] { getCores(), getArchitecture(), getIdentifier(), getLevel(), getRevision() };
    }
}
