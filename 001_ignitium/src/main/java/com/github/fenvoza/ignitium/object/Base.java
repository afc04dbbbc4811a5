/*
 * Supplies equals, hashCode and toString for subclasses, all built from the array their
 * stringValues returns. Classes carrying Mutable, directly or through a superclass, get that array
 * and the text rebuilt on every call. All other classes build both once and reuse them, so their
 * stringValues must not change after first use. Mutability is read from the class the first time
 * it is needed and then kept.
 */
package com.github.fenvoza.ignitium.object;

import com.github.fenvoza.ignitium.charset.TextBuilder;
import com.github.fenvoza.ignitium.util.comparator.SimpleEqualizer;
import com.github.fenvoza.ignitium.worker.StringWorker;

import java.util.Arrays;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public abstract class Base
{
    /**
     * Cached result of stringValues, filled only for immutable classes.
     */
    private Object[] stringValues;

    /**
     * Starts as STAT_UNDEFINED; isMutable replaces it once with STAT_MUTABLE or STAT_IMMUTABLE.
     */
    private int mutableStatus = Base.STAT_UNDEFINED;

    private String cachedToString;

    @Override
    public boolean equals(@Nullable final Object object)
    {
        // The classes themselves are not compared, so objects of two different Base subclasses are
        // equal whenever SimpleEqualizer finds their value arrays equal.
        if (object instanceof Base)
        {
            final Base base = (Base) object;
            return SimpleEqualizer.compare(this.baseValues(), base.baseValues());
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Hashes the same value arrays that equals compares, so equal objects hash alike.
        return Arrays.deepHashCode(this.baseValues());
    }

    @Override
    @Nonnull
    public String toString()
    {
        final boolean mutable = this.isMutable();
        if ((this.cachedToString != null) && !mutable)
        {
            return this.cachedToString;
        }

        final TextBuilder builder = new TextBuilder();
        builder.append(this.getClass().getSimpleName());
        builder.append(" (");
        builder.append(StringWorker.toString(this.baseValues()));
        builder.append(')');

        final String s;
        if (mutable)
        {
            s = builder.toString();
        }
        else
        {
            this.cachedToString = s = builder.toString();
        }
        return s;
    }

    @Nonnull
    protected final Object[] baseValues()
    {
        if (this.isMutable())
        {
            return this.stringValues();
        }

        if (this.stringValues == null)
        {
            this.stringValues = this.stringValues();
        }
        return this.stringValues;
    }

    protected final boolean isMutable()
    {
        if (this.mutableStatus == Base.STAT_UNDEFINED)
        {
            this.mutableStatus = this.getClass()
                                     .isAnnotationPresent(Mutable.class) ? Base.STAT_MUTABLE
                                                                         : Base.STAT_IMMUTABLE;
        }
        return this.mutableStatus == Base.STAT_MUTABLE;
    }

    @Nonnull
    protected abstract Object[] stringValues();

    private static final int STAT_IMMUTABLE = 0;

    private static final int STAT_MUTABLE = 1;

    private static final int STAT_UNDEFINED = -1;
}
