/*
 * Adds to a Base the same single nullable stored slot as Storable; the slot takes no part in
 * equals or toString unless a subclass lists it in stringValues.
 */
package com.github.fenvoza.ignitium.object.storable;

import com.github.fenvoza.ignitium.object.Base;

import javax.annotation.Nullable;

public abstract class StorableBase
        extends Base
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
