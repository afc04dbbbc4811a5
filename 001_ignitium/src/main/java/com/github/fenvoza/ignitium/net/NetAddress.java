package com.github.fenvoza.ignitium.net;

import com.github.fenvoza.ignitium.worker.ParseWorker;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

/**
 * Represents an IPv4 or IPv6 address together with a port.
 *
 * @see IpAddress
 * @see LocalAddress
 */
public class NetAddress
        extends IpAddress
{
    /**
     * Group 1 is the host (letters, digits, underscores, hyphens, dots) and group 2 an optional
     * ":digits", so any other colon, as in IPv6, prevents a match.
     */
    private static final Pattern PATTERN = Pattern.compile("^([\\d\\w.-]+?)(:[\\d]+)?$");

    private final int port;

    /**
     * @param address
     *         The address to build a {@link NetAddress} with
     *
     * @throws HostException
     *         Thrown when the specified address part is invalid (cannot be parsed)
     * @see IpAddress#IpAddress(CharSequence)
     */
    public NetAddress(@Nonnull final CharSequence address)
            throws HostException
    {
        // No port is parsed from the text, so the address gets the default 8080.
        this(new IpAddress(address));
    }

    /**
     * @param address
     *         The address to build a {@link NetAddress} with
     * @param port
     *         The port part to build the {@link NetAddress} with
     *
     * @throws HostException
     *         Thrown when the specified address is invalid (cannot be parsed)
     * @see IpAddress#IpAddress(CharSequence)
     */
    public NetAddress(@Nonnull final CharSequence address, final int port)
            throws HostException
    {
        super(address);
        this.port = port;
    }

    /**
     * @param address
     *         The {@link IpAddress} to clone
     * @see NetAddress#NetAddress(IpAddress, int)
     */
    public NetAddress(@Nonnull final IpAddress address)
    {
        // 8080 is the default port wherever none is given.
        this(address, 8080);
    }

    /**
     * @param address
     *         The {@link IpAddress IpAddress} to clone
     * @param port
     *         The port part to build the {@link NetAddress} with
     *
     * @see IpAddress#IpAddress(IpAddress)
     */
    public NetAddress(@Nonnull final IpAddress address, final int port)
    {
        super(address);
        this.port = port;
    }

    public int getPort()
    {
        return this.port;
    }

    @Nonnull
    @Override
    public String toString()
    {
        return this.getIp() + ':' + this.getPort();
    }

    @Nonnull
    @Override
    protected Object[] stringValues()
    {
        // The port is included, so equal IPs with different ports are not equal.
        return new Object[]{this.getIp(), this.getPort()};
    }

    @Nonnull
    public static NetAddress fromSequence(@Nonnull final String plain)
            throws HostException
    {
        final Matcher matcher = NetAddress.PATTERN.matcher(plain);
        // The anchors make find() a whole-string match.
        if (matcher.find())
        {
            final String address = matcher.group(1);
            int port = 8080;
            if (matcher.group(2) != null)
            {
                // substring(1) drops the leading colon, so ":25" becomes "25".
                port = ParseWorker.toInt(matcher.group(2).substring(1), 8080);
            }
            // Only the exact lowercase "localhost" maps to the machine's own address from
            // InetAddress.getLocalHost.
            if (address.equals("localhost"))
            {
                return NetAddress.localhost(port);
            }
            return new NetAddress(address, port);
        }
        // Text the pattern rejects is resolved whole, with port 8080.
        return new NetAddress(plain);
    }

    @Nonnull
    public static NetAddress localhost()
    {
        return NetAddress.localhost(8080);
    }

    @Nonnull
    public static NetAddress localhost(final int port)
    {
        return new NetAddress(new LocalAddress(), port);
    }

    /**
     * Returns false only for HostException, and resolving may perform a name lookup.
     */
    public static boolean validate(@Nonnull final String plain)
    {
        try
        {
            NetAddress.fromSequence(plain);
            return true;
        }
        catch (HostException e)
        {
            return false;
        }
    }
}
