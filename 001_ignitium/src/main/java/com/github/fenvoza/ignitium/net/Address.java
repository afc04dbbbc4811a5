package com.github.fenvoza.ignitium.net;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * A network address that exposes its IP and can be tested for reachability.
 */
public interface Address
{
    @Nonnull
    String getIp();

    /**
     * IpAddress passes timeOut straight to InetAddress.isReachable, where it is in milliseconds.
     */
    boolean isReachable(int timeOut)
            throws IOException;
}
