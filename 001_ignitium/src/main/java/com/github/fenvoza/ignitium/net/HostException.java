package com.github.fenvoza.ignitium.net;

import com.github.fenvoza.ignitium.exception.UncheckedException;

/**
 * Thrown when a local or network address cannot be resolved or inspected.
 *
 * @see Address
 * @see NetAddress
 * @see LocalAddress
 */
public class HostException
        extends UncheckedException
{
    /**
     * Unchecked, so the throws clauses on the address methods are documentation only and callers
     * need not catch it.
     */
    public HostException(final CharSequence message)
    {
        super(message);
    }

    public HostException(final CharSequence message, final Throwable cause)
    {
        super(message, cause);
    }

    public HostException(final Throwable cause)
    {
        super(cause);
    }
}
