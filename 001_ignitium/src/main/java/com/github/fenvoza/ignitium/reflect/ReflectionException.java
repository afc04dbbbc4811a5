/*
 * Unchecked exception for reflection failures in this package. Impossible is thrown from catch
 * branches that the surrounding code treats as unreachable, such as IllegalAccessException after
 * setAccessible(true), and it carries a fixed message.
 */
package com.github.fenvoza.ignitium.reflect;

import com.github.fenvoza.ignitium.exception.UncheckedException;

public class ReflectionException
        extends UncheckedException
{
    public ReflectionException(final CharSequence message)
    {
        super(message);
    }

    public ReflectionException(final CharSequence message, final Throwable cause)
    {
        super(message, cause);
    }

    public ReflectionException(final Throwable cause)
    {
        super(cause);
    }

    public static class Impossible
            extends ReflectionException
    {
        public Impossible()
        {
            super("SHOULD. NOT. HAPPEN.");
        }
    }
}
