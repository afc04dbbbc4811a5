package com.github.fenvoza.ignitium.net;

import com.github.fenvoza.ignitium.charset.TextBuilder;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.annotation.Nonnull;

/**
 * Represents the local host's IPv4 or IPv6 address; it is always considered reachable.
 */
public class LocalAddress
        extends IpAddress
{
    /**
     * Constructs the {@code LocalAddress} from the local host.
     *
     * @throws HostException
     *         When an error occurs while retrieving the local host as an {@link InetAddress}
     * @see LocalAddress#getLocalHost()
     */
    public LocalAddress()
            throws HostException
    {
        // The try/catch lives in getLocalHost because nothing may run before the super call.
        super(LocalAddress.getLocalHost());
    }

    @Nonnull
    public String getPhysicalAddress()
            throws HostException
    {
        try
        {
            // The interface is looked up by this host's address, not by name.
            final NetworkInterface network = NetworkInterface.getByInetAddress(this.getHandle());
            // A loopback host, or one on no interface, has no hardware address.
            final byte[] mac = (network != null) ? network.getHardwareAddress() : null;
            if (mac == null)
            {
                throw new HostException("No MAC address for " + this.getIp());
            }
            final TextBuilder builder = new TextBuilder().setSeparator('-');
            for (final byte b : mac)
            {
                // %02X prints each byte unsigned as two uppercase digits, so bytes 0 and -1 give
                // "00-FF".
                builder.append(String.format("%02X", b));
            }
            return builder.toString();
        }
        catch (SocketException e)
        {
            throw new HostException("Failed to retrieve local MAC address", e);
        }
    }

    /**
     * Always returns {@code true}.
     *
     * @return {@code true}
     * @see IpAddress#isReachable(int)
     */
    @Override
    public boolean isReachable(final int timeOut)
    {
        // No probe is sent and timeOut is ignored.
        return true;
    }

    @Nonnull
    protected static InetAddress getLocalHost()
            throws HostException
    {
        try
        {
            return InetAddress.getLocalHost();
        }
        catch (UnknownHostException e)
        {
            throw new HostException("Failed to retrieve local host", e);
        }
    }
}
