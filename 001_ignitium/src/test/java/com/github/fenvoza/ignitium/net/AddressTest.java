/*
 * Checks how IP literals and host:port strings are parsed, printed and compared, and what the
 * local host address reports. The first test uses only literals, while the second also resolves
 * "localhost" and asks for the local host's reachability and physical address.
 */
package com.github.fenvoza.ignitium.net;

import static org.junit.jupiter.api.Assertions.*;

import java.net.InetAddress;

import org.junit.jupiter.api.Test;

class AddressTest {
    @Test
    void ipLiterals() {
        IpAddress v4 = new IpAddress("192.168.1.20");
        assertFalse(v4.isIpv6());
        assertEquals("192.168.1.20", v4.toString());
        assertArrayEquals(new byte[] {(byte) 192, (byte) 168, 1, 20}, v4.toByteArray());

        IpAddress v6 = new IpAddress("::1");
        assertTrue(v6.isIpv6());
        // The IPv6 address is returned in full form, without "::" compression.
        assertEquals("0:0:0:0:0:0:0:1", v6.getIp());
        assertEquals(16, v6.toByteArray().length);
        // An opening bracket with no closing one is rejected with HostException.
        assertThrows(HostException.class, () -> new IpAddress("[::1"));
        // Giving a port does not change the IP text.
        assertEquals("10.0.0.7", new IpAddress("10.0.0.7", 25).getIp());
    }

    @Test
    void netAddressesAndLocalHost() throws Exception {
        NetAddress withPort = NetAddress.fromSequence("10.0.0.7:25");
        assertEquals("10.0.0.7:25", withPort.toString());
        assertEquals(25, withPort.getPort());
        // Without a port, 8080 is used.
        assertEquals(8080, NetAddress.fromSequence("10.0.0.7").getPort());
        // The port is part of equality, so the same host with ports 25 and 8080 are different
        // addresses.
        assertNotEquals(withPort, NetAddress.fromSequence("10.0.0.7"));
        assertTrue(NetAddress.validate("127.0.0.1:80"));
        assertFalse(NetAddress.validate("[::1"));

        String local = InetAddress.getLocalHost().getHostAddress();
        LocalAddress address = new LocalAddress();
        assertEquals(local, address.getIp());
        assertTrue(address.isReachable(1));
        // A loopback address has no physical address, so HostException is expected; otherwise the
        // result is upper-case hex pairs joined by hyphens.
        if (address.getHandle().isLoopbackAddress()) {
            assertThrows(HostException.class, address::getPhysicalAddress);
        } else {
            assertTrue(address.getPhysicalAddress().matches("[0-9A-F]{2}(-[0-9A-F]{2})+"));
        }
        // "localhost" is replaced by the local host's IP, while the given port 9000 is kept.
        assertEquals(local + ":9000", NetAddress.fromSequence("localhost:9000").toString());
        assertEquals(local + ":8080", NetAddress.localhost().toString());
    }
}
