package com.github.fenvoza.ignitium.net;

import com.github.fenvoza.ignitium.lang.Handleable;
import com.github.fenvoza.ignitium.object.Base;

import java.io.IOException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

import javax.annotation.Nonnull;

/**
 * Represents an IPv4 or IPv6 address.
 * <p>
 * Uses {@link InetAddress} as the internal structure. Any {@link UnknownHostException} raised
 * while resolving a host is wrapped into a {@link HostException}.
 *
 * @see NetAddress
 * @see LocalAddress
 */
public class IpAddress
        extends Base
        implements Address, Handleable<InetAddress>
{
    /**
     * Never reassigned, and the copy constructors share this same InetAddress rather than copying
     * it.
     */
    private final InetAddress handle;

    /**
     * @param host
     *         The host to build the address with
     *
     * @throws HostException
     *         Thrown when the specified host is invalid (cannot be parsed)
     * @see InetAddress#getByName(String)
     */
    public IpAddress(@Nonnull final CharSequence host)
            throws HostException
    {
        try
        {
            // A literal is parsed without a lookup, but a host name triggers a name lookup and may
            // block.
            this.handle = InetAddress.getByName(host.toString());
        }
        catch (UnknownHostException e)
        {
            throw new HostException("Invalid IP address", e);
        }
    }

    /**
     * @param host
     *         The host part to build the address with
     * @param port
     *         The port part to build the address with
     *
     * @throws HostException
     *         Thrown when the specified host is invalid (cannot be parsed)
     * @see InetAddress#getByName(String)
     * @see IpAddress#IpAddress(CharSequence)
     */
    public IpAddress(@Nonnull final CharSequence host, final int port)
            throws HostException
    {
        try
        {
            // Only the host is looked up; no port is kept in this object.
            this.handle = InetAddress.getByName(host.toString());
        }
        catch (UnknownHostException e)
        {
            throw new HostException("Invalid IP address", e);
        }
    }

    /**
     * @param address
     *         The {@link InetAddress} to wrap
     */
    public IpAddress(@Nonnull final InetAddress address)
    {
        this.handle = address;
    }

    /**
     * @param address
     *         The {@link InetSocketAddress} whose address is wrapped
     *
     * @see IpAddress#IpAddress(InetAddress)
     */
    public IpAddress(@Nonnull final InetSocketAddress address)
    {
        this(address.getAddress());
    }

    /**
     * @param address
     *         The {@link IpAddress IpAddress} to clone
     */

    public IpAddress(@Nonnull final IpAddress address)
    {
        // Shares the source's handle, so both wrap the same InetAddress.
        this(address.getHandle());
    }

    @Nonnull
    @Override
    public InetAddress getHandle()
    {
        return this.handle;
    }

    @Nonnull
    @Override
    public String getIp()
    {
        return this.getHandle().getHostAddress();
    }

    public boolean isIpv6()
    {
        // Decided by the runtime subclass of the handle.
        return this.getHandle() instanceof Inet6Address;
    }

    @Override
    public boolean isReachable(final int timeOut)
            throws IOException
    {
        return this.getHandle().isReachable(timeOut);
    }

    @Nonnull
    public byte[] toByteArray()
    {
        // This is 4 bytes for IPv4 and 16 for IPv6, in network order.
        return this.getHandle().getAddress();
    }

    @Nonnull
    @Override
    public String toString()
    {
        return this.getIp();
    }

    @Nonnull
    @Override
    protected Object[] stringValues()
    {
        // Only the IP takes part in Base equality, so a LocalAddress equals an IpAddress with the
        // same IP.
        return new Object[]{this.getIp()};
    }
}
