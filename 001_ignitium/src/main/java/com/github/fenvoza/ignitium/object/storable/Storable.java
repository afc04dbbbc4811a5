/*
 * Holds one nullable object that callers attach and read back; hasStored is true only while it is
 * non-null.
 */
package com.github.fenvoza.ignitium.object.storable;

import javax.annotation.Nullable;

public abstract class Storable
{
    private Object stored;

    @Nullable
    public Object getStored()
    {
        return this.stored;
    }

    public boolean hasStored()
    {
        return this.getStored() != null;
    }

    public void setStored(@Nullable final Object stored)
    {
        this.stored = stored;
    }
}
